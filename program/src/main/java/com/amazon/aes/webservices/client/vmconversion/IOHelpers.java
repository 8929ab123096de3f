/*
 * Reads exact byte counts. reallyRead loops because RandomAccessFile.read may return fewer bytes
 * than requested, and it throws EOFException if the file ends first. readFromFile uses it to
 * return a file's first size bytes and closes the file even when the read fails.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IOHelpers {
	public static void reallyRead(RandomAccessFile source, byte[] buf, int len) throws IOException {
		int total = 0;
		while (total < len) {
			int read = source.read(buf, total, len -total);
			if (read < 0)
				throw new EOFException("premature end of file");
			total += read;
		}
	}
	
	public static byte[] readFromFile(File source, int size) throws IOException {
		byte[] buffer = new byte[size];
		RandomAccessFile in = new RandomAccessFile(source, "r");
		try {
			reallyRead(in, buffer, size);
		} finally {
			in.close();
		}
		return buffer;
	}
}
