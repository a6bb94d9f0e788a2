package com.weldazo.bootstrap;

import com.weldazo.model.Sequence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class integrates a DataStructure for storing the Sequences against their Sequence names.
 * @Invariants
 * 1.	Each Sequence in the data structure will have a unique Sequence name.
 * 
 */
class SequenceDataHolder {

    /*Map that holds all the action sequences mapped to their sequence names*/
    private Map<String,Sequence> m_hmpSequenceMap = null;

    /*The current instance of SequenceDataHolder*/
    private static SequenceDataHolder m_objSequenceDataHolder = null;

    /*Private constructor to force the object creation through getSequenceDataHodler only*/
    private SequenceDataHolder(){
        m_hmpSequenceMap = new HashMap<String, Sequence>();
    }


    /**
     * Uniqueness is checked only by this assert, i.e. only when the JVM runs with -ea; otherwise
     * put silently replaces the earlier sequence.
     */
    void addSequence(String strSequenceRef, Sequence objSequence){
        
        //Assert to check the uniqueness of the sequence name
        assert m_hmpSequenceMap.get(strSequenceRef) == null :
            "Unable to add Sequence named "+ strSequenceRef + " as Sequence with the same name exists. " +
            "Please revisit the sequence configuration file.";

        m_hmpSequenceMap.put(strSequenceRef, objSequence);
    }


    /**
     * Returns null for an unknown name.
     */
    Sequence getSequence(String strSequenceReference){

        return m_hmpSequenceMap.get(strSequenceReference);
    }


    /**
     * Function that returns the only instance of SequenceDataHolder
     * @return	SequenceDataHolder obejct
     */
    static SequenceDataHolder getSequenceDataHolder(){

        // Created on first call and kept for the life of the class; sequences are never removed.
        if(m_objSequenceDataHolder == null){
            m_objSequenceDataHolder = new SequenceDataHolder();
        }

        return m_objSequenceDataHolder;
    }


    /**
     * Add a map of sequences to the current Sequence map.
     * @param sequenceMap
     */
    void addSequenceMap(Map<String,Sequence> sequenceMap){
        // Each entry goes through addSequence so the duplicate check applies to it. HashMap
        // iteration order is unspecified, so which duplicate fails first is not fixed.
        Set<String> keySet = sequenceMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            addSequence(key,sequenceMap.get(key));
        }//end of while
    }//end of addSequenceMap()

}//end of class SequenceDataHolder
