/*
 * Reads logical disk bytes out of a stream-optimized VMDK by walking the grain directory to grain
 * tables, then to compressed grain markers, and inflating any grain that overlaps the requested
 * range into the caller's buffer. The constructor loads the directory once from the backing file.
 * Each fillInBytes call then rescans the tables from the start. The protected decompress helpers
 * do the per-grain work.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

import com.amazon.aes.webservices.client.blockdevicelib.DiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.FileDiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class GrainIterator {

    private FileDiskImage image;
    /**
     * Byte offsets of the grain tables, converted from sector numbers; an entry of zero means
     * there is no table and it is skipped.
     */
    private long[] grainDirectory;

    protected GrainIterator() {
    }

    public GrainIterator(FileDiskImage image, long gdOffset,
                         int numberOfGDEntries) throws ImageVerificationException {
        this.image = image;
        // The entry count is cast to long so the product cannot overflow int. For example, 1000
        // entries need 4000 bytes between gdOffset and the end of the file.
        if (numberOfGDEntries < 0 || gdOffset < 0
                || (long) numberOfGDEntries * 4 > this.image.size() - gdOffset) {
            throw new ImageVerificationException("Invalid grain directory at offset " + gdOffset
                    + " with " + numberOfGDEntries + " entries");
        }
        ByteBuffer buffer = this.image.readLittleEndian(gdOffset, numberOfGDEntries * 4);
        grainDirectory = new long[numberOfGDEntries];
        for (int i = 0; i < numberOfGDEntries; i++) {
            // Entries are unsigned 32-bit sector numbers, turned into byte offsets; sector 3
            // becomes 1536.
            grainDirectory[i] = DiskImage.getUnsignedInt(buffer.getInt()) * VMDKConstants.VMDK_SECTOR_SIZE;
        }
    }

    public int fillInBytes(byte[] bytes, long offset) throws ImageVerificationException {
        // Inclusive last byte of the requested range.
        long endOffset = offset + bytes.length - 1;
        int bytesFilled = 0;
        for (long grainDirectoryEntry : grainDirectory) {
            if (grainDirectoryEntry != 0) {
                ByteBuffer buffer = image.readLittleEndian(grainDirectoryEntry, VMDKConstants.FIXED_SIZE_OF_GT);
                // The table is read as FIXED_SIZE_OF_GT, which is 2048 bytes. It is scanned as
                // BLOCK_SIZE entries of 4 bytes each, and since both counts are 512 the reads line
                // up.
                for (int j = 0; j < VMDKConstants.BLOCK_SIZE; j++) {
                    long gte = DiskImage.getUnsignedInt(buffer.getInt()) * VMDKConstants.VMDK_SECTOR_SIZE;
                    if (gte != 0L) {
                        ByteBuffer grainMarkerData = image.readLittleEndian(gte, VMDKConstants.MAX_MARKER_SIZE);
                        VMDKMetadataMarker grainMarker = new VMDKMetadataMarker(gte, grainMarkerData);
                        // The grain's logical start in bytes; LBA 256 gives 131072.
                        long grainStartOffset = grainMarker.getLba() * VMDKConstants.VMDK_SECTOR_SIZE;
                        // Each grain spans DATA_BLOCK_SIZE (65536) logical bytes, and grains that
                        // do not touch the request are skipped without inflating.
                        if (DiskImage.rangesOverlap(offset, bytes.length,
                                grainStartOffset, VMDKConstants.DATA_BLOCK_SIZE)) {
                            bytesFilled += decompressAndFillInBytes(bytes, offset, endOffset,
                                    grainMarker, grainStartOffset);
                        }
                        // Counts from every overlapping grain are summed, and the scan stops early
                        // once they reach the buffer length.
                        if (bytesFilled >= bytes.length) {
                            return bytesFilled;
                        }
                    }
                }
            }
        }
        return bytesFilled;
    }

    /**
     * Inflates the grain into a fresh 64 KiB buffer, then lets DiskImage.copyBytes copy the part
     * that overlaps the caller's range, returning the number of bytes copied.
     */
    protected int decompressAndFillInBytes(byte[] bytes, long startOffset, long endOffset,
                                           VMDKMetadataMarker grainMarker, long grainStartOffset)
            throws ImageVerificationException {
        byte[] decompressedData = new byte[VMDKConstants.DATA_BLOCK_SIZE];
        int decompressedBytes = decompress(grainMarker, decompressedData);
        int copiedLength = DiskImage.copyBytes(decompressedData, grainStartOffset, decompressedBytes,
                bytes, startOffset);
        return copiedLength;
    }

    protected int decompress(VMDKMetadataMarker grainMarker, byte[] decompressedData)
            throws ImageVerificationException {
        // The compressed stream starts right after the 12-byte grain marker, which holds an 8-byte
        // LBA and a 4-byte size.
        long compressedDataOffset = grainMarker.getOffsetInVMDK() + VMDKConstants.COMPRESSED_GRAIN_MARKER_SIZE;
        int compressedSize = grainMarker.getSize();
        // The size must be non-negative and fit between the data start and the end of the file
        // before anything is read.
        if (compressedSize < 0 || compressedSize > image.size() - compressedDataOffset) {
            throw new ImageVerificationException("Invalid compressed grain size " + compressedSize
                    + " at offset " + compressedDataOffset);
        }
        byte[] compressedGrain = image.read(compressedDataOffset, compressedSize);
        Inflater decompressor = new Inflater();
        decompressor.setInput(compressedGrain);
        try {
            // Inflate writes at most decompressedData.length bytes and returns how many it
            // produced. The finally block ends the Inflater on success and on failure alike.
            return decompressor.inflate(decompressedData);
        } catch (DataFormatException e) {
            throw new ImageVerificationException("Failed to decompress grain at offset " + compressedDataOffset);
        } finally {
            decompressor.end();
        }
    }
}
