package com.weldazo.startup.service;

import com.weldazo.log.service.LogController;
import com.weldazo.startup.ui.StatusZoneUI;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.io.InputStream;
import java.util.Properties;

/**
 * Performs the main startup task: opens the main window of LaunchPad
 */
public class StartupManager {

    /*The current instance of StartupManager*/
    private static StartupManager m_objStartupManager = new StartupManager();

    /*Contents of Startup.properties*/
    private Properties m_objStartupProperties = new Properties();

    /*Private constructor from preventing multiple instantiations*/
    private StartupManager(){
        // This is read from the classpath only, never from the installation directory. When the
        // resource is missing, load fails, the error is logged, and getVersion returns null.
        try(InputStream inputStream = StartupManager.class.getResourceAsStream("/com/weldazo/startup/resource/Startup.properties")){
            m_objStartupProperties.load(inputStream);
        }catch(Exception e){
            LogController.getLogController().addLogMsg("debug", "error", "StartupManager()==Startup.properties not read " + e);
        }
    }

    public static StartupManager getStartupManager(){
        return m_objStartupManager;
    }

    public String getVersion(){
        return m_objStartupProperties.getProperty("Version");
    }

    /**
     * Opens the main window holding the status zone; closing it ends the application
     */
    public void startupMMI(){
        try{
            // invokeAndWait builds the window on the event thread and returns once it is shown.
            // Called from the event thread, it throws an Error, which this catch does not take.
            SwingUtilities.invokeAndWait(() -> {
                JFrame objFrame = new JFrame("Inmarsat LaunchPad " + getVersion());
                objFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // The panel must exist before any setStatus call, since setStatus uses its static
                // fields.
                objFrame.add(new StatusZoneUI());
                // The size is in pixels.
                objFrame.setSize(640, 120);
                objFrame.setLocationRelativeTo(null);
                objFrame.setVisible(true);
            });
        }catch(Exception e){
            LogController.getLogController().addLogMsg("event", "error", "StartupManager.startupMMI()==" + e);
        }
    }
}
