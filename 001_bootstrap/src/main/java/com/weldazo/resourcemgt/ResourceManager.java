package com.weldazo.resourcemgt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Gives the resources of the application: a file under the installation directory
 * takes the place of the resource of the same path that ships with the application
 */
public class ResourceManager {

    /*The current instance of ResourceManager*/
    private static ResourceManager m_objResourceManager = new ResourceManager();

    /*Private constructor from preventing multiple instantiations*/
    private ResourceManager(){}

    /**
     * This is the one instance, made when the class loads.
     */
    public static ResourceManager getResourceManager(){
        return m_objResourceManager;
    }

    /**
     * Opens the file at that path, else the resource of that path
     * @param strPath
     * @return InputStream, null when there is neither
     */
    public InputStream getResourceStream(String strPath){
        try{
            // A relative path resolves against the working directory, so an installed file
            // overrides the bundled resource.
            return new FileInputStream(strPath);
        }catch(FileNotFoundException e){
            // The leading slash makes the path absolute on the classpath, not relative to this
            // class's package. This returns null when the resource is missing.
            return ResourceManager.class.getResourceAsStream("/" + strPath);
        }
    }

    /**
     * Writes the properties to the file at that path, creating its folders
     * @param strPath
     * @param properties
     * @throws IOException
     */
    public void writePropFile(String strPath, Properties properties) throws IOException{
        File objFile = new File(strPath);
        // A bare file name has no parent folder to create.
        if(objFile.getParentFile() != null){
            objFile.getParentFile().mkdirs();
        }
        try(OutputStream objOutputStream = new FileOutputStream(objFile)){
            // This replaces the whole file. With a null comment, only the date line precedes the
            // entries.
            properties.store(objOutputStream, null);
        }
    }
}
