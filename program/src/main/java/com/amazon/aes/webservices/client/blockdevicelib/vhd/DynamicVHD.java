package com.amazon.aes.webservices.client.blockdevicelib.vhd;

import com.amazon.aes.webservices.client.blockdevicelib.DiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.FileDiskImage;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;

import java.nio.ByteBuffer;

/** Parses the header, footer, and block allocation table of a VHD
 * image. We then support reading raw data from any location on such
 * an image.
 *
 * VHD images are comprised of a mirror of the hard disk footer,
 * followed by dynamic disk header, followed by a block allocation
 * table (BAT), followed by data blocks.
 */
public class DynamicVHD extends DiskImage {

    protected FileDiskImage image;
    private HardDiskFooter hardDiskFooter;
    private DynamicDiskHeader dynamicDiskHeader;
    private long[] blockAllocationTable;

    /**
     * Builds an instance from already parsed parts without reading a file; image stays null.
     */
    DynamicVHD(HardDiskFooter hardDiskFooter, DynamicDiskHeader diskHeader, long[] blockAllocationTable) {
        this.hardDiskFooter = hardDiskFooter;
        this.dynamicDiskHeader = diskHeader;
        this.blockAllocationTable = blockAllocationTable;
    }

    /**
     * The order is required. The footer supplies dataOffset for the header, and the header
     * supplies tableOffset and maxTableEntries for the table. Each part is verified before its
     * fields are used.
     */
    public DynamicVHD(FileDiskImage diskImage) throws ImageVerificationException {
        this.image = diskImage;
        hardDiskFooter = parseHardDiskFooterMirror();
        hardDiskFooter.verifyFooter();
        dynamicDiskHeader = parseDynamicDiskHeader();
        dynamicDiskHeader.verifyHeader();
        blockAllocationTable = loadBlockAllocationTable();
    }

    public long size() {
        return hardDiskFooter.currentSize;
    }

    /** We take offsets and convert them into the corresponding
     * offsets in the data block sections. For empty blocks, the
     * values are the default value for blank sectors, which is all
     * zeroes.
     */
    public byte[] read(long offsetInDisk, int readSize)
            throws ImageVerificationException
    {
        // Allocate a buffer of the requested size to be filled with data
        // around the specified location.
        byte[] bytes = new byte[readSize];

        // Calculate the range of bytes to read from the block device.
        long startOffset = offsetInDisk;
        // This is the last byte, inclusive. A read ending exactly on a block boundary therefore
        // does not reach into the next BAT entry.
        long endOffset = offsetInDisk + bytes.length - 1;

        // Find the range of entries in the BAT that correspond to the
        // range of bytes to read.
        int startBATIndex = findCorrespondingBATIndex(startOffset);
        // Throws if any part of the range lies beyond the table.
        int endBATIndex = findCorrespondingBATIndex(endOffset);

        // Calculate the size of the data block bitmap once, before
        // reading any block.
        int dataBlockBitmapSize = computeDataBlockBitmapSize();

        // Read the data blocks into the data section of the output array.
        int bytesFilled = 0;
        for (int i = startBATIndex; i <= endBATIndex; i++) {
            // Unallocated blocks are skipped, so their part of the output stays zero.
            if (blockAllocationTable[i] == VHDConstants.BAT_UNUSED_ENTRY)
                continue;

            // Get the block.
            long dataBlockLoc = blockAllocationTable[i] * VHDConstants.SECTOR_LENGTH + dataBlockBitmapSize;
            // The whole block is read even when only part of it overlaps the request.
            byte[] dataBlock = image.read(dataBlockLoc, dynamicDiskHeader.blockSize);

            // Copy as much of the block into the output array as possible.
            long dataBlockStartOffset = (long) i * dynamicDiskHeader.blockSize;
            if (rangesOverlap(dataBlockStartOffset, dataBlock.length, startOffset, bytes.length))
                bytesFilled += copyBytes(dataBlock, dataBlockStartOffset, dataBlock.length,
                                         bytes, startOffset);
        }
        return bytes;
    }

    protected int findCorrespondingBATIndex(long offset) throws ImageVerificationException {
        // Example: offset 5000000 with 2 MiB blocks gives index 2.
        int index = (int)(offset / dynamicDiskHeader.blockSize);

        if (index >=0 && index < blockAllocationTable.length)
            return index;
        else throw new ImageVerificationException("Failed to find BAT index corresponding to "+offset);
    }

    protected int computeDataBlockBitmapSize() {
        // One bit per sector, rounded up to whole sectors. A 2 MiB block has 4096 sectors, so 512
        // bytes. A 4 KiB block needs 1 byte, which still rounds up to 512.
        int bitmapSize = (dynamicDiskHeader.blockSize/VHDConstants.SECTOR_LENGTH)/VHDConstants.BITS_IN_BYTE;
        return ((bitmapSize+VHDConstants.SECTOR_LENGTH-1)/VHDConstants.SECTOR_LENGTH)
               * VHDConstants.SECTOR_LENGTH;
    }

    protected HardDiskFooter parseHardDiskFooterMirror() throws ImageVerificationException {
        ByteBuffer buff = image.readAsBuffer(VHDConstants.HARD_DISK_FOOTER_MIRROR_OFFSET,
                                             VHDConstants.HARD_DISK_FOOTER_SIZE);
        return new HardDiskFooter(buff);
    }

    protected DynamicDiskHeader parseDynamicDiskHeader() throws ImageVerificationException {
        ByteBuffer buff = image.readAsBuffer(hardDiskFooter.dataOffset,
                                             VHDConstants.DYNAMIC_DISK_HEADER_SIZE);
        return new DynamicDiskHeader(buff);
    }

    protected long[] loadBlockAllocationTable() throws ImageVerificationException {
        long BATLength = (long) dynamicDiskHeader.maxTableEntries * VHDConstants.BAT_ENTRY_SIZE;
        // Rejects table lengths that cannot fit in the file or in an int-sized read, before
        // anything is allocated.
        if (BATLength < 0 || BATLength > image.size() || BATLength > Integer.MAX_VALUE)
            throw new ImageVerificationException("Corrupt image. Block allocation table of "
                                                 +dynamicDiskHeader.maxTableEntries
                                                 +" entries does not fit in the image.");
        ByteBuffer buff = image.readAsBuffer(dynamicDiskHeader.tableOffset, (int) BATLength);
        long[] table = new long[dynamicDiskHeader.maxTableEntries];
        for (int i=0; i<table.length; i++)
            table[i] = getUnsignedInt(buff.getInt());
        return table;
    }

} // end of class DynamicVHD
