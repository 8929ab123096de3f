/*
 * Builds a one-line summary of a disk image's master boot record. A DiskImage is given directly,
 * or a file is opened and wrapped in the reader named by the format string, after an optional
 * check of its raw length. getImageInfoString reads the first 512 bytes of the decoded disk and
 * checks the boot signature. Only when the signature is present does it report the number of
 * bootable partition entries and the type of the first one.
 */
package com.amazon.aes.webservices.client.blockdevicelib;

import com.amazon.aes.webservices.client.blockdevicelib.vhd.DynamicVHD;
import com.amazon.aes.webservices.client.blockdevicelib.vmdk.StreamOptimizedVMDK;

import java.io.File;

/**
 * Base class for validating an image. Also supports some queries to
 * check properties of the image
 */
public class ImageChecker {

    protected final DiskImage blockDevice;

    protected static final String FORMAT_VMDK = "VMDK";
    protected static final String FORMAT_VHD = "VHD";
    protected static final String FORMAT_RAW = "RAW";

    protected static final String INFO_WRAPPER_OPEN=  "{";
    protected static final String INFO_WRAPPER_CLOSE = "}";
    protected static final String INFO_MBR = "M";
    protected static final String INFO_BOOTABLE = "B";
    protected static final String INFO_PARTITION_TYPE = "T";

    protected static final int MBR_SIZE_BYTES = 512;
    protected static final int MBR_OFFSET = 0;
    protected static final int MBR_SIGNATURE_OFFSET1 = 510;
    protected static final int MBR_SIGNATURE_OFFSET2 = 511;
    protected static final byte MBR_SIGNATURE_OFFSET1_EXPECTED_VAL = 0x55;
    protected static final byte MBR_SIGNATURE_OFFSET2_EXPECTED_VAL = (byte) 0xaa;
    /**
     * Start of each of the four 16-byte partition entries. The status byte is at the start of an
     * entry and the type byte is PARTITION_TYPE_OFFSET bytes later.
     */
    protected static final int[] MBR_PARTITION_OFFSETS = { 446, 462, 478, 494 };
    protected static final int PARTITION_TYPE_OFFSET = 4;
    protected static final byte PARTITION_BOOTABLE = (byte) 0x80;


    public ImageChecker(DiskImage blockDevice) {
        this.blockDevice = blockDevice;
    }

    public ImageChecker(File imageFile, String format, long expectedImageFileSize)
            throws ImageVerificationException
    {
        FileDiskImage image = new FileDiskImage(imageFile);
        // Compares the file's own length, not the decoded disk size, and does so before any format
        // parsing.
        if (expectedImageFileSize != image.size())
            throw new ImageVerificationException("The file size is "+image.size()
                                                 +". The expected file size for "
                                                 +"this task is "+expectedImageFileSize);
        blockDevice = getBlockDeviceOfFormat(image, format);
    }

    public ImageChecker(File imageFile, String format) throws ImageVerificationException {
        FileDiskImage image = new FileDiskImage(imageFile);
        blockDevice = getBlockDeviceOfFormat(image, format);
    }

    protected DiskImage getBlockDeviceOfFormat(FileDiskImage image, String format)
            throws ImageVerificationException
    {
        // Matching is case-insensitive, so "vhd" selects the dynamic VHD reader; RAW hands back
        // the file itself with no decoding.
        format = format.toUpperCase();
        if (FORMAT_VMDK.equals(format))
            return new StreamOptimizedVMDK(image);
        else if (FORMAT_VHD.equals(format))
            return new DynamicVHD(image);
        else if (FORMAT_RAW.equals(format))
            return image;
        else throw new ImageVerificationException(format+" is unsupported format.");
    }

    public long getBlockDeviceSize() {
        return blockDevice.size();
    }

    public String getImageInfoString() throws ImageVerificationException {
        String imageInfo = "";
        byte[] mbr = readMBR();
        if (checkMBRSignature(mbr))     // if there is no MBR signature, skip the rest
        {
            int bootableCount = countBootablePartition(mbr);
            int bootableType = getBootablePartitionType(mbr);
            imageInfo += formImageInfo(INFO_BOOTABLE, bootableCount);
            imageInfo += formImageInfo(INFO_PARTITION_TYPE, bootableType);
        }
        else
            imageInfo += formImageInfo(INFO_MBR, 0);
        // Example: a valid signature with one bootable entry of type 0x83 gives "{B{1}T{83}}", and
        // a missing signature gives "{M{0}}".
        return INFO_WRAPPER_OPEN + imageInfo + INFO_WRAPPER_CLOSE;
    }

    protected String formImageInfo(String key, int value) {
        String val_hex = Integer.toHexString(value).toUpperCase();
        return key + INFO_WRAPPER_OPEN + val_hex + INFO_WRAPPER_CLOSE;
    }

    protected byte[] readMBR() throws ImageVerificationException {
        return blockDevice.read(MBR_OFFSET, MBR_SIZE_BYTES);
    }

    protected boolean checkMBRSignature(byte[] mbr) {
        return (mbr[MBR_SIGNATURE_OFFSET1] == MBR_SIGNATURE_OFFSET1_EXPECTED_VAL)
                && (mbr[MBR_SIGNATURE_OFFSET2] == MBR_SIGNATURE_OFFSET2_EXPECTED_VAL);
    }

    protected int countBootablePartition(byte[] mbr) {
        int bootableCount = 0;
        for (int partition : MBR_PARTITION_OFFSETS) {
            // Only a status byte of exactly 0x80 counts; other nonzero status values are not
            // counted.
            if (mbr[partition] == PARTITION_BOOTABLE)
               bootableCount++;
        }
        return bootableCount;
    }

    protected int getBootablePartitionType(byte[] mbr) {
        for (int partition : MBR_PARTITION_OFFSETS) {
            if (mbr[partition] == PARTITION_BOOTABLE)
                return DiskImage.getUnsignedByte(mbr[partition + PARTITION_TYPE_OFFSET]);
        }
        // Returns 0 when no entry is bootable; any bootable entries after the first are ignored.
        return 0;
    }

} // end of class ImageChecker
