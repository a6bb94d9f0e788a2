package com.weldazo.bootstrap;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.Sequence;

import java.util.ArrayList;
import java.util.List;

public class SequenceImpl implements Sequence {

    /*Sequence reference name*/
    private String m_strSequenceRef = null;

    /*List which holds the command and action Element BO objects*/
    private List<CommandActionBO> m_arlCommandBOList = null;

    /*Constructor that sets the Sequence reference name*/
    public SequenceImpl(String strSequenceRef){
        m_strSequenceRef = strSequenceRef;
        // Initial capacity 1; the list grows as commands are added.
        m_arlCommandBOList = new ArrayList<CommandActionBO>(1);
    }

    public List<CommandActionBO> getCommandActionBOList(){
        // Returns the live list, not a copy, so changes by callers show up in this sequence.
        return m_arlCommandBOList;
    }

    /*Function that clears off the list so that the reference to CommandActionBO
    can be removed*/
    void clearCommandBOList(){
        // After this, addCommandAction and toString throw NullPointerException and the getter
        // returns null.
        m_arlCommandBOList = null;
    }

    public void addCommandAction(CommandActionBO objCommandBO){
        // Commands keep insertion order.
        m_arlCommandBOList.add(objCommandBO);
    }


    public String getSequenceRef(){
        return m_strSequenceRef;
    }


    /**
     * To get a string representation of the Command Sequence
     * @return	String object
     */
    @Override
    public String toString(){

        StringBuffer buffer = new StringBuffer();
        buffer.append("\nSequence ref is : " + m_strSequenceRef);
        buffer.append("\nAction commands in the sequence are : " + m_arlCommandBOList.toString());
        return buffer.toString();
    }
   
}
