/*
 * Holds a UT's manufacturer name and serial number as two strings, read and written through plain
 * getters and setters.
 */
package com.weldazo.ut;

/**
 * Identity of a UT: its manufacturer and serial number
 */
public class UTIdentification {

    /**
     * Both fields stay null until their setters are called, so a getter can return null.
     */
    private String m_strManufactureName = null;

    private String m_strSerialNumber = null;

    public String getManufactureName(){
        return m_strManufactureName;
    }

    public void setManufactureName(String strManufactureName){
        m_strManufactureName = strManufactureName;
    }

    public String getSerialNumber(){
        return m_strSerialNumber;
    }

    public void setSerialNumber(String strSerialNumber){
        m_strSerialNumber = strSerialNumber;
    }
}
