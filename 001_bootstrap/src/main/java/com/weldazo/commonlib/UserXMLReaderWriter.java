/*
 * Brings Admin.xml, a path relative to the working directory, in line with the default shipped on
 * the classpath under the same path. The default is always parsed first; when the file exists it
 * is parsed too and gets the default's missing top-level elements, otherwise the default is
 * written out as it is. Any failure, including a missing default resource, is logged and returned
 * as false.
 */
package com.weldazo.commonlib;

import com.weldazo.log.service.LogController;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.File;
import java.io.InputStream;

/**
 * Keeps the administrator's settings, Admin.xml, under the installation directory
 */
public class UserXMLReaderWriter {

    private static final String ADMIN_XML_PATH = "com/weldazo/config/Admin.xml";

    /**
     * Makes Admin.xml from the default when absent, else adds each top-level element
     * of the default that it lacks, keeping its own values
     * @return false when either file can't be read or written
     */
    public boolean updateAdminXML(){
        File objAdminFile = new File(ADMIN_XML_PATH);
        try(InputStream objDefaultStream = UserXMLReaderWriter.class.getResourceAsStream("/" + ADMIN_XML_PATH)){
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document objAdminDoc = builder.parse(objDefaultStream);
            if(objAdminFile.exists()){
                // The default root is kept before objAdminDoc is reassigned to the user's file,
                // which becomes the document that is written.
                Element objDefaultRoot = objAdminDoc.getDocumentElement();
                objAdminDoc = builder.parse(objAdminFile);
                Element objAdminRoot = objAdminDoc.getDocumentElement();
                for(Node objNode = objDefaultRoot.getFirstChild(); objNode != null; objNode = objNode.getNextSibling()){
                    // getElementsByTagName searches all descendants, so a default element whose
                    // name appears anywhere in the user's file, at any depth, is not added.
                    if(objNode instanceof Element && objAdminRoot.getElementsByTagName(objNode.getNodeName()).getLength() == 0){
                        // importNode with a deep copy is needed because a node of the default
                        // document can't be appended to another Document directly.
                        objAdminRoot.appendChild(objAdminDoc.importNode(objNode, true));
                    }
                }
            }else{
                objAdminFile.getParentFile().mkdirs();
            }
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(objAdminDoc), new StreamResult(objAdminFile));
            return true;
        }catch(Exception e){
            LogController.getLogController().addLogMsg("debug", "error", "UserXMLReaderWriter.updateAdminXML()==Exception " + e);
            return false;
        }
    }
}
