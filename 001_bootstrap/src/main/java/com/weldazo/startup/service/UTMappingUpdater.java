/*
 * Reads and writes the UT mapping properties, where each UT has the keys name.serial.BrandName and
 * name.serial.ProfileName. Every call reloads the whole mapping, from the installation-directory
 * file when it exists, else from the shipped resource, so the first update writes a file that from
 * then on takes the place of the resource.
 */
package com.weldazo.startup.service;

import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Keeps com/weldazo/config/UTMapping.properties: the brand and profile of each UT,
 * known by its manufacturer and serial number
 */
public class UTMappingUpdater {

    private static final String UT_MAPPING_PATH = "com/weldazo/config/UTMapping.properties";

    public void updateUTMapping(String strUTName, String strBrandName, String strSerialNumber, String strProfileName){
        Properties properties = loadUTMapping();
        // For UT name M1 and serial 42 the keys are M1.42.BrandName and M1.42.ProfileName; an
        // existing entry for the same UT is replaced.
        properties.setProperty(strUTName + "." + strSerialNumber + ".BrandName", strBrandName);
        properties.setProperty(strUTName + "." + strSerialNumber + ".ProfileName", strProfileName);
        try{
            ResourceManager.getResourceManager().writePropFile(UT_MAPPING_PATH, properties);
        }catch(IOException e){
            // A write failure is only logged; the caller gets no signal.
            LogController.getLogController().addLogMsg("debug", "error", "UTMappingUpdater.updateUTMapping()==IOException " + e.getMessage());
        }
    }

    /**
     * @return the brand name mapped to that UT, null when there is none
     */
    public String getBrandName(String strUTName, String strSerialNumber){
        return loadUTMapping().getProperty(strUTName + "." + strSerialNumber + ".BrandName");
    }

    private Properties loadUTMapping(){
        Properties properties = new Properties();
        InputStream inputStream = ResourceManager.getResourceManager().getResourceStream(UT_MAPPING_PATH);
        // With neither file nor resource the mapping is empty, so getBrandName returns null.
        if(inputStream != null){
            try(inputStream){
                properties.load(inputStream);
            }catch(IOException e){
                LogController.getLogController().addLogMsg("debug", "error", "UTMappingUpdater.loadUTMapping()==IOException " + e.getMessage());
            }
        }
        return properties;
    }
}
