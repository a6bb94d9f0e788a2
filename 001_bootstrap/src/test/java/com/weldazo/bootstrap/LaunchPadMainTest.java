/*
 * Runs LaunchPad once per test class in the current working directory, which must be named
 * install, and then checks what start-up left behind: logs, imported profiles, the brand list,
 * loaded sequences and the search result. startLaunchPad empties the directory and writes the
 * installer files, profiles, Admin.xml, a sequence file, the patch installer files and a port
 * file. It then starts UTSimulator, waits until it accepts connections, and calls
 * LaunchPadMain.main. All tests share that one LaunchPad and simulator and read them through the
 * static helpers. The sequence test changes UTDetails and the search test stops the simulator, so
 * both change state that later tests see.
 */
package com.weldazo.bootstrap;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.service.UTMappingUpdater;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.ut.UTDetails;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts LaunchPad in the installation directory that the tests run in, as a user does, with
 * UT profiles dropped in Software/UTProfiles/ and the UT stand-in of stubs/ running.
 * Each part's test extends it, so that it runs that part's LaunchPadMain.
 */
abstract class LaunchPadMainTest {

    /**
     * This static initialiser fails unless the basedir system property is set.
     */
    static final Path STUBS_DIR = Paths.get(System.getProperty("basedir"), "..", "stubs");

    /**
     * The java launcher of the JVM running the tests, used both for the simulator and for the
     * second LaunchPad start.
     */
    static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();

    static Process s_objUTSimulator = null;

    /**
     * Sets up the directory and the simulator, starts LaunchPad, and returns only once the first
     * search has found the UT.
     */
    @BeforeAll
    static void startLaunchPad() throws Exception {
        // The delete below removes everything under the working directory, so this assertion stops
        // setup anywhere not named install.
        assertEquals("install", Paths.get("").toAbsolutePath().getFileName().toString());
        // Reverse order visits children before their parents, so each folder is already empty when
        // its delete runs; failed deletes are ignored.
        try(Stream<Path> paths = Files.walk(Paths.get(""))){
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        write(".install4j/inst_jre.cfg", Files.readString(STUBS_DIR.resolve(".install4j/inst_jre.cfg")));
        write(".install4j/installation.log", Files.readString(STUBS_DIR.resolve(".install4j/installation.log")));
        // Five profile inputs: two valid profiles, one with no BrandName element, one truncated
        // XML and one non-XML file; the import test expects only broken.xml and nobrand.xml left
        // in this folder.
        write("Software/UTProfiles/fleet.xml", profile("<BrandName>EXPLORER 710 Fleet</BrandName>", "Cobham", "35400001"));
        write("Software/UTProfiles/BGAN HDR.xml", profile("<BrandName>BGAN HDR</BrandName>", "Hughes", "99"));
        write("Software/UTProfiles/nobrand.xml", profile("", "Hughes", "98"));
        write("Software/UTProfiles/broken.xml", "<UTProfile><BrandName>x</Brand");
        write("Software/UTProfiles/notes.txt", "not a profile");
        // Admin.xml starts with only LogLevel; the start-up test expects debug to be kept and
        // AutoSearch to be added.
        write("com/weldazo/config/Admin.xml", "<Admin><LogLevel>debug</LogLevel></Admin>");
        // Named after the brand that fleet.xml gives to the simulated UT, so brand-specific
        // sequences have a file to load.
        write("com/weldazo/commands/resource/EXPLORER 710 Fleet-command-sequences.xml", sequence("FleetStatus"));
        write("PatchInstaller.jar", "old");
        write("PatchInstaller.inm", "new");
        int nPort;
        // Binding port 0 gets a port from the system; the socket is closed again so the simulator
        // can bind that port.
        try(ServerSocket socket = new ServerSocket(0)){
            nPort = socket.getLocalPort();
        }
        // Points LaunchPad's UT address and port at the simulator.
        write("com/weldazo/resourcemgt/resource/CommonValues.properties", "UTAddress=localhost\nUTPort=" + nPort);
        // Runs the simulator as a single-file program that answers Cobham, EXPLORER 710 and
        // 35400001 to the identity commands; its output is discarded.
        s_objUTSimulator = new ProcessBuilder(JAVA, STUBS_DIR.resolve("UTSimulator.java").toString(),
                "" + nPort, "Cobham", "EXPLORER 710", "35400001").redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A successful connection proves the simulator is listening before LaunchPad searches.
        waitUntil(() -> {
            try(Socket socket = new Socket("localhost", nPort)){
                return true;
            }catch(IOException e){
                return false;
            }
        });
        // Every 200 ms this thread disposes any showing dialog on the event thread, so a message
        // dialog cannot block the run.
        Thread closer = new Thread(() -> {
            while(true){
                for(Window window : Window.getWindows()){
                    if(window instanceof Dialog && window.isShowing()){
                        SwingUtilities.invokeLater(window::dispose);
                    }
                }
                try{
                    Thread.sleep(200);
                }catch(InterruptedException e){
                    return;
                }
            }
        });
        // As a daemon thread it never keeps the JVM alive after the tests.
        closer.setDaemon(true);
        closer.start();

        LaunchPadMain.main(new String[0]);
        // Polling the Event log makes every test start after the first search has found the UT.
        waitUntil(() -> log("Event").contains("UT found : "));
    }

    @AfterAll
    static void stopUTSimulator(){
        s_objUTSimulator.destroy();
    }

    @Test
    void startUpLogsTheInstallationAndRefusesASecondInstance() throws Exception {
        String strEventLog = log("Event");
        assertTrue(strEventLog.contains("Inmarsat LaunchPad Version No. 1.0"));
        // The Event log must hold the trimmed inst_jre.cfg content after a colon and a space.
        assertTrue(strEventLog.contains(": " + Files.readString(Paths.get(".install4j/inst_jre.cfg")).trim()));
        assertTrue(log("Debug").contains("Install4J referred JRE"));
        assertTrue(ConstantClass.T5FONT_BOLD.isBold());
        String strAdminXml = Files.readString(Paths.get("com/weldazo/config/Admin.xml"));
        assertTrue(strAdminXml.contains("<LogLevel>debug</LogLevel>") && strAdminXml.contains("<AutoSearch>true</AutoSearch>"));

        // Starts LaunchPad again in a new JVM with the same class path and working directory; exit
        // code 1 is the expected refusal while this JVM's instance runs.
        Process secondStart = new ProcessBuilder(JAVA, "-cp", System.getProperty("java.class.path"), LaunchPadMain.class.getName()).start();
        assertEquals(1, secondStart.waitFor());
    }

    @Test
    void validProfilesAreImportedAndOthersRefused() throws Exception {
        // Valid profiles are stored under their brand names, so fleet.xml becomes EXPLORER 710
        // Fleet.xml.
        assertEquals(List.of("BGAN HDR.xml", "EXPLORER 710 Fleet.xml"), list("com/weldazo/utprofiles"));
        assertEquals(List.of("broken.xml", "nobrand.xml"), list("Software/UTProfiles"));
        // Split returns one more piece than there are matches; for example, three matches inside
        // the text give four pieces, hence the minus one.
        assertEquals(3, log("Event").split("STT_0010").length - 1);

        Properties properties = new Properties();
        properties.load(new FileInputStream("com/weldazo/config/UTBrandNameList.properties"));
        // Four entries: both imported brands, the prompt under key 4, and one entry not checked
        // here.
        assertEquals(4, properties.size());
        assertEquals("Select UT brand name", properties.getProperty("4"));
        assertTrue(properties.containsValue("BGAN HDR") && properties.containsValue("EXPLORER 710 Fleet"));
        // The mapping resolves manufacturer Hughes and serial 99 back to the brand from BGAN
        // HDR.xml.
        assertEquals("BGAN HDR", new UTMappingUpdater().getBrandName("Hughes", "99"));
    }

    @Test
    void sequencesAreLoadedForTheBrandElseTheManufacturerElseNeutral() throws Exception {
        SequenceManager sequenceManager = SequenceManager.getSequenceManager();
        // The commands of UTDiscovery and the fields they fill, as printed by the list's toString.
        assertEquals("[AT+CGMI -> ManufactureName, AT+CGMM -> BrandName, AT+CGSN -> SerialNumber]",
                sequenceManager.getSequence("UTDiscovery").getCommandActionBOList().toString());
        // FleetStatus comes from the brand-named file written in setup, because the found UT's
        // brand is EXPLORER 710 Fleet.
        assertNotNull(sequenceManager.getSequence("FleetStatus"));

        write("com/weldazo/commands/resource/Acme-command-sequences.xml", sequence("AcmeStatus"));
        // With the brand cleared, loading falls back to the file named after the manufacturer,
        // Acme; these changes to UTDetails remain for later tests.
        UTDetails.getDetails().setBrandName(null);
        UTDetails.getDetails().getUtIdentification().setManufactureName("Acme");
        sequenceManager.loadSequences();
        assertNotNull(sequenceManager.getSequence("AcmeStatus"));

        // No file exists for either this brand or this manufacturer, so the neutral sequences,
        // which include UTIdentity, are loaded.
        UTDetails.getDetails().setBrandName("NoSuchBrand");
        UTDetails.getDetails().getUtIdentification().setManufactureName("NoSuchManufacturer");
        sequenceManager.loadSequences();
        assertNotNull(sequenceManager.getSequence("UTIdentity"));
    }

    @Test
    void searchShowsTheMappedUTAndSaysWhenThereIsNone() throws Exception {
        // The brand in this line comes from the imported fleet.xml mapping, matched by the
        // simulator's manufacturer and serial.
        assertTrue(log("Event").contains("UT found : EXPLORER 710 Fleet, Cobham, 35400001"));
        assertTrue(log("Network").contains("sent : AT+CGSN"));
        assertTrue(log("Network").contains("received : 35400001"));

        // Waiting for the process to end means the next search finds no listener; later tests also
        // run without a simulator.
        s_objUTSimulator.destroy();
        s_objUTSimulator.waitFor();
        waitUntil(() -> StatusZoneUI.getSearchAgainButton().isEnabled());
        // The click runs on the event thread, and the no-UT message then appears in the Event log.
        SwingUtilities.invokeAndWait(() -> StatusZoneUI.getSearchAgainButton().doClick());
        waitUntil(() -> log("Event").contains("MessageHandler.displayMessage()==UT Search : No UT found"));
    }

    /**
     * Creates any missing parent folders and overwrites an existing file.
     */
    static void write(String strPath, String strContent) throws IOException {
        File objFile = new File(strPath);
        // getAbsoluteFile is needed because a bare relative file name has a null parent.
        objFile.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(objFile.toPath(), strContent);
    }

    static String log(String strType) throws IOException {
        Path path = Paths.get("Logfiles/" + strType + "LogFiles/" + strType + "LogFile.csv");
        // A log that has not been written yet reads as empty, so waitUntil can poll before
        // LaunchPad creates it.
        return Files.exists(path) ? Files.readString(path) : "";
    }

    static List<String> list(String strDir) throws IOException {
        try(Stream<Path> paths = Files.list(Paths.get(strDir))){
            // Names are sorted so that the assertions do not depend on listing order.
            return paths.map(path -> path.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    /**
     * strBrandName is inserted as given, so an empty string produces a profile with no BrandName
     * element.
     */
    static String profile(String strBrandName, String strManufacturer, String strSerialNumber){
        return "<UTProfile>" + strBrandName + "<UTIdentification><ManufactureName>" + strManufacturer
                + "</ManufactureName><SerialNumber>" + strSerialNumber + "</SerialNumber></UTIdentification></UTProfile>";
    }

    /**
     * Builds a file with one sequence under the given ref, holding a single AT+CSQ command whose
     * action is Status.
     */
    static String sequence(String strRef){
        return "<sequences><sequence ref=\"" + strRef + "\"><command action=\"Status\">AT+CSQ</command></sequence></sequences>";
    }

    /**
     * Checks the condition every 100 ms and fails with "timed out" after 30 seconds; an exception
     * thrown by the condition fails at once.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long lDeadline = System.currentTimeMillis() + 30000;
        while(!condition.call()){
            assertTrue(System.currentTimeMillis() < lDeadline, "timed out");
            Thread.sleep(100);
        }
    }
}
