package com.weldazo.bootstrap;

import com.weldazo.commonlib.StaxSequenceReader;
import com.weldazo.log.service.LogController;
import com.weldazo.model.Sequence;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

/**
 * Class which loads the action sequence along with the action item
 * This is performed by reading an XML file which returns a map with action sequences as per the UT Model
 * @Invariants
 * 1. SeqeunceLoader cannot be instantiated.
 * 
 */
class SequenceLoader {

    private static LogController logController = null;

    /*To Prevent any external object creation*/
    private SequenceLoader(){}


    /**
     * This function reads the action sequence XML and creates the Map of Sequence objects with their names
     * @throws FileNotFoundException
     */
    static void loadActionSequences_utbrandname(String utbrandname) throws FileNotFoundException{

        // A null brand is reported as FileNotFoundException, so SequenceManager.loadSequences
        // falls back to the UT name.
        if(utbrandname==null)
            throw new FileNotFoundException();

        SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
        ResourceManager resourceManager = ResourceManager.getResourceManager();

        String filepath = "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";//command sequences file path
        try{
            logController = LogController.getLogController();
        }catch(Exception e){
            e.printStackTrace();
        }
        // replaceAll treats the pattern as a regex and the brand as a replacement string, so '$'
        // or '\' in a brand name is interpreted. For example, "X200" gives
        // "com/weldazo/commands/resource/X200-command-sequences.xml".
        filepath = filepath.replaceAll("<UT_NAME>", utbrandname);

        InputStream inputStream = resourceManager.getResourceStream(filepath);
        System.out.println("SequenceLoader.loadActionSequences_utbrandname()===filepath:"+filepath);
        logController.addLogMsg("event", "info", "SequenceLoader.loadActionSequences_utbrandname()==command sequence filepath "+filepath);

        // A missing resource comes back as null and is turned into FileNotFoundException before
        // parsing.
        if(inputStream==null)
            throw new FileNotFoundException();

        Map<String,Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);

        // Sequences are merged into the shared holder; loading the same file twice repeats every
        // name.
        sequenceDataHolder.addSequenceMap(sequenceMap);

        logController.addLogMsg("event", "info", "SequenceLoader.loadActionSequences_utbrandname()==Success loading profile "+filepath);

    }


    /**
     * This function loads profile based on UT name
     * @param utname
     */

    static void loadActionSequences_utname(String utname){
        // A null name returns without loading anything.
        if(utname==null)
            return;

        try{
            logController = LogController.getLogController();
        }catch(Exception e){
            e.printStackTrace();
        }

        SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
        ResourceManager resourceManager = ResourceManager.getResourceManager();
        String filepath = "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";//command sequences file path

        filepath = filepath.replaceAll("<UT_NAME>", utname);
        System.err.println("SequenceLoader.loadActionSequences_utname()==command sequence filepath :"+filepath);
        logController.addLogMsg("event", "info", "SequenceLoader.loadActionSequences_utname()==command sequence filepath :"+filepath);
        InputStream inputStream = resourceManager.getResourceStream(filepath);

        // Falls back to Neutral-command-sequences.xml; unlike the brand loader, this method does
        // not throw for a missing file.
        if(inputStream==null){
            logController.addLogMsg("event", "error", "SequenceLoader.loadActionSequences_utname()==File not found :"+filepath);
            System.err.println("SequenceLoader.loadActionSequences_utname()===file not found :"+filepath);
            filepath = "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";//command sequence file path
            filepath = filepath.replaceAll("<UT_NAME>", "Neutral");
            inputStream = resourceManager.getResourceStream(filepath);
            System.err.println("SequenceLoader.loadActionSequences_utname()===loaded file :"+filepath);
            logController.addLogMsg("event", "info", "SequenceLoader.loadActionSequences_utname()==loaded file :"+filepath);
        }

        Map<String,Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);

        sequenceDataHolder.addSequenceMap(sequenceMap);

    }
    
    static void loadUTDiscoveryCommandSequence() {
        SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
        ResourceManager resourceManager = ResourceManager.getResourceManager();

        // This fixed file is loaded independently of any brand or UT name.
        String filepath = "com/weldazo/commands/resource/UTDiscovery-command-sequence.xml";//command sequence file path
        
        InputStream inputStream = resourceManager.getResourceStream(filepath);

        Map<String,Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);

        sequenceDataHolder.addSequenceMap(sequenceMap);
    }//end of loadUTDiscoveryCommandSequence()
   
}
