package com.weldazo.model;

/**
 * One command of a sequence: the command text sent to the UT and the action
 * that names what its answer sets
 */
public class CommandActionBO {

    /**
     * This is the command text as trimmed from the file, without a line ending. The sender adds CR
     * LF.
     */
    private String m_strCommand = null;

    /**
     * This is null when the command has no action attribute. SearchAgainAction then keeps nothing
     * from its answer.
     */
    private String m_strAction = null;

    public CommandActionBO(String strCommand, String strAction){
        m_strCommand = strCommand;
        m_strAction = strAction;
    }

    public String getCommand(){
        return m_strCommand;
    }

    public String getAction(){
        return m_strAction;
    }

    @Override
    public String toString(){
        return m_strCommand + " -> " + m_strAction;
    }
}
