package com.weldazo.exception;

/**
 * Thrown when a file can not be copied
 */
public class CopyFailException extends Exception {

    /**
     * The message holds the source path and the cause's message.
     */
    public CopyFailException(String strMessage){
        super(strMessage);
    }
}
