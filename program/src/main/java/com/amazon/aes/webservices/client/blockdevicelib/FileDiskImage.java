/*
 * Serves the bytes of a file opened read-only as a raw disk, either directly for the RAW format or
 * as the source that the VHD and VMDK readers decode. The length is taken once at construction,
 * and each read moves the shared file pointer with a seek before filling the whole array.
 */
package com.amazon.aes.webservices.client.blockdevicelib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A disk image that is held in a file.
 */
public class FileDiskImage extends DiskImage {

    protected RandomAccessFile image;
    protected long size;

    public FileDiskImage(File diskImage) throws ImageVerificationException {
        try {
            image = new RandomAccessFile(diskImage, "r"); // read-only
            size = image.length();
        } catch (IOException e) {
            throw new ImageVerificationException("Image not found.", e.getCause());
        }
    }

    public long size() {
        return size;
    }

    public byte[] read(long offsetInDisk, int readSize) throws ImageVerificationException {
        // The bound is written as a subtraction so that offset plus length cannot overflow. With
        // size 1000, offset 900 and readSize 200, the test 900 > 800 rejects the read, while
        // readSize 0 at offset 1000 returns an empty array.
        if (readSize < 0 || offsetInDisk < 0 || offsetInDisk > size - readSize)
            throw new ImageVerificationException("Failed to read "+readSize
                                                 +" bytes of data from offset 0x"
                                                 +Long.toHexString(offsetInDisk));
        try {
            byte[] data = new byte[readSize];
            image.seek(offsetInDisk);
            image.readFully(data);
            return data;
        } catch (IOException e) {
            throw new ImageVerificationException("Failed to read "+readSize
                                                 +" bytes of data from offset 0x"
                                                 +Long.toHexString(offsetInDisk),
                                                 e.getCause());
        }
    }
} // end of class FileDiskImage
