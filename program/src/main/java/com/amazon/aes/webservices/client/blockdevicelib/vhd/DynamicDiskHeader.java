/*
 * Parses a VHD dynamic disk header from a buffer positioned at its first byte, reading fields in
 * order in the buffer's byte order (big-endian for a freshly wrapped buffer). It keeps both the
 * stored checksum and one recomputed over the same bytes. verifyHeader must be called separately
 * to reject a wrong cookie, a checksum mismatch or out-of-range sizes.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vhd;

import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

/**
 * Represents a parsed dynamic disk header.
 */
public class DynamicDiskHeader {

    public final String cookie;
    public final long dataOffset;
    public final long tableOffset;
    public final int headerVersion;
    public final int maxTableEntries;
    public final int blockSize;
    public final int checkSum;
    public final long uniqueId1;
    public final long uniqueId2;
    public final int parentTimeStamp;
    public final int reserved;
    public final int computedChecksum;

    public DynamicDiskHeader(ByteBuffer buff)
    {
        // The checksum is computed before any field is read, because computeChecksum consumes the
        // buffer and then rewinds it to position 0 for the reads that follow.
        computedChecksum = HardDiskFooter.computeChecksum(buff,
                                                          VHDConstants.DYNAMIC_DISK_CHECKSUM_OFFSET,
                                                          VHDConstants.DYNAMIC_DISK_CHECKSUM_LENGTH);
        byte[] cookieArray = new byte[VHDConstants.DYNAMIC_DISK_COOKIE.length()];
        buff.get(cookieArray);
        cookie = new String(cookieArray);
        dataOffset = buff.getLong();
        tableOffset = buff.getLong();
        headerVersion = buff.getInt();
        maxTableEntries = buff.getInt();
        blockSize = buff.getInt();
        // This field lands at bytes 36 to 39, after 8 cookie bytes, two 8-byte offsets and three
        // 4-byte ints. That is the range that DYNAMIC_DISK_CHECKSUM_OFFSET zeroes in the
        // recomputed sum.
        checkSum = buff.getInt();
        uniqueId1 = buff.getLong();
        uniqueId2 = buff.getLong();
        parentTimeStamp = buff.getInt();
        reserved = buff.getInt();
    }

    public void verifyHeader()
            throws ImageVerificationException
    {
        if (!VHDConstants.DYNAMIC_DISK_COOKIE.equals(cookie)) {
            throw new ImageVerificationException("This does not appear to be a dynamic VHD image. "
                                                 +"Dynamic disk header starts with "+cookie);
        }
        if (computedChecksum != checkSum)
            throw new ImageVerificationException("Corrupt Image. VHD dynamic disk header failed checksum validation.");
        // blockSize later serves as the divisor when offsets are mapped to table entries, so zero
        // or negative values are rejected here.
        if (blockSize <= 0)
            throw new ImageVerificationException("Corrupt Image. VHD dynamic disk header has invalid block size "
                                                 +blockSize);
        if (maxTableEntries < 0)
            throw new ImageVerificationException("Corrupt Image. VHD dynamic disk header has invalid table size "
                                                 +maxTableEntries);
    } // end of verifyHeader

} // end of class DynamicDiskHeader
