/*
 * Shared sizes, header offsets, flag bits, descriptor keys and marker type codes for the VMDK
 * parsing classes. Several byte sizes are derived from sector and table-entry counts.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vmdk;

public class VMDKConstants {

    public static final int HEADER_OFFSET = 0;
    public static final int HEADER_SIZE = 512;
    public static final int VMDK_SECTOR_SIZE = 512;
    public static final int SPARSE_MAGIC_NUMBER = 0x564d444b; // SPARSE_MAGIC_NUMBER '  K  D  M  V'

    public static final byte HEADER_SINGLEENDLINE_CHAR = 0x0a; // \n
    public static final byte HEADER_NONENDLINE_CHAR = 0x20; // space
    public static final byte HEADER_DOUBLEENDLINE_CHAR1 = 0x0d; // \r
    public static final byte HEADER_DOUBLEENDLINE_CHAR2 = 0x0a; // \n

    public static final int FLAGS_GRAINS_ARE_COMPRESSED = 0x10000;
    public static final int FLAGS_ALL_DATA_PRESENT = 0x20000;

    // Descriptor related constants
    public static String DESCRIPTOR_SEPARATOR = "=|\n";
    public static String DESCRIPTOR_PARENTCID = "parentCID";
    public static String DESCRIPTOR_NOPARENT = "ffffffff";
    public static String DESCRIPTOR_CREATETYPE = "createType";
    public static String DESCRIPTOR_STREAM_OPTIMIZED = "streamOptimized";

    /**
     * Grain length in sectors: 128 × 512 bytes = 64 KiB.
     */
    public static final int FIXED_GRAIN_SIZE = 128;
    public static final int BLOCK_SIZE = 512;
    public static final int FIXED_NUMBER_OF_GTES_PER_GT = 512;
    public static final int FIXED_SIZE_OF_GT_ENTRY = 4;
    /**
     * 512 entries × 4 bytes = 2048 bytes per grain table.
     */
    public static final int FIXED_SIZE_OF_GT = FIXED_NUMBER_OF_GTES_PER_GT * FIXED_SIZE_OF_GT_ENTRY;

    public static final String GD_AT_END_HEXSTR = "ffffffffffffffff";

    public static final int COMPRESSION_DEFLATE = 1;

    /**
     * BLOCK_SIZE equals the sector size here, so this is one grain's byte length.
     */
    public static final int DATA_BLOCK_SIZE = BLOCK_SIZE * FIXED_GRAIN_SIZE; // 65536;

    public static final int MARKER_EOS = 0;
    public static final int MARKER_GT = 1;
    public static final int MARKER_GD = 2;
    public static final int MARKER_FOOTER = 3;
    public static final int MAX_MARKER_SIZE = 16;
    /**
     * A compressed grain marker has an 8-byte LBA and a 4-byte size; metadata markers add a 4-byte
     * type, reaching MAX_MARKER_SIZE.
     */
    public static final int COMPRESSED_GRAIN_MARKER_SIZE = 12;
}
