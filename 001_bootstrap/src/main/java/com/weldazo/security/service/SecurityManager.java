package com.weldazo.security.service;

import com.weldazo.security.bo.SessionInfo;
import com.weldazo.ut.UTDetails;

/**
 * Holds the session of the user and the details of the UT in use
 */
public class SecurityManager {

    /*The current instance of SecurityManager*/
    private static SecurityManager m_objSecurityManager = new SecurityManager();

    /*Session made on the first call of getSessionInfo()*/
    private SessionInfo m_objSessionInfo = null;

    /*Private constructor from preventing multiple instantiations*/
    private SecurityManager(){}

    public static SecurityManager getSecurityManager(){
        return m_objSecurityManager;
    }

    /**
     * synchronized so that concurrent first calls make only one session.
     */
    public synchronized SessionInfo getSessionInfo(){
        if(m_objSessionInfo == null){
            m_objSessionInfo = new SessionInfo();
        }
        return m_objSessionInfo;
    }

    /**
     * Nothing is held here; this is always the shared UTDetails instance.
     */
    public UTDetails getUTDetails(){
        return UTDetails.getDetails();
    }
}
