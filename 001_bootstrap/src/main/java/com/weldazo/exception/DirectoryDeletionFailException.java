package com.weldazo.exception;

/**
 * Thrown when a file or folder can not be deleted
 */
public class DirectoryDeletionFailException extends Exception {

    /**
     * The message is the path that could not be deleted.
     */
    public DirectoryDeletionFailException(String strMessage){
        super(strMessage);
    }
}
