/*
 * Uses the start-up run by LaunchPadMainTest and checks two things that 001's start adds: two JRE
 * property lines from the installer log appear in the logs, and the patch installer files are
 * swapped.
 */
package com.weldazo.bootstrap;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 001's LaunchPadMain: besides the common start, it logs the installer's JRE lines
 * and updates the patch installer
 */
class LaunchPadMain001Test extends LaunchPadMainTest {

    @Test
    void installationLogJRELinesAreLogged() throws Exception {
        // Each of the Event, Debug and Network logs must hold both lines.
        for(String strType : new String[]{"Event", "Debug", "Network"}){
            assertTrue(log(strType).contains("java.runtime.version=17.0.15+6"));
            assertTrue(log(strType).contains("sun.boot.library.path=/usr/lib/jvm/java-17-openjdk/lib"));
        }
    }

    @Test
    void newPatchInstallerReplacesTheOldOneKeptAsBackup() throws Exception {
        // Setup wrote "old" to PatchInstaller.jar and "new" to PatchInstaller.inm, so these reads
        // show the .inm content moved into the .jar, the old jar kept as .bkp, and the .inm
        // removed.
        assertEquals("new", Files.readString(Paths.get("PatchInstaller.jar")));
        assertEquals("old", Files.readString(Paths.get("PatchInstaller.bkp")));
        assertFalse(Files.exists(Paths.get("PatchInstaller.inm")));
    }
}
