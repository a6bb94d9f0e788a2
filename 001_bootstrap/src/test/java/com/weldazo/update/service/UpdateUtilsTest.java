/*
 * Checks, in a JUnit temporary folder holding folder/sub/file, that UpdateUtils reports each
 * failing copy and delete with its own exception type.
 */
package com.weldazo.update.service;

import com.weldazo.exception.CopyFailException;
import com.weldazo.exception.DirectoryDeletionFailException;
import com.weldazo.exception.FileNotFoundErrorException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class UpdateUtilsTest {

    @Test
    void copyAndDeleteThrowWhatFails(@TempDir File dir) throws Exception {
        UpdateUtils objUpdateUtils = new UpdateUtils();
        File objFolder = new File(dir, "folder/sub");
        objFolder.mkdirs();
        File objFile = new File(objFolder, "file");
        Files.writeString(objFile.toPath(), "x");

        assertThrows(FileNotFoundErrorException.class, () -> objUpdateUtils.copyFile(new File(dir, "missing"), new File(dir, "to")));
        // The source exists but the target's parent folder none does not, so the copy fails with
        // CopyFailException rather than a missing-file error.
        assertThrows(CopyFailException.class, () -> objUpdateUtils.copyFile(objFile, new File(dir, "none/to")));

        // deleteDir removes a folder together with its nested content; calling it again on the
        // folder, which is now absent, throws DirectoryDeletionFailException.
        objUpdateUtils.deleteDir(new File(dir, "folder"));
        assertFalse(new File(dir, "folder").exists());
        assertThrows(DirectoryDeletionFailException.class, () -> objUpdateUtils.deleteDir(new File(dir, "folder")));
    }
}
