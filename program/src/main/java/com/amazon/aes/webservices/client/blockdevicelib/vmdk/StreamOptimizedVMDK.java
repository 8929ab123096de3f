/*
 * Presents a stream-optimized VMDK file as a DiskImage whose size is the logical capacity. The
 * constructor parses the header, then the footer only when the header's gdOffset is the all-ones
 * marker, then the descriptor, and finally loads the grain directory. Reads are delegated to the
 * GrainIterator built in that last step.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

import com.amazon.aes.webservices.client.blockdevicelib.DiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.FileDiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

public class StreamOptimizedVMDK extends DiskImage {

    protected FileDiskImage image;

    protected SparseExtentHeader header = null;
    protected SparseExtentHeader footer = null;
    protected VMDKDescriptor descriptor = null;
    protected GrainIterator grainIterator = null;

    /**
     * This order is required. isGDOffsetAtFooter needs the header, and loadGrainDirectory reads
     * footer.gdOffset when the marker is set, so the footer must already be parsed by then.
     */
    public StreamOptimizedVMDK(FileDiskImage diskImage) throws ImageVerificationException {
        image = diskImage;
        parseHeader();
        if (isGDOffsetAtFooter()) {
            parseFooter();
        }
        parseDescriptor();
        loadGrainDirectory();
    }

    @Override
    public long size() {
        // Capacity is counted in sectors; 2048 sectors gives 1048576 bytes.
        return header.capacity * VMDKConstants.VMDK_SECTOR_SIZE;
    }

    @Override
    public byte[] read(long offset, int length) throws ImageVerificationException {
        // Bytes not covered by any grain stay zero, and the array always has the requested length
        // because the fill count is not checked.
        byte[] bytes = new byte[length];
        if (grainIterator == null) {
            throw new ImageVerificationException("VMDK verifier not initialized.");
        }
        grainIterator.fillInBytes(bytes, offset);
        return bytes;
    }

    protected void parseHeader() throws ImageVerificationException {
        ByteBuffer buff = image.readLittleEndian(VMDKConstants.HEADER_OFFSET, VMDKConstants.HEADER_SIZE);
        header = new SparseExtentHeader(buff);
        header.validateHeader();
    }

    protected void parseFooter() throws ImageVerificationException {
        // The footer sits 1024 bytes before the end of the file, in the second-to-last 512-byte
        // block.
        long footerLoc = image.size() - (VMDKConstants.HEADER_SIZE * 2);
        ByteBuffer buff = image.readLittleEndian(footerLoc, VMDKConstants.HEADER_SIZE);
        footer = new SparseExtentHeader(buff);
        footer.validateHeader();
    }

    protected void parseDescriptor() throws ImageVerificationException {
        long imageSectors = image.size() / VMDKConstants.VMDK_SECTOR_SIZE;
        // Bounds are checked in sectors. The last condition keeps descriptorSize × 512 within int,
        // so the cast and multiply in the read below cannot overflow.
        if (header.descriptorOffset < 0 || header.descriptorSize < 0
                || header.descriptorOffset > imageSectors
                || header.descriptorSize > imageSectors - header.descriptorOffset
                || header.descriptorSize > Integer.MAX_VALUE / VMDKConstants.VMDK_SECTOR_SIZE) {
            throw new ImageVerificationException("Invalid VMDK descriptor location: offset "
                    + header.descriptorOffset + ", size " + header.descriptorSize);
        }
        byte[] buff = image.read(header.descriptorOffset * VMDKConstants.VMDK_SECTOR_SIZE,
                (int) header.descriptorSize * VMDKConstants.VMDK_SECTOR_SIZE);
        descriptor = new VMDKDescriptor(buff);
        descriptor.validateDescriptor();
    }

    protected void loadGrainDirectory() throws ImageVerificationException {
        // The sector offset is converted to bytes, and the entry count always comes from the
        // header's capacity.
        long gdOffset = (isGDOffsetAtFooter() ? footer.gdOffset : header.gdOffset) * VMDKConstants.VMDK_SECTOR_SIZE;
        int numberOfGDEntries = header.getNumberOfGDEntries();
        grainIterator = new GrainIterator(image, gdOffset, numberOfGDEntries);
    }

    // A header gdOffset of all ones means the grain directory location is stored in the footer
    private boolean isGDOffsetAtFooter() {
        // Long.toHexString prints the value as unsigned, so only -1 produces sixteen f digits.
        return Long.toHexString(header.gdOffset).equals(VMDKConstants.GD_AT_END_HEXSTR);
    }
}
