/*
 * Checks that asking for an unknown screen throws FileNotFoundException whose message is the
 * resource path built from the screen name.
 */
package com.weldazo.resourcemgt;

import org.junit.jupiter.api.Test;

import java.io.FileNotFoundException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ScreenResourceManagerTest {

    @Test
    void missingScreenFileIsNamed(){
        FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> ScreenResourceManager.getScreenElements("NoSuchScreen"));
        assertEquals("com/weldazo/resourcemgt/resource/NoSuchScreen.properties", e.getMessage());
    }
}
