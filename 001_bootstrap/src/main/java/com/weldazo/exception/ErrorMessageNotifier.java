package com.weldazo.exception;

import com.weldazo.commonlib.MessageHandler;

/**
 * Shows the errors held by ErrorMessageHolder to the user
 */
public class ErrorMessageNotifier {

    /*The current instance of ErrorMessageNotifier*/
    private static ErrorMessageNotifier m_objErrorMessageNotifier = new ErrorMessageNotifier();

    /*Private constructor from preventing multiple instantiations*/
    private ErrorMessageNotifier(){}

    public static ErrorMessageNotifier getNotifier(){
        return m_objErrorMessageNotifier;
    }

    /**
     * Shows each error held, its code in the title
     */
    public void notifyActors(){
        // Errors stay held after they are shown, so a later call shows them again. Each dialog
        // blocks until it is closed before the next one opens.
        for(ErrorObject objErrorObject : ErrorMessageHolder.getHolder().getErrorObjects()){
            MessageHandler.getMessageHandler().displayMessage(objErrorObject.getErrorMessage(), objErrorObject.getErrorCode());
        }
    }
}
