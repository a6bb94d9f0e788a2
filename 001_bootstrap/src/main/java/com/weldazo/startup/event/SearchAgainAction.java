/*
 * Runs the UT search behind the Search Again button. A click reads and clears the auto-search
 * flag, shows a searching status that disables the button, and starts a background thread so the
 * socket work stays off the Swing event thread. That thread sends each command of the UTDiscovery
 * sequence over TCP, stores each answer in UTDetails by the command's action, applies any brand
 * name from the UT mapping, then loads the command sequences and shows the UT found.
 */
package com.weldazo.startup.event;

import com.weldazo.bootstrap.LaunchPadMain;
import com.weldazo.bootstrap.SequenceManager;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.startup.service.UTMappingUpdater;
import com.weldazo.startup.ui.StatusZoneUI;
import com.weldazo.ut.UTDetails;
import com.weldazo.ut.UTIdentification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Searches for the UT when Search Again is clicked: sends the UTDiscovery sequence to the UT
 * at the address of CommonValues, then loads the command sequences of the UT found
 */
public class SearchAgainAction implements ActionListener {

    /*true for the one search that LaunchPad starts by itself*/
    private static boolean s_bAutoSearch = false;

    /**
     * The flag is consumed by the next actionPerformed call only.
     */
    public static void setAutoSearch(boolean bAutoSearch){
        s_bAutoSearch = bAutoSearch;
    }

    public void actionPerformed(ActionEvent e){
        // Copied and cleared here, on the event thread, so any later click sees false and gets the
        // failure dialog.
        boolean bAutoSearch = s_bAutoSearch;
        s_bAutoSearch = false;
        StatusZoneUI.setStatus("Searching for the UT...", true);
        new Thread(() -> searchUT(bAutoSearch), "UTSearch").start();
    }

    private void searchUT(boolean bAutoSearch){
        LogController logController = LogController.getLogController();
        String strAddress = LaunchPadMain.commonValuesMap.get("UTAddress");
        String strPort = LaunchPadMain.commonValuesMap.get("UTPort");
        UTDetails details = UTDetails.getDetails();
        UTIdentification identification = details.getUtIdentification();
        try(Socket socket = new Socket()){
            // Connect waits up to 5 seconds and each readLine up to 10 seconds; a timeout, like a
            // missing or non-numeric UTPort, ends in the catch below as No UT found.
            socket.connect(new InetSocketAddress(strAddress, Integer.parseInt(strPort)), 5000);
            socket.setSoTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            Writer writer = new OutputStreamWriter(socket.getOutputStream());
            for(CommandActionBO objCommand : SequenceManager.getSequenceManager().getSequence("UTDiscovery").getCommandActionBOList()){
                writer.write(objCommand.getCommand() + "\r\n");
                writer.flush();
                logController.addLogMsg("network", "info", "SearchAgainAction.searchUT()==sent : " + objCommand.getCommand());
                String strValue = "";
                String strLine = reader.readLine();
                // The answer is every line up to one exactly equal to OK, each trimmed and joined
                // with no separator: lines " M1 " and "42" then OK give "M142"; an immediate OK
                // gives "". A closed stream or ERROR aborts the whole search.
                while(!"OK".equals(strLine)){
                    logController.addLogMsg("network", "info", "SearchAgainAction.searchUT()==received : " + strLine);
                    if(strLine == null || "ERROR".equals(strLine)){
                        throw new IOException(objCommand.getCommand() + " answered " + strLine);
                    }
                    strValue = strValue + strLine.trim();
                    strLine = reader.readLine();
                }
                logController.addLogMsg("network", "info", "SearchAgainAction.searchUT()==received : OK");
                // An answer to any other action is dropped; fields set by earlier commands stay
                // set even if a later command fails.
                if("BrandName".equals(objCommand.getAction())){
                    details.setBrandName(strValue);
                }else if("ManufactureName".equals(objCommand.getAction())){
                    identification.setManufactureName(strValue);
                }else if("SerialNumber".equals(objCommand.getAction())){
                    identification.setSerialNumber(strValue);
                }
            }
        }catch(Exception ex){
            logController.addLogMsg("event", "error", "SearchAgainAction.searchUT()==No UT found at " + strAddress + ":" + strPort + " : " + ex);
            StatusZoneUI.setStatus("No UT found", false);
            // The dialog is shown only for a search the user started.
            if(!bAutoSearch){
                MessageHandler.getMessageHandler().displayMessage("No UT found. Please check that the UT is connected and switched on.", "UT Search");
            }
            return;
        }
        // A brand name stored in the UT mapping for this manufacturer and serial number takes the
        // place of the one the UT reported.
        String strMappedBrandName = new UTMappingUpdater().getBrandName(identification.getManufactureName(), identification.getSerialNumber());
        if(strMappedBrandName != null){
            details.setBrandName(strMappedBrandName);
        }
        SequenceManager.getSequenceManager().loadSequences();
        String strStatus = "UT found : " + details.getBrandName() + ", " + identification.getManufactureName() + ", " + identification.getSerialNumber();
        logController.addLogMsg("event", "info", "SearchAgainAction.searchUT()==" + strStatus);
        StatusZoneUI.setStatus(strStatus, false);
    }
}
