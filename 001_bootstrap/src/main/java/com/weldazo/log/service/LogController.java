package com.weldazo.log.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the event, debug and network logs under Logfiles/ of the installation directory
 */
public class LogController {

    /*The current instance of LogController*/
    private static LogController m_objLogController = new LogController();

    /*Private constructor from preventing multiple instantiations*/
    private LogController(){}

    public static LogController getLogController(){
        return m_objLogController;
    }

    /**
     * Appends a line with the time, level and message to the log of that type
     * @param strLogType event, debug or network
     * @param strLevel
     * @param strMessage
     */
    public synchronized void addLogMsg(String strLogType, String strLevel, String strMessage){
        // For example, "event" becomes Logfiles/EventLogFiles/EventLogFile.csv. An empty type
        // throws StringIndexOutOfBoundsException.
        String strName = Character.toUpperCase(strLogType.charAt(0)) + strLogType.substring(1);
        File objLogFile = new File("Logfiles/" + strName + "LogFiles/" + strName + "LogFile.csv");
        objLogFile.getParentFile().mkdirs();
        // The file is opened in append mode for each message. synchronized keeps lines from
        // interleaving within this process.
        try(FileWriter objWriter = new FileWriter(objLogFile, true)){
            String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Fields are not quoted, so a comma in the message adds columns.
            objWriter.write(strTime + "," + strLevel + "," + strMessage + System.lineSeparator());
        }catch(IOException e){
            // The failure goes to stderr rather than through this log, so a failing log can't
            // recurse.
            System.err.println("LogController.addLogMsg()==IOException " + e.getMessage());
        }
    }
}
