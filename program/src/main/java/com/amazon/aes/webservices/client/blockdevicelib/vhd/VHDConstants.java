/*
 * Sizes, offsets, cookie strings and type codes used to locate, parse and check the VHD footer,
 * the dynamic header and the block allocation table.
 */
package com.amazon.aes.webservices.client.blockdevicelib.vhd;

/** Constants for VHD file parsing.
 */
public class VHDConstants {

    // The size of a sector in the VHD format.
    public static final int SECTOR_LENGTH = 512; // bytes

    /**
     * The footer is read from this mirror copy at the start of the file.
     */
    public static final int HARD_DISK_FOOTER_MIRROR_OFFSET = 0;
    public static final int HARD_DISK_FOOTER_SIZE = 512;

    public static final String FOOTER_COOKIE = "conectix";

    public static final int FOOTER_DISK_TYPE_FIXED = 2;
    public static final int FOOTER_DISK_TYPE_DYNAMIC = 3;
    public static final int FOOTER_DISK_TYPE_DIFFERENCING = 4;

    public static final int FOOTER_CHECKSUM_OFFSET = 64;
    public static final int FOOTER_CHECKSUM_LENGTH = 4;

    public static final int DYNAMIC_DISK_HEADER_SIZE = 1024;

    public static final String DYNAMIC_DISK_COOKIE = "cxsparse";

    public static final int DYNAMIC_DISK_CHECKSUM_OFFSET = 36;
    public static final int DYNAMIC_DISK_CHECKSUM_LENGTH = 4;

    public static final int BAT_ENTRY_SIZE = 4;
    /**
     * Table entries are read as unsigned 32-bit values, so an all-ones entry equals this long; the
     * blocks it marks are skipped and read back as zeros.
     */
    public static final long BAT_UNUSED_ENTRY = 0xffffffffL;

    public static final int BITS_IN_BYTE = 8;

} // end of class VHDConstants
