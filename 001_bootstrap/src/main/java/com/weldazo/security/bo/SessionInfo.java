package com.weldazo.security.bo;

import java.util.Locale;

/**
 * Information of the user's session
 */
public class SessionInfo {

    /*Language of the session, the default locale's*/
    private String m_strLanguageCode = Locale.getDefault().getLanguage();

    /**
     * The code is fixed when the session is made, and later changes to the default locale don't
     * affect it.
     */
    public String getLanguageCode(){
        return m_strLanguageCode;
    }
}
