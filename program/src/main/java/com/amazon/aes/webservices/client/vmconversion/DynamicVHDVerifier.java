/*
 * Checks that a file is a dynamic VHD and computes its expanded size. The constructor reads the
 * 512-byte footer at offset 0, validates its checksum, and takes the header location and disk type
 * from it, rejecting any type but 3. It then reads and validates the 1024-byte header at that
 * location, keeping the block size and maximum table entries whose product convertedSize returns.
 * The file is opened only for the constructor and is closed in its finally block. assertVHD and
 * diskType are static checks that each open the file independently.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Dynamic VHDs begin with a footer structure. The contents of that footer tell
 * you where to locate the header, which holds the block size and the maximum
 * number of block table entries.
 */
public class DynamicVHDVerifier implements ImageFormatVerifier {
	/**
	 * These are byte positions within the 512-byte footer (disk type, header location, footer
	 * checksum) or the 1024-byte header (header checksum, block size, table entries).
	 */
	private static final int DISK_TYPE_OFFSET = 60;
	private static final int HEADER_LOC_OFFSET = 20;
	private static final int FOOTER_CHECKSUM_OFFSET = 64;
	private static final int HEADER_CHECKSUM_OFFEST = 36;
	private static final int BLOCK_SIZE_OFFSET = 32;
	private static final int MAX_TABLE_ENTRIES_OFFSET = 28;
	private final static int DYNAMIC_FORMAT = 3;
	private final static int DIFFERENCING_FORMAT = 4;
	
	File diskImage;
	RandomAccessFile source;
	int headerOffset;
	int blockSize;
	int maximumTableEntries;
	
	public DynamicVHDVerifier(File diskImage) throws VerificationException {
		this.diskImage = diskImage;
		try {
			source = new RandomAccessFile(diskImage, "r");
			int diskType = processFooter();
			if (diskType != DYNAMIC_FORMAT)
				throw new VerificationException("Dynamic vhd format (disk-type = " + DYNAMIC_FORMAT + ") is expected but found "
						+ diskType);
			processHeader();
		} catch (FileNotFoundException e) {
			throw new VerificationException("Unable to open " + diskImage
					+ " for reading.");
		} catch (IOException e) {
			throw new VerificationException("Unable to verify file format: "
					+ e.getMessage() + ".");
		} finally {
			if (source != null) {
				try {
					source.close();
				} catch (IOException e) {
					// Nothing more to do if closing fails.
				}
			}
		}
	}

	/**
	 * Compares the first eight bytes, the length of "conectix", with that text. On a mismatch,
	 * those bytes are shown as a little-endian long in hex. A file shorter than eight bytes fails
	 * the read and is reported as a VerificationException.
	 */
	public static void assertVHD(File diskImage)
			throws VerificationException {
		try {
			String expected = "conectix";
			byte[] magic = IOHelpers.readFromFile(diskImage, expected.length());
			// Check that the file begins with exactly the right characters
			// in the right order.
			String actual = new String(magic);
			if (!expected.equals(actual)) {
				String magicAsHex = String.format("%x",
						BytesToValue.toLongLittleEndian(magic, 0));
				throw new VerificationException(
						"This does not appear to be a Dynamic VHD disk image (file begins with "
								+ magicAsHex + ").");
			}
		} catch (IOException e) {
			throw new VerificationException("Error reading from " + diskImage
					+ ": " + e.getMessage() + ".");
		}
	}
	
	/**
	 * Reads only the first 64 bytes and decodes the big-endian int at offset 60.
	 */
	public static int diskType(File diskImage) throws IOException {
		// Only the bytes up to the end of the disk type field are needed.
		byte[] buffer = IOHelpers.readFromFile(diskImage, DISK_TYPE_OFFSET + 4);
		return BytesToValue.toIntegerBigEndian(buffer, DISK_TYPE_OFFSET);
	}
	
	public static boolean isDynamicType(int type) {
		return type == DYNAMIC_FORMAT;
	}

	public static boolean isDifferencingType(int type) {
		return type == DIFFERENCING_FORMAT;
	}
	
	@Override
	public String descriptiveFormatName() {
		return "Dynamic VHD";
	}

	@Override
	public long convertedSize() {
		// The cast makes the product long so it cannot overflow an int. For example,
		// 2,097,152-byte blocks times 4096 entries gives 8,589,934,592.
		return maximumTableEntries * (long) blockSize;
	}
	
	private static final int FOOTER_SIZE = 0x200;
	protected int processFooter() throws IOException, VerificationException {
		// Read footer.
		byte[] buff = new byte[FOOTER_SIZE];
		source.seek(0);
		IOHelpers.reallyRead(source, buff, buff.length);
		if (!validateCheckSum(buff, buff.length, FOOTER_CHECKSUM_OFFSET)) 
			throw new VerificationException("Unable to parse this file: footer failed checksum validation.");
		// Only the four bytes at offset 20 are read, as a signed int, and processHeader later
		// seeks to that value.
		headerOffset = BytesToValue.toIntegerBigEndian(buff,
				HEADER_LOC_OFFSET);

		int diskType = BytesToValue.toIntegerBigEndian(buff,
				DISK_TYPE_OFFSET);		
		return diskType;
	}
	
	/**
	 * The stored checksum is read, and then its four bytes are zeroed in the caller's buffer so
	 * they do not count toward the sum. The computed value is the ones' complement of the sum of
	 * all unsigned bytes. For example, bytes summing to 1000 must carry a stored value of
	 * 0xFFFFFC17.
	 */
	protected boolean validateCheckSum(byte[] buff, int len, int checksumPos) {
		// validate checksum
		int foundChecksum = BytesToValue.toIntegerBigEndian(buff, checksumPos);
		buff[checksumPos+3] = 0;
		buff[checksumPos+2] = 0;
		buff[checksumPos+1] = 0;
		buff[checksumPos] = 0;
		int computedChecksum = 0;
		for (int i = 0; i < len; i++) {
			computedChecksum += BytesToValue.toUnsigned(buff[i]);
		}
		computedChecksum ^= 0xffffffff;
		if (computedChecksum != foundChecksum)
			return false;
		return true;
	}
	
	private final static int HEADER_SIZE = 0x400;
	private void processHeader() throws IOException, VerificationException {
		// Read header.
		byte[] buff = new byte[HEADER_SIZE];
		source.seek(headerOffset);
		IOHelpers.reallyRead(source, buff, buff.length);
		if (!validateCheckSum(buff, buff.length, HEADER_CHECKSUM_OFFEST)) 
			throw new VerificationException("Unable to parse this file: header failed checksum validation.");
		
		blockSize = BytesToValue.toIntegerBigEndian(buff,
				BLOCK_SIZE_OFFSET);
		maximumTableEntries = BytesToValue.toIntegerBigEndian(buff,
				MAX_TABLE_ENTRIES_OFFSET);
	}
}
