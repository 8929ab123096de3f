/*
 * Decodes the fixed-layout sparse extent header from a little-endian buffer; the same layout is
 * used for the footer. validateHeader rejects any extent that is not a complete,
 * deflate-compressed stream-optimized file. getNumberOfGDEntries derives the grain directory size
 * from the capacity.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

public class SparseExtentHeader {
    public final int magicNumber;
    public final int version;
    public final int flags;
    public final long capacity;
    public final long grainSize;
    public final long descriptorOffset;
    public final long descriptorSize;
    public final int numGTEsPerGT;
    public final long rgdOffset;
    public final long gdOffset;
    public final long overHead;
    public final boolean uncleanShutdown;
    public final byte singleEndLineChar;
    public final byte nonEndLineChar;
    public final byte doubleEndLineChar1;
    public final byte doubleEndLineChar2;
    public final short compressAlgorithm;

    /**
     * Fields are read sequentially, so their order here must match the on-disk layout. Together
     * they consume 79 bytes and advance the buffer's position. The caller must supply a buffer
     * already set to little-endian order.
     */
    public SparseExtentHeader(ByteBuffer buff) {
        magicNumber = buff.getInt();
        version = buff.getInt();
        flags = buff.getInt();
        capacity = buff.getLong();
        grainSize = buff.getLong();
        descriptorOffset = buff.getLong();
        descriptorSize = buff.getLong();
        numGTEsPerGT = buff.getInt();
        rgdOffset = buff.getLong();
        gdOffset = buff.getLong();
        overHead = buff.getLong();
        uncleanShutdown = buff.get() != 0;
        singleEndLineChar = buff.get();
        nonEndLineChar = buff.get();
        doubleEndLineChar1 = buff.get();
        doubleEndLineChar2 = buff.get();
        compressAlgorithm = buff.getShort();
    }

    /**
     * Checks run in order and the first failing one throws, so an image with several problems
     * reports only the earliest.
     */
    public void validateHeader() throws ImageVerificationException {
        if (magicNumber != VMDKConstants.SPARSE_MAGIC_NUMBER) {
            throw new ImageVerificationException("This does not appear to be a Stream Optimized VMDK. " +
                    "It contains invalid magic number " + magicNumber);
        }
        if (descriptorOffset == 0) {
            throw new ImageVerificationException("VMDK Descriptor does not exist.");
        }
        if (compressAlgorithm != VMDKConstants.COMPRESSION_DEFLATE) {
            throw new ImageVerificationException("File uses unsupported compression algorithm " + compressAlgorithm);
        }
        if ((flags & VMDKConstants.FLAGS_GRAINS_ARE_COMPRESSED) == 0) {
            throw new ImageVerificationException("File does not contain compressed grains.");
        }
        if ((flags & VMDKConstants.FLAGS_ALL_DATA_PRESENT) == 0) {
            throw new ImageVerificationException("File does not have all data present.");
        }
        if (uncleanShutdown) {
            throw new ImageVerificationException("File marked as unclean shutdown.");
        }
        if (corruptViaFtpTextMode()) {
            throw new ImageVerificationException("Perhaps this file has been transferred over ftp?");
        }
    }

    /**
     * The header stores the bytes "\n", " ", "\r" and "\n". A transfer that rewrites line endings
     * alters at least one of them, so any mismatch is reported.
     */
    private boolean corruptViaFtpTextMode() {
        return singleEndLineChar != VMDKConstants.HEADER_SINGLEENDLINE_CHAR ||
                nonEndLineChar != VMDKConstants.HEADER_NONENDLINE_CHAR ||
                doubleEndLineChar1 != VMDKConstants.HEADER_DOUBLEENDLINE_CHAR1 ||
                doubleEndLineChar2 != VMDKConstants.HEADER_DOUBLEENDLINE_CHAR2;
    }

    /**
     * Each directory entry covers 512 table entries × 128 sectors × 512 bytes, which is 32 MiB,
     * and the count is rounded up. A capacity of 2097152 sectors (1 GiB) gives 32 entries, and
     * 2097153 sectors gives 33. The fixed grain size is used here, not the grainSize field.
     */
    public int getNumberOfGDEntries() {
        double grainSizeInBytes = VMDKConstants.VMDK_SECTOR_SIZE * (double)VMDKConstants.FIXED_NUMBER_OF_GTES_PER_GT * VMDKConstants.FIXED_GRAIN_SIZE;
        return (int) Math.ceil((capacity * VMDKConstants.VMDK_SECTOR_SIZE) / grainSizeInBytes);
    }
}
