package com.weldazo.bootstrap;

import com.weldazo.log.service.LogController;
import com.weldazo.model.Sequence;

/**
 * This class acts as an interface between the XML loader and the sequence builder. <br>
 * Functions of this class include loading of profiles and action sequences.
 *
 */
public class SequenceManager {

    /*The current instance of SequenceManager*/
    private static SequenceManager m_objSequenceManager = new SequenceManager();

    private static LogController logController = null;
    /*Private constructor from preventing multiple instantiations*/
    private SequenceManager(){}


    /**
     * This function returns a sequence object as per the Sequence reference name specified
     * @param strSequenceReference
     * @return Sequence
     */
    public Sequence getSequence(String strSequenceReference){
        // Reads the shared holder, so sequences from every loader method are visible here; an
        // unknown name gives null.
        SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
        return sequenceDataHolder.getSequence(strSequenceReference);
        
    }//end of getSequence()


    /**
     * loads all the commands sequence according to the connected UT
     */
    public void loadSequences() {
        //get brand name from UTDetails load the command sequence file
        String utBrandName = com.weldazo.security.service.SecurityManager.getSecurityManager().getUTDetails().getBrandName();
        // Both names are read up front, so getUtIdentification() is called even when the brand
        // file loads.
        String utname = com.weldazo.security.service.SecurityManager.getSecurityManager().getUTDetails().getUtIdentification().getManufactureName();
        try{

        logController = LogController.getLogController();

        logController.addLogMsg("event", "info", "SequenceManager.loadSequences()==loading command sequence with a filename containing "+utBrandName);
        // Any Exception here, including a null brand or missing brand file, falls back to the
        // manufacturer name and then to Neutral. An AssertionError from a duplicate name is not an
        // Exception and is not caught.
        SequenceLoader.loadActionSequences_utbrandname(utBrandName);
        }
        catch(Exception f){

        logController.addLogMsg("event", "error", "SequenceManager.loadSequences()==Exception.File not found");
        System.err.println("SequenceManager.loadSequences()==Exception.File not found");
        logController.addLogMsg("event", "info", "SequenceManager.loadSequences()==loading command sequence with a filename containing "+utname);
        SequenceLoader.loadActionSequences_utname(utname);
        System.out.println("SequenceManager.loadSequences()==Profile Loaded Successfully");
    }
        
    }//end of loadSequences()



    /**
     * loads the command sequence according to the connected UT
     * @param utname
     */
    public void loadSequence(String utname) {
        // Skips the brand lookup and goes straight to the UT-name file, with the Neutral fallback.
        SequenceLoader.loadActionSequences_utname(utname);
    }//end of loadSequence()
    
    /**
     * Package-private, so only code in this package triggers the discovery load.
     */
    void loadUTDiscoveryCommandSequence() {
        SequenceLoader.loadUTDiscoveryCommandSequence();
    }


    /**
     * This function returns the current instance of the SequenceManager object.
     * @return SequenceManager
     */
    public static SequenceManager getSequenceManager(){
        // The instance is created eagerly when the class loads, so this never returns null.
        return m_objSequenceManager;
    }//end of getSequenceManager()
 
}//end of class SequenceManager
