/*
 * Parses the 512-byte VHD footer, read from its mirror at the start of the file, into fixed fields
 * and recomputes its checksum. verifyFooter accepts only the dynamic disk type with a matching
 * checksum, and it names fixed and differencing disks in its errors. DynamicDiskHeader also uses
 * computeChecksum.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vhd;

import com.amazon.aes.webservices.client.blockdevicelib.DiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

/** Represents the parsed hard disk footer structure of a VHD
 * image.
 */
public class HardDiskFooter {

    /**
     * The text is appended after a type label, so it begins with a space.
     */
    protected String UNSUPPORTED_FORMAT_ERRMSG
        = " is unsupported format. Only dynamic VHD image is supported.";

    public final String cookie;
    public final int features;
    public final int fileFormatVersion;
    public final long dataOffset;
    public final int timeStamp;
    public final int creatorApplication;
    public final int creatorVersion;
    public final int creatorHostOS;
    public final long originalSize;
    public final long currentSize;
    public final int diskGeometry;
    public final int diskType;
    public final int checkSum;
    public final long uniqueId1;
    public final long uniqueId2;
    public final byte savedState;
    public final int computedChecksum;

    public HardDiskFooter(ByteBuffer buff) {
        computedChecksum = computeChecksum(buff,
                                           VHDConstants.FOOTER_CHECKSUM_OFFSET,
                                           VHDConstants.FOOTER_CHECKSUM_LENGTH);
        byte[] cookieArray = new byte[VHDConstants.FOOTER_COOKIE.length()];
        buff.get(cookieArray);
        cookie = new String(cookieArray);
        features = buff.getInt();
        fileFormatVersion = buff.getInt();
        dataOffset = buff.getLong();
        timeStamp = buff.getInt();
        creatorApplication = buff.getInt();
        creatorVersion = buff.getInt();
        creatorHostOS = buff.getInt();
        originalSize = buff.getLong();
        currentSize = buff.getLong();
        diskGeometry = buff.getInt();
        diskType = buff.getInt();
        // This field occupies bytes 64 to 67 of the footer, matching FOOTER_CHECKSUM_OFFSET.
        checkSum = buff.getInt();
        uniqueId1 = buff.getLong();
        uniqueId2 = buff.getLong();
        // Reading stops at byte 84; bytes 85 to 511 stay in the buffer and still count toward the
        // recomputed checksum.
        savedState = buff.get();
        // the remaining bytes of the footer are reserved and not parsed
    }

    public void verifyFooter() throws ImageVerificationException {
        if (!VHDConstants.FOOTER_COOKIE.equals(cookie)) {
            throw new ImageVerificationException("This does not appear to be a dynamic VHD image. "
                                                 +"Image starts with "+cookie);
        }
        // The cookie is checked first, so a non-VHD file reports its leading bytes rather than a
        // meaningless disk type.
        if (diskType != VHDConstants.FOOTER_DISK_TYPE_DYNAMIC) {
            if (diskType == VHDConstants.FOOTER_DISK_TYPE_FIXED)
                throw new ImageVerificationException("Fixed VHD "+UNSUPPORTED_FORMAT_ERRMSG);
            else if (diskType == VHDConstants.FOOTER_DISK_TYPE_DIFFERENCING)
                throw new ImageVerificationException("Differencing VHD "+UNSUPPORTED_FORMAT_ERRMSG);
            else throw new ImageVerificationException("Disk type "+diskType+UNSUPPORTED_FORMAT_ERRMSG);
        }
        if (computedChecksum != checkSum)
            throw new ImageVerificationException("Corrupt image. VHD disk footer failed checksum validation.");
    } // end of verifyFooter

    /**
     * Assumes the buffer is at position 0, because the loop indexes the copied array as if its
     * start were offset 0 of the structure.
     */
    protected static int computeChecksum(ByteBuffer buff, int checksum_offset, int checksum_length) {
        byte[] everyByte = new byte[buff.remaining()];
        buff.get(everyByte);
        // Restores position 0 so that the caller's field reads start again at the cookie.
        buff.rewind();
        // The stored checksum field is zeroed so that the sum covers every other byte.
        for (int i=checksum_offset; i<checksum_offset+checksum_length; i++)
            everyByte[i] = 0;
        int sum = 0;
        for (byte eachByte : everyByte) {
            sum += DiskImage.getUnsignedByte(eachByte);
        }
        // Example: bytes summing to 1000 give ~1000, which is -1001 as an int (0xFFFFFC17), the
        // same signed value that getInt yields for the stored field.
        sum = ~sum; // bitwise complement
        return(sum);
    } // end of computeChecksum

} // end of class HardDiskFooter
