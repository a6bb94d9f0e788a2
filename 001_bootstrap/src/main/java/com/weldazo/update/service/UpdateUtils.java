package com.weldazo.update.service;

import com.weldazo.exception.CopyFailException;
import com.weldazo.exception.DirectoryDeletionFailException;
import com.weldazo.exception.FileNotFoundErrorException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File operations of the updates
 */
public class UpdateUtils {

    /**
     * Copies the file, replacing the destination
     * @param objSource
     * @param objDestination
     * @throws FileNotFoundErrorException when the source is missing
     * @throws CopyFailException when the copy fails
     */
    public void copyFile(File objSource, File objDestination) throws FileNotFoundErrorException, CopyFailException{
        // A missing source is checked first so that it gets its own exception, apart from other
        // copy failures.
        if(!objSource.exists()){
            throw new FileNotFoundErrorException(objSource.getPath());
        }
        try{
            // The destination is replaced. A missing destination folder makes the copy fail with
            // CopyFailException.
            Files.copy(objSource.toPath(), objDestination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }catch(IOException e){
            throw new CopyFailException(objSource.getPath() + " : " + e.getMessage());
        }
    }

    /**
     * Deletes a file, or a folder with its content
     * @param objFile
     * @throws DirectoryDeletionFailException when it can't be deleted
     */
    public void deleteDir(File objFile) throws DirectoryDeletionFailException{
        // listFiles gives null for a plain file or an unreadable folder, which is then deleted
        // directly.
        File[] arrChildren = objFile.listFiles();
        if(arrChildren != null){
            for(File objChild : arrChildren){
                // Children go first because File.delete fails on a non-empty folder. The first
                // failure stops the walk, and what was already deleted stays deleted.
                deleteDir(objChild);
            }
        }
        if(!objFile.delete()){
            throw new DirectoryDeletionFailException(objFile.getPath());
        }
    }
}
