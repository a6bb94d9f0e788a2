/*
 * Prepares and launches the desktop application in a fixed order. It first sets Java2D and macOS
 * system properties and reads the JRE path. It then builds the shared fonts from the "Fonts"
 * screen elements and binds a server socket on the configured startup port, exiting with status 1
 * if that fails. Next it imports any profile files dropped into Software/UTProfiles/, loads the UT
 * discovery sequences and updates the admin XML. Last it loads the common values, starts the MMI
 * through StartupManager and fires an automatic search.
 */
package com.weldazo.bootstrap;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.commonlib.StaxUTProfileReader;
import com.weldazo.commonlib.UserXMLReaderWriter;
import com.weldazo.exception.ErrorMessageHolder;
import com.weldazo.exception.ErrorMessageNotifier;
import com.weldazo.exception.ErrorObject;
import com.weldazo.log.service.LogController;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.event.SearchAgainAction;
import com.weldazo.startup.service.ProfileSave;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.service.UTMappingUpdater;
import com.weldazo.startup.ui.StatusZoneUI;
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
 * This class is the starting point of the LaunchPad application. This class calls
 * the StartupManager to start up the application.
 */
public class LaunchPadMain {
	/**
	 * Held in a static field so the bound socket stays referenced for as long as the application
	 * runs.
	 */
	private static ServerSocket s_stServerSocket = null;
	
	/**
	 * First line of whichever JRE path file was read, or null if reading failed or the file was
	 * empty; exposed through getJREPath.
	 */
	private static String JRE_PATH=null;
	
	public static String getJREPath(){
		return JRE_PATH;
	}
	
	/**
	 * Replaced in main by the "CommonValues" screen elements; if those are not found it keeps its
	 * current value, initially an empty map.
	 */
	public static Map<String, String> commonValuesMap = new HashMap<String, String>();

	public static void main(String[] args) {

		LogController logController = null;

		System.out.println("LaunchPadMain.main()::::::::::START START");
		
		// These rendering properties are set before any font or window is created, because Java2D
		// reads them when it initialises.
		System.setProperty("sun.java2d.translaccel", "true");
		System.setProperty("Dsun.java2d.opengl", "true");
		System.setProperty("sun.java2d.noddraw", "true");
		System.setProperty("sun.java2d.nod3d","true");
		System.setProperty("DSwingVolatileImageBuffer","false");

		System.out.println("LaunchPadMain.main()::::::::::END END ");
		
		String osName = System.getProperty("os.name").toLowerCase();
		if(osName.indexOf("mac") != -1){
			System.setProperty("com.apple.macos.useScreenMenuBar", "true");
			System.setProperty("com.apple.macos.use-file-dialog-packages", "false");
		}
		
		// The pre-JRE path file is preferred when it exists; otherwise the plain JRE path file is
		// read, and only its first line is used.
		File pref_File=new File(ConstantClass.Install4J_PRE_JRE_PATH);
		BufferedReader jrePathReader=null;
		try {
				logController = LogController.getLogController();
				if(pref_File.exists()){
					jrePathReader = new BufferedReader(new FileReader(new File(ConstantClass.Install4J_PRE_JRE_PATH)));
				}else{
					jrePathReader = new BufferedReader(new FileReader(new File(ConstantClass.Install4J_JRE_PATH)));
				}
				// readLine returns null for an empty file, which leaves JRE_PATH null.
				JRE_PATH=jrePathReader.readLine();
				System.out.println("Install4J referred JRE ----> "+JRE_PATH);

				logController.addLogMsg("debug", "info","Install4J referred JRE : "+ JRE_PATH);
				logController.addLogMsg("event", "info","Install4J referred JRE : "+ JRE_PATH);
                 jrePathReader.close();
		 }catch(FileNotFoundException e){
			 logController.addLogMsg("debug", "error","FileNotFoundException---->"+ e.getMessage());
			 System.out.println("Install4J referred JRE ----> "+e.getMessage());
		}catch(IOException e){
			 logController.addLogMsg("debug", "error","IOException---->"+ e.getMessage());
			 System.out.println("Install4J referred JRE ----> "+e.getMessage());
		}
		// Set the font properties
		SessionInfo objSession = null;
		objSession = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
		System.out.println("Session Language Code = "+ objSession.getLanguageCode());
		
		Map<String,String> fontsMap = null;
		try	{
			// Each font comes from a family key and a size key, for example "T2FONT" and "T2Size";
			// a size of "12" gives 12-point plain and bold variants of the same family.
			fontsMap = ScreenResourceManager.getScreenElements("Fonts");
		}catch(FileNotFoundException ex)	{
			ex.printStackTrace();
		}
		
		ConstantClass.T1FONT = new Font(fontsMap.get("T1FONT"),Font.PLAIN,Integer.parseInt(fontsMap.get("T1Size")));
		ConstantClass.T2FONT = new Font(fontsMap.get("T2FONT"),Font.PLAIN,Integer.parseInt(fontsMap.get("T2Size")));
		ConstantClass.T2FONT_BOLD = new Font(fontsMap.get("T2FONT"),Font.BOLD,Integer.parseInt(fontsMap.get("T2Size")));
		ConstantClass.T3FONT = new Font(fontsMap.get("T3FONT"),Font.PLAIN,Integer.parseInt(fontsMap.get("T3Size")));
		ConstantClass.T3FONT_BOLD = new Font(fontsMap.get("T3FONT"),Font.BOLD,Integer.parseInt(fontsMap.get("T3Size")));
		ConstantClass.T4FONT = new Font(fontsMap.get("T4FONT"),Font.PLAIN,Integer.parseInt(fontsMap.get("T4Size")));
		ConstantClass.T5FONT = new Font(fontsMap.get("T5FONT"),Font.PLAIN,Integer.parseInt(fontsMap.get("T5Size")));
		ConstantClass.T5FONT_BOLD = new Font(fontsMap.get("T5FONT"),Font.BOLD,Integer.parseInt(fontsMap.get("T5Size")));
		// Default port, used when the properties resource has no "StartupPort" entry or its value
		// is not a number; parseInt(null) also throws and lands in the catch below.
		int nPort = 21942;
		try {
			logController = LogController.getLogController();
			
			Properties properties = new Properties();
			// The resource is looked up on the classpath with an absolute path, so the result does
			// not depend on the package of StartupManager.
			properties
					.load(StartupManager.class
							.getResourceAsStream("/com/weldazo/startup/resource/Startup.properties"));

			String strPort = properties.getProperty("StartupPort");

			nPort = Integer.parseInt(strPort);

		} catch (Exception e) {
			logController.addLogMsg("event", "info",
					"Startup port not found, using default port number.");
		}
		// A backlog of 0 makes ServerSocket use its default queue length.
		try {
			// The bound socket prevents a second instance from starting
			s_stServerSocket = new ServerSocket(nPort, 0);
			logController.addLogMsg("event", "info",
					"Starting the instance of LaunchPad Application.");
			logController.addLogMsg("event", "info",
					"*****************************   Inmarsat LaunchPad Version No. "+StartupManager.getStartupManager().getVersion() + "   *****************************");
		} catch (BindException e) {
			String strMsg = "Can not open the Multiple instance of LaunchPad Application: Closing Second instance of LaunchPad application.";
			System.err.println(strMsg);
			logController.addLogMsg("event", "error", strMsg);
			System.exit(1);
		} catch (IOException e) {
			String strMessage = "IOException occured while opening a ServerSocket at port:  "
					+ nPort
					+ " Closing instance of LaunchPad Application. Exception= "
					+ e.getMessage();
			System.err.println(strMessage);
			logController.addLogMsg("event", "error", strMessage);
			System.exit(1);
		}	
		
		/////////////// Meta profile defination Start//////////////////////
		String profilePath="Software/UTProfiles/";
		// Relative path, resolved against the working directory; if it is not a directory the
		// whole import is skipped.
		File file = new File(profilePath);
		 
		if (file.isDirectory()) {
            // File.list gives no particular order, so profiles are imported in whatever order the
            // file system returns.
            String[] profileFileNames = file.list();
            for (int i = 0; i < profileFileNames.length; i++) {
            	String profileName = profileFileNames[i];
            	// A profile whose name already exists under com/weldazo/utprofiles/ is saved
            	// again, and its source is removed without being parsed.
            	File savedProfileFile = new File("com/weldazo/utprofiles/", profileName);
            	if (savedProfileFile.exists()) {
            		new ProfileSave(profilePath + profileName, profileName);
            		String sourceFilePath = profilePath + profileName;
            		File profileFile = new File(sourceFilePath);
            		// When delete fails, deleteOnExit schedules the source for removal when the
            		// JVM exits.
            		boolean isDeleted = profileFile.delete();
            		if(!isDeleted){
            			System.out.println("If same file exists in Software/UtProfiles folder then delete it.");
            			File sourceFile = new File(sourceFilePath);
            			sourceFile.deleteOnExit();
            		}
            	}else {
            		// Only names containing ".xml" are parsed; for example "Acme.xml" becomes
            		// "Acme" and is read back from resource "com/weldazo/utprofiles/Acme.xml".
            		ProfileSave ps = new ProfileSave(profilePath + profileName, profileName);
            		if(profileName.indexOf(".xml") != -1) {
            			int index = profileName.indexOf(".xml");
            			profileName = profileName.substring(0, index);
            			profileName = profileName.trim();
            			InputStream inputStream = ResourceManager.getResourceManager().
            			getResourceStream("com/weldazo/utprofiles/"+profileName+".xml");
                        try	{
                            StaxUTProfileReader.parseUTProfileXML(inputStream);
                        }
                        catch (Exception e)	{
                        	// On a parse failure the error STT_0010 is added, actors are notified,
                        	// and the error is then removed so it does not remain in the holder.
                        	// The saved copy is deleted, and continue skips the source deletion
                        	// below, so the source file stays in the folder and is processed again
                        	// at the next launch.
                        	ErrorObject errorObject = new ErrorObject();
                    		errorObject.setErrorMessage("Please select a valid profile file");
                    		errorObject.setErrorCode("STT_0010");
                    		ErrorMessageHolder.getHolder().addErrorObject(errorObject);
                    		ErrorMessageNotifier.getNotifier().notifyActors();
                    		ErrorMessageHolder.getHolder().removeErrorObject(errorObject);
                    		ps.deleteFile();
                          continue;
                        }
                        UTDetails details = UTDetails.getDetails();
    					UTMappingUpdater utMapUpdater = new UTMappingUpdater();
    					// The brand name is passed as both the second and the fourth argument.
    					utMapUpdater.updateUTMapping(
    							details.getUtIdentification()
    									.getManufactureName(), details
    									.getBrandName(), details
    									.getUtIdentification().getSerialNumber(), details.getBrandName());
    					
    					ps.setFileName(details.getBrandName());
    					Properties properties = new Properties();
    					try{
    						properties.load(ResourceManager.getResourceManager().getResourceStream("com/weldazo/config/UTBrandNameList.properties"));
    				        // Every key is parsed as an integer to find the highest one. For keys
    				        // 1 to 3, with the placeholder at 3, maxId is 3: key 3 then gets the
    				        // new brand and key 4 the placeholder. With no keys, maxId is 0, so
    				        // the brand goes to key 0 and the placeholder to key 1.
    				        Enumeration keys = properties.keys();
    						int maxId = 0;
    						while (keys.hasMoreElements()) {
    							String key = (String) keys.nextElement();
    							if(Integer.valueOf(key)>maxId)
    								maxId = Integer.valueOf(key);
    						}
    						properties.remove("Select UT brand name");
    						properties.put(""+maxId, details.getBrandName());
    						properties.put((maxId+1)+"", "Select UT brand name");
    						ResourceManager.getResourceManager().writePropFile("com/weldazo/config/UTBrandNameList.properties", properties);
    					}catch(IOException ex){
    						ex.printStackTrace();
    					}
                   }else {
            			// A name without ".xml" is reported with the same error and its saved copy
            			// is deleted; unlike a parse failure, the source is still deleted below.
            			ErrorObject errorObject = new ErrorObject();
                		errorObject.setErrorMessage("Please select a valid profile file");
                		errorObject.setErrorCode("STT_0010");
                		ErrorMessageHolder.getHolder().addErrorObject(errorObject);
                		ErrorMessageNotifier.getNotifier().notifyActors();
                		ErrorMessageHolder.getHolder().removeErrorObject(errorObject);
                		ps.deleteFile();
                   }
            		// The name is read back from the array because profileName may have been cut
            		// and trimmed above.
            		File profileFile = new File(profilePath + profileFileNames[i]);
            		boolean isDeleted = profileFile.delete();
            		
            		if(!isDeleted){
            			System.out.println("Not able to delete source file.So deleting now"+ profileFile.exists());
            			File sourceFile = new File(profilePath + profileFileNames[i]);
            			sourceFile.deleteOnExit();
            		}
            	}
            }
		}
		
		//////////////////////// Metaprofile defination Over//////////////////////////
		

		// Load command sequences
		SequenceManager sequenceManager = SequenceManager
				.getSequenceManager();
		// The discovery sequences must be in the holder before the MMI starts and the automatic
		// search runs.
		sequenceManager.loadUTDiscoveryCommandSequence();

		UserXMLReaderWriter userXMLReaderWriter = new UserXMLReaderWriter();
		// A false result is only printed to standard error; startup continues.
		boolean success = userXMLReaderWriter.updateAdminXML();
		if (!success) {
			System.err.println("Check Admin.xml");
		}

		try {

			commonValuesMap = ScreenResourceManager
					.getScreenElements("CommonValues");

		} catch (FileNotFoundException e) {
			MessageHandler.getMessageHandler().displayMessage(e.getMessage(),
					"CommonValues");
		}

		// Get the StartupManager
		StartupManager startupManager = StartupManager.getStartupManager();

		// Calling StartupMMI method of startup Manager.
		startupManager.startupMMI();
		// The auto-search flag is set before the programmatic click, so the search started after
		// startupMMI runs in automatic mode.
		SearchAgainAction.setAutoSearch(true);
		StatusZoneUI.getSearchAgainButton().doClick();
		

	}

}
