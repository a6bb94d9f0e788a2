/*
 * Reads a UT profile XML with StAX into the shared UTDetails. Every element except the UTProfile
 * and UTIdentification wrappers is taken as a name and text pair, so the nesting under
 * UTIdentification is flattened. The pairs are checked for a brand name before any field of
 * UTDetails is written.
 */
package com.weldazo.commonlib;

import com.weldazo.ut.UTDetails;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a UT profile:
 * &lt;UTProfile&gt;&lt;BrandName/&gt;&lt;UTIdentification&gt;&lt;ManufactureName/&gt;&lt;SerialNumber/&gt;&lt;/UTIdentification&gt;&lt;/UTProfile&gt;
 */
public class StaxUTProfileReader {

    private StaxUTProfileReader(){}

    /**
     * Reads the profile into UTDetails
     * @param inputStream the profile
     * @throws XMLStreamException when the profile is not well-formed or has no brand name
     */
    public static void parseUTProfileXML(InputStream inputStream) throws XMLStreamException{
        Map<String,String> valuesMap = new HashMap<String,String>();
        XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(inputStream);
        while(reader.hasNext()){
            if(reader.next() == XMLStreamConstants.START_ELEMENT && !"UTProfile".equals(reader.getLocalName())
                    && !"UTIdentification".equals(reader.getLocalName())){
                // getElementText needs a text-only element and leaves the reader on its end tag; a
                // repeated element name keeps its last value.
                valuesMap.put(reader.getLocalName(), reader.getElementText().trim());
            }
        }
        reader.close();
        // Failing here leaves UTDetails untouched, since the values are only copied after this
        // check.
        if(valuesMap.get("BrandName") == null){
            throw new XMLStreamException("The UT profile has no BrandName");
        }
        UTDetails details = UTDetails.getDetails();
        details.setBrandName(valuesMap.get("BrandName"));
        // An absent ManufactureName or SerialNumber sets that field to null.
        details.getUtIdentification().setManufactureName(valuesMap.get("ManufactureName"));
        details.getUtIdentification().setSerialNumber(valuesMap.get("SerialNumber"));
    }
}
