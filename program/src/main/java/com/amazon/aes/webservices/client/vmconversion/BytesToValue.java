/*
 * Static helpers that build ints and longs from byte arrays in big- or little-endian order. Each
 * byte is masked to 0–255 first so sign extension cannot set higher bits.
 */
package com.amazon.aes.webservices.client.vmconversion;

public class BytesToValue {
	public static int toUnsigned(byte b) {
		return 0xff & b;
	}

	public static int toIntegerBigEndian(byte[] b, int start) {
		return ((toUnsigned(b[start]) << 24)
				| (toUnsigned(b[start + 1]) << 16)
				| (toUnsigned(b[start + 2]) << 8) | (toUnsigned(b[start + 3])));
	}

	/**
	 * The low word is masked with 0xffffffffL so a negative int cannot fill the upper 32 bits
	 * before the high word is ORed in.
	 */
	public static long toLongLittleEndian(byte buff[], int start) {
		return (toIntegerLittleEndian(buff, start) & 0xffffffffL)
				| (((long) toIntegerLittleEndian(buff, start + 4)) << 32);
	}

	public static int toIntegerLittleEndian(byte[] b, int start) {
		return (toUnsigned(b[start])
				| (toUnsigned(b[start + 1]) << 8)
				| (toUnsigned(b[start + 2]) << 16) | (toUnsigned(b[start + 3]) << 24));
	}
}
