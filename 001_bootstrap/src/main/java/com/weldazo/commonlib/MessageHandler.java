package com.weldazo.commonlib;

import com.weldazo.log.service.LogController;

import javax.swing.JOptionPane;

/**
 * Shows messages to the user and writes them to the event log
 */
public class MessageHandler {

    /*The current instance of MessageHandler*/
    private static MessageHandler m_objMessageHandler = new MessageHandler();

    /*Private constructor from preventing multiple instantiations*/
    private MessageHandler(){}

    /**
     * This is the one instance, made when the class loads.
     */
    public static MessageHandler getMessageHandler(){
        return m_objMessageHandler;
    }

    /**
     * Shows the message in a dialog until the user closes it
     * @param strMessage
     * @param strTitle
     */
    public void displayMessage(String strMessage, String strTitle){
        // The message is logged before the dialog opens, because showMessageDialog blocks the
        // calling thread until the user closes it. A null parent centres the dialog on the screen.
        LogController.getLogController().addLogMsg("event", "info", "MessageHandler.displayMessage()==" + strTitle + " : " + strMessage);
        JOptionPane.showMessageDialog(null, strMessage, strTitle, JOptionPane.INFORMATION_MESSAGE);
    }
}
