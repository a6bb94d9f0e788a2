/*
 * Checks updateAdminXML on com/weldazo/config/Admin.xml under the working directory: a missing
 * file is rebuilt from the default and the call returns true, while a file that is not well-formed
 * makes it return false.
 */
package com.weldazo.commonlib;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserXMLReaderWriterTest {

    @Test
    void adminXmlIsMadeFromTheDefaultAndNotUpdatedWhenUnreadable() throws Exception {
        File objAdminFile = new File("com/weldazo/config/Admin.xml");
        objAdminFile.delete();
        assertTrue(new UserXMLReaderWriter().updateAdminXML());
        assertTrue(Files.readString(objAdminFile.toPath()).contains("<AutoSearch>true</AutoSearch>"));

        // The unclosed root element makes the file unreadable.
        Files.writeString(objAdminFile.toPath(), "<Admin>");
        assertFalse(new UserXMLReaderWriter().updateAdminXML());
    }
}
