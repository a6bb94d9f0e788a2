/*
 * Loads a screen's properties file, preferring a copy under the installation directory over the
 * one shipped on the classpath, and returns its entries as a plain string map.
 */
package com.weldazo.resourcemgt;

import com.weldazo.log.service.LogController;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Gives the elements of a screen, read from its properties file
 */
public class ScreenResourceManager {

    private ScreenResourceManager(){}

    /**
     * @param strScreenName
     * @return the elements of com/weldazo/resourcemgt/resource/<strScreenName>.properties
     * @throws FileNotFoundException when there is no such file
     */
    public static Map<String,String> getScreenElements(String strScreenName) throws FileNotFoundException{
        // For example, screen name Main gives com/weldazo/resourcemgt/resource/Main.properties.
        String strPath = "com/weldazo/resourcemgt/resource/" + strScreenName + ".properties";
        InputStream inputStream = ResourceManager.getResourceManager().getResourceStream(strPath);
        // getResourceStream gives null only when the file can't be opened and the classpath has no
        // such resource either.
        if(inputStream == null){
            throw new FileNotFoundException(strPath);
        }
        Properties properties = new Properties();
        // A read error is logged and not thrown, so the caller gets the entries loaded before it,
        // possibly none.
        try(inputStream){
            properties.load(inputStream);
        }catch(IOException e){
            LogController.getLogController().addLogMsg("debug", "error", "ScreenResourceManager.getScreenElements()==IOException " + strPath + " : " + e.getMessage());
        }
        Map<String,String> elementsMap = new HashMap<String,String>();
        for(String strKey : properties.stringPropertyNames()){
            elementsMap.put(strKey, properties.getProperty(strKey));
        }
        return elementsMap;
    }
}
