/*
 * Parses a command sequence XML stream with StAX into a map of sequences keyed by their ref
 * attribute, each holding its commands in file order. Each command is added to the sequence most
 * recently opened, so a command belongs to whichever sequence element comes before it. Parse
 * errors are logged, not thrown.
 */
package com.weldazo.commonlib;

import com.weldazo.bootstrap.SequenceImpl;
import com.weldazo.log.service.LogController;
import com.weldazo.model.CommandActionBO;
import com.weldazo.model.Sequence;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a command sequence file:
 * &lt;sequences&gt;&lt;sequence ref=".."&gt;&lt;command action=".."&gt;AT..&lt;/command&gt;..&lt;/sequence&gt;..&lt;/sequences&gt;
 */
public class StaxSequenceReader {

    private StaxSequenceReader(){}

    /**
     * @param inputStream the command sequence file
     * @return the sequences of the file against their reference names, their commands in file order
     */
    public static Map<String,Sequence> parseCmdSequenceXML(InputStream inputStream){
        Map<String,Sequence> sequenceMap = new HashMap<String,Sequence>();
        try{
            XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(inputStream);
            SequenceImpl objSequence = null;
            while(reader.hasNext()){
                if(reader.next() != XMLStreamConstants.START_ELEMENT){
                    continue;
                }
                // A second sequence with the same ref replaces the first in the map.
                if("sequence".equals(reader.getLocalName())){
                    objSequence = new SequenceImpl(reader.getAttributeValue(null, "ref"));
                    sequenceMap.put(objSequence.getSequenceRef(), objSequence);
                }else if("command".equals(reader.getLocalName())){
                    String strAction = reader.getAttributeValue(null, "action");
                    // The action attribute must be read before getElementText, which reads the
                    // command's text and moves the reader off the start tag onto its end tag.
                    objSequence.addCommandAction(new CommandActionBO(reader.getElementText().trim(), strAction));
                }
            }
            reader.close();
        }catch(XMLStreamException e){
            // On a parse error the sequences read so far are still returned, so the map can be
            // partial or empty.
            LogController.getLogController().addLogMsg("debug", "error", "StaxSequenceReader.parseCmdSequenceXML()==XMLStreamException " + e.getMessage());
        }
        return sequenceMap;
    }
}
