package com.weldazo.exception;

/**
 * Thrown when the file to copy does not exist
 */
public class FileNotFoundErrorException extends Exception {

    /**
     * The message is the path of the missing source file.
     */
    public FileNotFoundErrorException(String strMessage){
        super(strMessage);
    }
}
