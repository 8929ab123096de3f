/*
 * Splits a descriptor block into one flat list of tokens, breaking at every "=" and newline, so
 * each field's value is the token right after its key name, returned trimmed or null.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.util.Arrays;
import java.util.List;

public class VMDKDescriptor {
    List parsedDescriptor;
    
    static final String PARENT_CID_STR = "parentCID";
    static final String CREATE_TYPE_STR = "createType";
    static final String VMDK_LINE_SEPARATOR = "\n";    
    
    public VMDKDescriptor(byte[] buff) {
        String descriptor = new String(buff);
        // A line such as createType="streamOptimized" becomes the two tokens createType and
        // "streamOptimized", with the quotes kept.
        parsedDescriptor = Arrays.asList(descriptor.split("=|" + VMDK_LINE_SEPARATOR));        
    }
    
    private String getField(String parameterName) {
        // Only the first exact token match counts, and the size check returns null when the key is
        // the last token.
        int index = parsedDescriptor.indexOf(parameterName);
        if (index != -1 && parsedDescriptor.size() > index + 1) {
            return (String)parsedDescriptor.get(index + 1);            
        } else {
            return null;
        }
    }
    
    /**
     * @return The parentCID entry from this Descriptor
     */
    public String getParentCid() {
        String parentCID = getField(PARENT_CID_STR);
        if (parentCID != null) {
            parentCID = parentCID.trim();            
        }
        return parentCID;
    }

    /**
     * @return The createType entry from this Descriptor
     */
    public String getCreateType() {
        String createType = getField(CREATE_TYPE_STR);
        if (createType != null) {
            // Quotes become spaces and trim drops them along with any trailing carriage return, so
            // "\"streamOptimized\"\r" yields streamOptimized.
            createType = createType.replaceAll("\"", " ").trim();            
        }
        return createType;
    }    
}
