package com.weldazo.bootstrap;

import com.weldazo.model.Sequence;

/**
 * This class is responsible for handling all requests for loading all
 * types of sequence from the respective sequence xml files.
 */
public class SequenceManager {
	/**
	 * Created eagerly, so every caller shares this one instance.
	 */
	private static SequenceManager m_objSequenceManager = new SequenceManager();
	
	/**
	 * This is the private constructor of the class.
	 */
	private SequenceManager(){	
	}
	
	/**
	 * This method returns sequence with sequenceName
	 * from the given sequence data manager.
	 * @param sequenceName String of sequence name.
	 * @return Sequence
	 */
	public Sequence getSequence(String sequenceName){
		// Only sequences already loaded into the shared holder can be found.
		SequenceDataHolder sequenceDataHolder = SequenceDataHolder.getSequenceDataHolder();
		return sequenceDataHolder.getSequence(sequenceName);
	}
	
	/**
	 * Loads the sequences for the current UT brand name, falling back to
	 * the manufacturer name when the brand file cannot be loaded.
	 */
	public void loadSequences(){
		
		String utBrandName = com.weldazo.security.service.SecurityManager.getSecurityManager().getUTDetails().getBrandName();
		String utName = com.weldazo.security.service.SecurityManager.getSecurityManager().getUTDetails().getUtIdentification().getManufactureName();

		// Any exception from the brand load, parse errors included, triggers the manufacturer-name
		// load. That load in turn falls back to Neutral.
		try {
			SequenceLoader.loadActionSequences_utbrandname(utBrandName);
		}catch(Exception ex) {
			SequenceLoader.loadActionSequences_utname(utName);
		}
	}
	
	/**
	 * This method is responsible for loading the UT-Discovery Sequence from
	 * its sequence xml.
	 */
	void loadUTDiscoveryCommandSequence(){
		// Package-private because it is called only from bootstrap startup, before the UI is
		// started.
		SequenceLoader.loadUTDiscoveryCommandSequence();
	}
	
	/**
	 * This method returns the object of the current class
	 * @return SequenceManager
	 */
	public static SequenceManager getSequenceManager(){
		return m_objSequenceManager;
	}
}
