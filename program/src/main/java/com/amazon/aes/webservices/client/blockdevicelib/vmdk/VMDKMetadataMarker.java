/*
 * Decodes a marker found at a given file offset: an 8-byte sector field, then a 4-byte size. A
 * nonzero size marks a compressed grain, and no type is read for it. A zero size marks a metadata
 * marker, which carries a 4-byte type. The predicates classify the marker from these two fields.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

public class VMDKMetadataMarker {

    private final long offsetInVMDK;
    /**
     * For a compressed grain this is the grain's logical LBA, which getLba returns.
     */
    private final long numSectors;
    private final int size;
    private final int type;

    public VMDKMetadataMarker(long offsetInVMDK, ByteBuffer buffer) {
        this.offsetInVMDK = offsetInVMDK;
        this.numSectors = buffer.getLong();
        this.size = buffer.getInt();
        // Compressed grain markers are only 12 bytes, so the type field is not read. The stored 0
        // also equals MARKER_EOS, which is why the metadata predicates check size first.
        if (!isCompressedGrain()) {
            this.type = buffer.getInt();
        } else {
            this.type = 0;
        }
    }

    public boolean isGrainTable() {
        return this.size == 0 && this.type == VMDKConstants.MARKER_GT;
    }

    public boolean isGrainDirectory() {
        return this.size == 0 && this.type == VMDKConstants.MARKER_GD;
    }

    public boolean isFooter() {
        return this.size == 0 && this.type == VMDKConstants.MARKER_FOOTER;
    }

    public boolean isCompressedGrain() {
        return this.size != 0;
    }

    public long getNumSectors() {
        return this.numSectors;
    }

    /**
     * Only compressed grains carry a logical sector address; any other marker throws.
     */
    public long getLba() throws ImageVerificationException {
        if (!isCompressedGrain()) {
            throw new ImageVerificationException("Trying to retrieve block device offset from non-grain marker " +
                    "offset:" + offsetInVMDK + ")");
        }
        return this.numSectors;
    }

    public long getOffsetInVMDK() {
        return this.offsetInVMDK;
    }

    public int getSize() {
        return this.size;
    }

    public int getType() {
        return this.type;
    }
}
