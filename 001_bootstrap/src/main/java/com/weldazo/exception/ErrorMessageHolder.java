package com.weldazo.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the errors added until they are removed
 */
public class ErrorMessageHolder {

    /*The current instance of ErrorMessageHolder*/
    private static ErrorMessageHolder m_objErrorMessageHolder = new ErrorMessageHolder();

    /**
     * Errors are kept in the order added, and the same object can be held twice. remove drops only
     * the first occurrence.
     */
    private List<ErrorObject> m_arlErrorObjects = new ArrayList<ErrorObject>();

    /*Private constructor from preventing multiple instantiations*/
    private ErrorMessageHolder(){}

    public static ErrorMessageHolder getHolder(){
        return m_objErrorMessageHolder;
    }

    public void addErrorObject(ErrorObject objErrorObject){
        m_arlErrorObjects.add(objErrorObject);
    }

    public void removeErrorObject(ErrorObject objErrorObject){
        m_arlErrorObjects.remove(objErrorObject);
    }

    /**
     * This is package-private, for the notifier. It returns the held list itself, not a copy.
     */
    List<ErrorObject> getErrorObjects(){
        return m_arlErrorObjects;
    }
}
