package com.weldazo.startup.service;

import com.weldazo.log.service.LogController;
import com.weldazo.update.service.UpdateUtils;

import java.io.File;

/**
 * Saves a UT profile dropped by the user in com/weldazo/utprofiles/ of the installation directory
 */
public class ProfileSave {

    private static final String PROFILE_DIR = "com/weldazo/utprofiles/";

    /*The saved copy of the profile*/
    private File m_objProfileFile = null;

    /**
     * Copies the profile, replacing an older copy
     * @param strSourcePath the dropped profile
     * @param strFileName name of the copy
     */
    public ProfileSave(String strSourcePath, String strFileName){
        // The folder is relative to the working directory.
        m_objProfileFile = new File(PROFILE_DIR, strFileName);
        m_objProfileFile.getParentFile().mkdirs();
        try{
            // A failed copy is only logged. The object still points at the destination, which may
            // not exist.
            new UpdateUtils().copyFile(new File(strSourcePath), m_objProfileFile);
        }catch(Exception e){
            LogController.getLogController().addLogMsg("debug", "error", "ProfileSave.ProfileSave()==" + e);
        }
    }

    /**
     * Renames the copy to strName.xml
     * @param strName
     */
    public void setFileName(String strName){
        File objNewFile = new File(PROFILE_DIR, strName + ".xml");
        // The target is cleared first so the rename can take its name. It is skipped when the
        // target is the copy itself, which would otherwise be deleted.
        if(!objNewFile.equals(m_objProfileFile)){
            objNewFile.delete();
        }
        // If the rename fails, the copy keeps its old name.
        if(m_objProfileFile.renameTo(objNewFile)){
            m_objProfileFile = objNewFile;
        }
    }

    public void deleteFile(){
        m_objProfileFile.delete();
    }
}
