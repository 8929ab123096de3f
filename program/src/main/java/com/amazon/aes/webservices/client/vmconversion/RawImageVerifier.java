package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;

/**
 * A raw disk image holds the disk byte for byte, so it converts to a volume of its own length.
 */
public class RawImageVerifier implements ImageFormatVerifier {
    File diskImage;

    public RawImageVerifier(File diskImage) {
        this.diskImage = diskImage;
    }

    public long convertedSize() {
        return diskImage.length();
    }

    public String descriptiveFormatName() {
        return "RAW";
    }
}
