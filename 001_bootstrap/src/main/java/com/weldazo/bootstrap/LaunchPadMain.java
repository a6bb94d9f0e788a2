/*
 * Starts the application as a single running instance: main sets graphics and menu-bar system
 * properties, logs OS and JVM details to the event, debug and network logs, creates the session
 * and loads the shared fonts into ConstantClass. It then binds a local server socket whose port
 * acts as a process-wide lock, imports any profile files dropped into Software/UTProfiles/, swaps
 * in a pending PatchInstaller, loads the UT discovery command sequences and hands over to
 * StartupManager. The static fields carry values from this run to the rest of the program: the JRE
 * paths, the CommonValues map and the held socket. The steps run in a fixed order, so code that
 * reads the fonts or the CommonValues map depends on main having reached that point.
 */
package com.weldazo.bootstrap;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.StaxUTProfileReader;
import com.weldazo.commonlib.UserXMLReaderWriter;
import com.weldazo.exception.CopyFailException;
import com.weldazo.exception.DirectoryDeletionFailException;
import com.weldazo.exception.ErrorMessageHolder;
import com.weldazo.exception.ErrorMessageNotifier;
import com.weldazo.exception.ErrorObject;
import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.service.ProfileSave;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.service.UTMappingUpdater;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.update.service.UpdateUtils;
import com.weldazo.ut.UTDetails;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * LaunchPadMain class is the starting class of launchPad application
 * user can start single Launchpad instance at one time
 * it contain main() method which start LaunchPad application
 */

public class LaunchPadMain {
    //ServerSocket object used for single instance startup
    private static ServerSocket s_stServerSocket;

    // for storing jre_path of Windows,Uxix and OSX
    private static String JRE_PATH = null;

    //I4J_JRE_path is for storing the JRE path which Install4j refers to
    private static String I4J_JRE_PATH = null;

    /**
     * Starts as an empty map and is replaced in main by the "CommonValues" screen elements; if
     * that lookup throws FileNotFoundException it stays the empty map.
     */
    public static Map<String,String> commonValuesMap = new HashMap<String,String>();

    /**
     * Assigned in main before first use; logSystemInformation and checkPatchInstaller both rely on
     * it already being set.
     */
    private static LogController logController = null;

    /**
     * Returns the java.home of the running JVM as captured in main, so it is null before main
     * reaches that point or if opening the JRE path file threw first.
     */
    public static String getJREPath(){
        return JRE_PATH;
    }

    /**
     * Writes a banner with the application version followed by one line per OS and JVM property to
     * the log named by strLogType; main calls it once each for "event", "debug" and "network",
     * after both JRE path fields are set so they do not print as null.
     */
    private static void logSystemInformation(String strLogType){
         String strOSName = System.getProperty("os.name");
         String strOSVersion = System.getProperty("os.version");
         String strOSArch = System.getProperty("os.arch");
         String strLPVersion = StartupManager.getStartupManager().getVersion();
         String strJavaRuntimeVersion = System.getProperty("java.runtime.version");

         //Java Path variable
         String strJavaHomePath = System.getProperty("java.home");

         System.out.println("strJavaRuntimeVersion >>>> " +  strJavaRuntimeVersion);
         logController.addLogMsg(strLogType,"info","***************   Inmarsat LaunchPad Version No. " +  strLPVersion +"   ***************");
         logController.addLogMsg(strLogType,"info"," Operating system name            : " +  strOSName);
         logController.addLogMsg(strLogType,"info"," Operating system architecture    : " +  strOSArch);
         logController.addLogMsg(strLogType,"info"," Operating system version         : " +  strOSVersion);
         logController.addLogMsg(strLogType,"info"," Install4J referred JRE           : " +  I4J_JRE_PATH);
         logController.addLogMsg(strLogType,"info"," JRE_PATH                         : " +  JRE_PATH);
         logController.addLogMsg(strLogType,"info"," JAVA_HOME path                   : " +  strJavaHomePath);
         logController.addLogMsg(strLogType,"info"," Java Runtime Version             : " +  strJavaRuntimeVersion);

    }

    public static void main(String args[]) {

        System.out.println("LaunchPadMain.main()::::::::::START START");

        //setting OpenGL properties to enable for Accelerated graphics..
        System.setProperty("sun.java2d.translaccel","true");
        // These rendering properties are set at the very start, before any font or window is
        // created, because Java2D reads them when it initializes.
        System.setProperty("Dsun.java2d.opengl","true");
        System.setProperty("sun.java2d.noddraw", "true");
        System.setProperty("sun.java2d.nod3d", "true");
        System.setProperty("DSwingVolatileImageBuffer","false");

        System.out.println("LaunchPadMain.main()::::::::::END END ");

        //Push the Menus to Top area in MAC OSX
        String osName = System.getProperty("os.name").toLowerCase();
        // The lower-cased os.name is matched on "mac" anywhere in it, so any macOS name string
        // turns on the screen menu bar.
        if(osName.indexOf("mac") != -1){
            System.setProperty("com.apple.macos.useScreenMenuBar","true");
            System.setProperty("com.apple.macos.use-file-dialog-packages", "false");
        }

        // The preferred-JRE file takes priority; the default JRE path file is read only when this
        // one does not exist.
        File pref_File = new File(ConstantClass.Install4J_PRE_JRE_PATH);
        try{
            // To delete the existing logs
            File objFile = new File("Logfiles/SimulatorLogFiles/SimulatorLogFile.csv");
            // Clears the previous run's simulator CSV log; delete just returns false when the file
            // is absent, so a first run is not an error.
            objFile.delete();

            //To Initiate loggers for event/debug/network files
            logController = LogController.getLogController();

            BufferedReader jrePathReader = null;
            //Check Install4JPreferredJRE file to get path of JRE
            if(pref_File.exists()){
                jrePathReader = new BufferedReader(new FileReader(new File(ConstantClass.Install4J_PRE_JRE_PATH)));
            }else{
                jrePathReader = new BufferedReader(new FileReader(new File(ConstantClass.Install4J_JRE_PATH)));
            }

            // Only the first line of the chosen file is taken as the installer-referenced JRE
            // path.
            I4J_JRE_PATH  = jrePathReader.readLine();

            // JRE_PATH is the JVM actually running, which may differ from the path read just
            // above; both are logged for comparison.
            JRE_PATH = System.getProperty("java.home");

            //To write Os infoemation to event,debug and network files
            logSystemInformation("event");
            logSystemInformation("debug");
            logSystemInformation("network");

            /* To read JVM version from logs */
            BufferedReader fin;
            // Scans the installation log for the runtime version line and the boot library path
            // line, logging each match to all three logs and counting matches in cnt.
            fin = new BufferedReader(new FileReader(new File(ConstantClass.Install4J_INSTALLATION_LOG)));
            String strline = fin.readLine();
            int cnt = 0;
            while(strline!=null){
                if(strline.contains("java.runtime.version")){
                    System.out.println("JRE Version from installation.log file >>> " + strline);
                    logController.addLogMsg("event", "info",strline);
                    logController.addLogMsg("debug", "info",strline);
                    logController.addLogMsg("network", "info",strline);
                    cnt++;
                }
                if(strline.contains("sun.boot.library.path")){
                    logController.addLogMsg("event", "info", strline);
                    logController.addLogMsg("debug", "info", strline);
                    logController.addLogMsg("network", "info", strline);
                    cnt++;
                }
                else if(cnt ==2){
                    //This break will come if both the JVM paths are obtained
                    break;
                }
                strline = fin.readLine();
            }

            System.out.println("Install4J referred JRE ----> " + JRE_PATH);
            jrePathReader.close();

        }catch (FileNotFoundException e) {
            logController.addLogMsg("debug","error",
                    "FileNotFoundException---->" + e.getMessage());
            System.out.println("Install4J referred JRE ----> " + e.getMessage());
            logController.addLogMsg("event","error",
                    "Install4J referred JRE : " + e.getMessage());
        } catch (IOException e) {
            logController.addLogMsg("debug","error",
                    "IOException---->" + e.getMessage());
            System.out.println("Install4J referred JRE ----> " + e.getMessage());
            logController.addLogMsg("event","error",
                    "Install4J referred JRE : " + e.getMessage());
        }

        //SInce called here once to initialize session Object
        SessionInfo objSession=null;
        // The first call creates the session object, so it must come before anything that reads
        // the session language.
        objSession = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
        System.out.println("Session Language Code = "+objSession.getLanguageCode());

        //For loading Fonts from the screen elements
        Map<String,String> fontsMap = null;
        try {
            fontsMap = ScreenResourceManager.getScreenElements("Fonts");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        // Each font takes its family from a TnFONT key and its point size from the matching TnSize
        // key parsed as an int; the bold variants of T2, T3 and T5 reuse the same family and size.
        ConstantClass.T1FONT = new Font(fontsMap.get("T1FONT"), Font.PLAIN , Integer.parseInt(fontsMap.get("T1Size")));

        /*
         * Loading all fonts as per screen elements properties
         */

        ConstantClass.T2FONT = new Font(fontsMap.get("T2FONT"), Font.PLAIN , Integer.parseInt(fontsMap.get("T2Size")));

        ConstantClass.T2FONT_BOLD = new Font(fontsMap.get("T2FONT"), Font.BOLD , Integer.parseInt(fontsMap.get("T2Size")));

        ConstantClass.T3FONT = new Font(fontsMap.get("T3FONT"), Font.PLAIN , Integer.parseInt(fontsMap.get("T3Size")));

        ConstantClass.T3FONT_BOLD = new Font(fontsMap.get("T3FONT"), Font.BOLD , Integer.parseInt(fontsMap.get("T3Size")));

        ConstantClass.T4FONT = new Font(fontsMap.get("T4FONT"), Font.PLAIN , Integer.parseInt(fontsMap.get("T4Size")));

        ConstantClass.T5FONT = new Font(fontsMap.get("T5FONT"), Font.PLAIN , Integer.parseInt(fontsMap.get("T5Size")));

        ConstantClass.T5FONT_BOLD = new Font(fontsMap.get("T5FONT"), Font.BOLD , Integer.parseInt(fontsMap.get("T5Size")));


        /*
         * Check for single instance startup.
         * Reads port number from the properties file and open socket at port number.
         */
        int nPort = 21942;
        try {
            // The port defaults to 21942; any failure here keeps it, for example Properties.load
            // throws NullPointerException when the resource is missing and Integer.parseInt throws
            // NumberFormatException when StartupPort is absent.
            logController = LogController.getLogController();

            Properties properties = new Properties();
            properties.load(StartupManager.class.getResourceAsStream("/com/weldazo/startup/resource/Startup.properties"));
            String strPort = properties.getProperty("StartupPort");
            nPort = Integer.parseInt(strPort);
        } catch (Exception e) {
            logController.addLogMsg("event", "info", "Startup port not found, using default port number.");
        }

        try {
            // The socket is only bound and held in the static field, never accepted on; a second
            // launch fails to bind the same port with BindException and exits with status 1. A
            // backlog of 0 tells ServerSocket to use its default.
            s_stServerSocket = new ServerSocket(nPort, 0);
            logController.addLogMsg("event", "info", "Starting the instance of LaunchPad Application.");
        } catch (BindException e) {
            String strMsg = "Can not open the Multiple instance of LaunchPad Application: Closing Second instance of LaunchPad application.";
            System.err.println(strMsg);
            logController.addLogMsg("event", "error", strMsg);
            System.exit(1);
        } catch (IOException e) {
            String strMessage = "IOException occured while opening a ServerSocket at port:  " + nPort +
                    " Closing instance of LaunchPad Application. Exception= " + e.getMessage();
            System.err.println(strMessage);
            logController.addLogMsg("event","error",strMessage);
            System.exit(1);
        }

        /*
        * read configuration files from userData Directory for updation
        * and if files there then copying files to desired percistance
        * location in file system to percistent
        *
         */

        String profilePath = "Software/UTProfiles/";

        // Profiles placed in this folder relative to the working directory are imported once at
        // startup and their source files removed.
        File file = new File(profilePath);

        if(file.isDirectory()){

            String[] profileFileNames = file.list();

            for(int i=0;i<profileFileNames.length;i++){

                String profileName=null;

                profileName = profileFileNames[i];


                // A file of the same name under com/weldazo/utprofiles/ marks a profile already
                // saved, which takes the short path that skips parsing and brand registration.
                File savedProfileFile = new File("com/weldazo/utprofiles/", profileName);

                if(savedProfileFile.exists()){

                    // The instance is discarded, so only what its constructor does takes effect
                    // before the source file is deleted.
                    new ProfileSave(profilePath+profileName, profileName);

                    if(!new File(profilePath+profileName).delete()){

                        // When the delete fails, deleteOnExit schedules removal when the JVM exits
                        // so the same file is not imported again on the next start.
                        System.out.println("If same file exists in Software/UtProfiles folder then delete it.");
                        //checks for deleting the source file if deletion is not possible then at FILE EXIT delete the file
                        new File(profilePath+profileName).deleteOnExit();
                    }

                }else{

                    ProfileSave ps =  new ProfileSave(profilePath+profileName, profileName);

                    // ".xml" is matched anywhere in the name and cut at its first occurrence, e.g.
                    // "ModelA.xml" becomes "ModelA", which then names the resource to parse.
                    if(profileName.indexOf(".xml")!=-1){

                        int index = profileName.indexOf(".xml");

                        profileName = profileName.substring(0, index).trim();

                        InputStream inputStream = ResourceManager.getResourceManager().getResourceStream("com/weldazo/utprofiles/"+profileName+".xml");
                        try{
                            StaxUTProfileReader.parseUTProfileXML(inputStream);

                        }catch(Exception e){

                            // The error object is added, all notifiers are run, and it is removed
                            // again, so the holder keeps it only while the notification runs.
                            ErrorObject errorObject = new ErrorObject();
                            errorObject.setErrorMessage("Please select a valid profile file");
                            errorObject.setErrorCode("STT_0010");
                            ErrorMessageHolder.getHolder().addErrorObject(errorObject);
                            ErrorMessageNotifier.getNotifier().notifyActors();
                            ErrorMessageHolder.getHolder().removeErrorObject(errorObject);
                            ps.deleteFile();

                            // continue moves to the next file directly, so for a profile that
                            // fails to parse the source-file deletion further down in this
                            // iteration does not run.
                            continue;
                        }

                        // UTDetails is read after the parse step and supplies the manufacturer,
                        // serial number and brand name used for the mapping and the saved file
                        // name.
                        UTDetails details = UTDetails.getDetails();
                        UTMappingUpdater utMapUpdater = new UTMappingUpdater();

                        utMapUpdater.updateUTMapping(details.getUtIdentification().getManufactureName(), details.getBrandName(),
                                details.getUtIdentification().getSerialNumber(), details.getBrandName());

                        ps.setFileName(details.getBrandName());

                        Properties properties = new Properties();
                        try{
                            properties.load(ResourceManager.getResourceManager().getResourceStream("com/weldazo/config/UTBrandNameList.properties"));
                            Enumeration<Object> enumeration = properties.keys();

                            // Keys are numeric ids; the largest one holds the "Select UT brand
                            // name" entry, so with keys 0 to 3 maxID is 3, key 3 gets the new
                            // brand and key 4 gets the placeholder, keeping the placeholder last.
                            int maxID = 0;

                            while(enumeration.hasMoreElements()){
                                String key = (String) enumeration.nextElement();
                                int nId = Integer.valueOf(key);

                                if(nId>maxID){
                                    maxID = Integer.valueOf(key);
                                }
                            }

                            properties.remove("Select UT brand name");

                            properties.put(maxID+"", details.getBrandName());
                            properties.put((maxID+1)+"", "Select UT brand name");
                            ResourceManager.getResourceManager().writePropFile("com/weldazo/config/UTBrandNameList.properties", properties);

                        }catch(IOException e){
                            e.printStackTrace();
                        }

                    }else{

                        // Any name without ".xml" gets the same STT_0010 error and its saved copy
                        // removed through ProfileSave.deleteFile.
                        ErrorObject errorObject = new ErrorObject();
                        errorObject.setErrorMessage("Please select a valid profile file");
                        errorObject.setErrorCode("STT_0010");
                        ErrorMessageHolder.getHolder().addErrorObject(errorObject);
                        ErrorMessageNotifier.getNotifier().notifyActors();
                        ErrorMessageHolder.getHolder().removeErrorObject(errorObject);

                        ps.deleteFile();
                    }

                    // The untouched name from the listing is used here because profileName may
                    // have been trimmed to drop ".xml".
                    File profileFile = new File(profilePath+profileFileNames[i]);

                    if(!profileFile.delete()){

                        System.out.println("Not able to delete source file.So deleting now"+profileFile.exists());
                        //checks for deleting the source file if deletion is not possible then at FILE EXIT delete the file
                        new File(profilePath+profileFileNames[i]).deleteOnExit();
                    }

                }

            }
        }

        /*
         * checking if a new PatchInstaller is present in Installation Directory, if yes then updating PatchInstaller
         */
        checkPatchInstaller();

        /*Load the Command Sequences from the Command Sequence File*/
        SequenceManager sequenceManager = SequenceManager.getSequenceManager();
        // Discovery sequences are parsed into the shared SequenceDataHolder before startupMMI
        // runs, so they are available once startup begins searching for a UT.
        sequenceManager.loadUTDiscoveryCommandSequence();

        UserXMLReaderWriter userXMLReaderWriter = new UserXMLReaderWriter();
        // A failed Admin.xml update only prints to stderr; startup continues.
        boolean success = userXMLReaderWriter.updateAdminXML();
        // if Admin.xml is not updated successfully, then an error is printed
        if(!success){
            System.err.println("Check Admin.xml");
        }

        try {
            commonValuesMap = ScreenResourceManager.getScreenElements("CommonValues");
        } catch (FileNotFoundException e) {
            MessageHandler.getMessageHandler().displayMessage(e.getMessage(),"CommonValues");
        }

        /*
         * Calling StartupManager where main startup task is being performed
         */
        StartupManager manager = StartupManager.getStartupManager();
        manager.startupMMI();
        // Auto-search is switched on before the programmatic click so the search-again action
        // fired by doClick runs as an automatic search.
        SearchAgainAction.setAutoSearch(true);
        StatusZoneUI.getSearchAgainButton().doClick();
    }

    //method is used for upgrading new patch installer, when it is available in installation directory
    private static void checkPatchInstaller() {
        // A PatchInstaller.inm in the working directory is a new PatchInstaller.jar waiting to be
        // installed.
        UpdateUtils objUpdateUtils = new UpdateUtils();

        String USER_DIR_KEY = "user.dir";

        //patchInstaller.inm - file is of new patchInstaller, when it is placed in installation directory
        //	then installer will upgrade patchInstaller
        String userDir = System.getProperty(USER_DIR_KEY);
        File inmFile = new File(userDir + File.separator + "PatchInstaller.inm");
        File oldPatchInstallerJarFile = new File(userDir + File.separator + "PatchInstaller.jar");
        //Backup of patchInstaller
        File backupFile = new File(userDir + File.separator + "PatchInstaller.bkp");
        // Order matters: the current jar is backed up to PatchInstaller.bkp before it is
        // overwritten, and the .inm is deleted last, so if a copy throws, deleteDir is not reached
        // and the .inm remains for the next start.
        if(inmFile.exists()){
            logController.addLogMsg("event", "error","LaunchPadMain.checkPatchInstaller --> PatchInstaller.inm file exists");
            System.out.println("LaunchPadMain.checkPatchInstaller() >>> PatchInstaller.inm file exists");
            try {
                // The backup is made only when a current jar exists, so a first install copies the
                // .inm straight into place.
                if(oldPatchInstallerJarFile.exists())
                    objUpdateUtils.copyFile(oldPatchInstallerJarFile, backupFile);

                objUpdateUtils.copyFile(inmFile, oldPatchInstallerJarFile);
                objUpdateUtils.deleteDir(inmFile);

                System.out.println("LaunchPadMain.checkPatchInstaller() >>>> PatchInstaller is updated successfully");
            } catch (FileNotFoundErrorException e) {
                logController.addLogMsg("event", "error","LaunchPadMain.checkPatchInstaller --> FileNotFoundException");
            } catch (CopyFailException e) {
                logController.addLogMsg("event", "error","LaunchPadMain.checkPatchInstaller --> CopyFailException occured while copying the files from sorce to destination ");
            } catch (DirectoryDeletionFailException e) {
                logController.addLogMsg("event", "error","LaunchPadMain.checkPatchInstaller --> DirectoryDeletionFailException occured while deleting the file");
            }
        }
    }
}
