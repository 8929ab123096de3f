package com.amazon.aes.webservices.client.blockdevicelib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Abstraction of a non-header disk image to encapsulate reading at
 * arbitrary offsets, even if the underlying format stores the data
 * succinctly and requires using an arbitrary map.
 */
public abstract class DiskImage {

    /**
     * Size of the logical disk in bytes. A file image reports its file length; a dynamic VHD
     * reports the virtual size from its footer.
     */
    public abstract long size();

    public abstract byte[] read(long offsetInDisk, int readSize) throws ImageVerificationException;

    /**
     * The buffer keeps ByteBuffer's default big-endian order, so multi-byte fields read from it
     * are big-endian.
     */
    public ByteBuffer readAsBuffer(long offset, int size) throws ImageVerificationException {
        return ByteBuffer.wrap(read(offset, size));
    }

    public ByteBuffer readLittleEndian(long offset, int size) throws ImageVerificationException {
        return readAsBuffer(offset, size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static int getUnsignedByte(byte b) {
        return b&0x000000ff;
    }

    public static long getUnsignedInt(int n) {
        return n&0x00000000ffffffffL;
    }

    /**
     * Ranges are half-open, [start, start+length). Ranges that only touch at an endpoint, or have
     * zero length, do not overlap.
     */
    public static boolean rangesOverlap(long start1, int length1, long start2, int length2) {
        long end1 = start1 + length1;
        long end2 = start2 + length2;
        return (start1 < end2 && start2 < end1);
    }

    public static int copyBytes(byte[] src, long srcOffsetInDisk, int srcLength,
                                byte[] dst, long dstOffsetInDisk)
    {
        if (rangesOverlap(srcOffsetInDisk, srcLength, dstOffsetInDisk, dst.length)) {
            // Example: a src of 512 bytes at disk offset 1000 and a dst of 100 bytes at 1200 give
            // srcArrayOffset 200 and dstArrayOffset 0. That copies min(100, 312) = 100 bytes.
            int srcArrayOffset = (int)Math.max(0, dstOffsetInDisk - srcOffsetInDisk);
            int dstArrayOffset = (int)Math.max(0, srcOffsetInDisk - dstOffsetInDisk);
            int howManyBytes = Math.min(dst.length - dstArrayOffset, srcLength - srcArrayOffset);
            System.arraycopy(src, srcArrayOffset, dst, dstArrayOffset, howManyBytes);
            return howManyBytes;
        } else
            return 0; // the two ranges do not overlap; nothing copied
    }

} // end of class DiskImage
