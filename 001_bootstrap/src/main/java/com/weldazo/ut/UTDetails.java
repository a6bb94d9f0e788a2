package com.weldazo.ut;

/**
 * Details of the UT in use, filled by the UT profile reader and the UT search
 */
public class UTDetails {

    /*The current instance of UTDetails*/
    private static UTDetails m_objUTDetails = new UTDetails();

    /**
     * This is null until the profile reader or the UT search sets it.
     */
    private String m_strBrandName = null;

    /**
     * The same object is kept for the life of the application and its setters change it in place,
     * so held references stay current.
     */
    private UTIdentification m_objUtIdentification = new UTIdentification();

    /*Private constructor from preventing multiple instantiations*/
    private UTDetails(){}

    public static UTDetails getDetails(){
        return m_objUTDetails;
    }

    public String getBrandName(){
        return m_strBrandName;
    }

    public void setBrandName(String strBrandName){
        m_strBrandName = strBrandName;
    }

    public UTIdentification getUtIdentification(){
        return m_objUtIdentification;
    }
}
