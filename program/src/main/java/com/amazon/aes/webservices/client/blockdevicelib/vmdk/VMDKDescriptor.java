/*
 * Parses the text descriptor into a flat token list by splitting on "=" and newlines, so each key
 * is directly followed by its value. Validation requires both parentCID and createType. It accepts
 * only a parentless image whose create type is streamOptimized.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.util.Arrays;
import java.util.List;

public class VMDKDescriptor {

    private final List<String> parsedDescriptor;

    public VMDKDescriptor(byte[] buffer) throws ImageVerificationException {
        // Decodes with the platform default charset. trim drops leading and trailing characters up
        // to U+0020, including NUL padding.
        String descriptor = new String(buffer).trim();
        parsedDescriptor = Arrays.asList(descriptor.split(VMDKConstants.DESCRIPTOR_SEPARATOR));
    }

    private String getValue(String key) throws ImageVerificationException {
        // Matches whole tokens exactly: "parentCID=ffffffff" yields ["parentCID", "ffffffff"], but
        // a key written as "parentCID " would not be found.
        int index = parsedDescriptor.indexOf(key);
        if (index == -1) {
            throw new ImageVerificationException("Descriptor does not contain key " + key);
        }
        try {
            // The value is trimmed; if the key is the last token, get throws and that becomes a
            // missing-value error.
            return parsedDescriptor.get(index+1).trim();
        } catch (IndexOutOfBoundsException e) {
            throw new ImageVerificationException("Descriptor does not contain value of " + key);
        }
    }

    public void validateDescriptor() throws ImageVerificationException {
        String parentCID = getValue(VMDKConstants.DESCRIPTOR_PARENTCID);
        String createType = getValue(VMDKConstants.DESCRIPTOR_CREATETYPE);
        // Containment checks let quoted values pass, for example "\"streamOptimized\"" for
        // createType.
        if (parentCID.indexOf(VMDKConstants.DESCRIPTOR_NOPARENT) == -1) {
            throw new ImageVerificationException("This VMDK file is a child VMDK file, which is not supprted");
        }
        if (createType.indexOf(VMDKConstants.DESCRIPTOR_STREAM_OPTIMIZED) == -1) {
            throw new ImageVerificationException("The VMDK file is of the unsupported type: " + createType);
        }
    }
}
