package com.weldazo.exception;

/**
 * An error to show to the user: its message and its code
 */
public class ErrorObject {

    /**
     * Both fields are null until set. equals is not overridden, so the holder removes an error
     * only by this same instance.
     */
    private String m_strErrorMessage = null;

    private String m_strErrorCode = null;

    public String getErrorMessage(){
        return m_strErrorMessage;
    }

    public void setErrorMessage(String strErrorMessage){
        m_strErrorMessage = strErrorMessage;
    }

    public String getErrorCode(){
        return m_strErrorCode;
    }

    public void setErrorCode(String strErrorCode){
        m_strErrorCode = strErrorCode;
    }
}
