/*
 * Loads command sequences from XML resources and merges each parsed map of Sequence objects into
 * the shared SequenceDataHolder. The brand-name loader throws FileNotFoundException on a null name
 * or a missing resource, which lets SequenceManager fall back to the manufacturer-name loader.
 * That loader in turn falls back to the "Neutral" file, and a third method loads the fixed
 * discovery file.
 */
package com.weldazo.bootstrap;

import com.weldazo.commonlib.StaxSequenceReader;
import com.weldazo.model.Sequence;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

/**
 * This class is responsible for loading all the sequences from the corresponding
 * <UT_NAME>-command-sequences.xml file.
 */
class SequenceLoader {
	/**
	 * This is private constructor of the class.
	 */
	private SequenceLoader(){
		
	}
	
	/**
	 * Nothing is added when this throws. The name replaces the placeholder through replaceAll, so
	 * "Foo" gives "com/weldazo/commands/resource/Foo-command-sequences.xml"; because the
	 * replacement string is regex-aware, '$' and '\' in a name are treated specially.
	 */
	static void loadActionSequences_utbrandname(String utbrandName) throws FileNotFoundException{
		
		if(utbrandName == null) {
			throw new FileNotFoundException();
		}
				
		SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
		ResourceManager resourceManager = ResourceManager.getResourceManager();
		String commandSeqFilePath =  "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";
		commandSeqFilePath = commandSeqFilePath.replaceAll("<UT_NAME>", utbrandName);
		
		InputStream inputStream = resourceManager.getResourceStream(commandSeqFilePath);
		
		if(inputStream == null) {
			throw new FileNotFoundException();
		}
		
		Map<String , Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);
		sequenceDataHolder.addSequenceMap(sequenceMap);
	}//end of loadActionSequences_utbrandname
	
	/**
	 * A null name returns quietly without loading anything, unlike the brand-name method, which
	 * throws.
	 */
	static void loadActionSequences_utname(String utname){
		
		if(utname == null) {
			return ;
		}
				
		SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
		ResourceManager resourceManager = ResourceManager.getResourceManager();
		String commandSeqFilePath =  "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";
		commandSeqFilePath = commandSeqFilePath.replaceAll("<UT_NAME>", utname);
		InputStream inputStream = resourceManager.getResourceStream(commandSeqFilePath);
		
		// Fall back to the neutral sequences when no file exists for this UT
		if(inputStream == null) {
			commandSeqFilePath =  "com/weldazo/commands/resource/<UT_NAME>-command-sequences.xml";
			commandSeqFilePath = commandSeqFilePath.replaceAll("<UT_NAME>", "Neutral");
			inputStream = resourceManager.getResourceStream(commandSeqFilePath);
		}
		
		// At this point the stream is either the UT-specific file or the "Neutral" file.
		Map<String , Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);
		sequenceDataHolder.addSequenceMap(sequenceMap);
	}//end of loadActionSequences_utname
	
	static void loadUTDiscoveryCommandSequence(){
		
		SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
		ResourceManager resourceManager = ResourceManager.getResourceManager();
		// The fixed name uses the singular "sequence", unlike the per-UT files.
		String commandSeqFilePath =  "com/weldazo/commands/resource/UTDiscovery-command-sequence.xml";
		InputStream inputStream = resourceManager.getResourceStream(commandSeqFilePath);
		Map<String , Sequence> sequenceMap = StaxSequenceReader.parseCmdSequenceXML(inputStream);
		sequenceDataHolder.addSequenceMap(sequenceMap);
	}//end of loadUTDiscoveryCommandSequence

}//end of class
