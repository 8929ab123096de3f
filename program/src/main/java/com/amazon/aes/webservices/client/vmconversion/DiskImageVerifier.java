/*
 * Checks a disk image file against expected values: its exact byte length, its SHA-1 checksum
 * compared ignoring case, and whether the size it expands to, reported by a format-specific
 * verifier, fits within a requested volume size in GiB. Each check prints the value it measured to
 * the output stream before comparing, and throws VerificationException on a mismatch. The checksum
 * reads the file in 64 KiB chunks into a SHA-1 digest, while an optional progress bar runs on its
 * own single-thread executor and receives running byte totals. The checks share only the file and
 * the stream, so they can be called in any order.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiskImageVerifier {
	/**
	 * The product is 1073741824 (2^30), which still fits in int before it is widened to long.
	 */
	final static long ONE_GIG = 1024 * 1024 * 1024;
	final static int READ_CHUNK_SIZE = 64 * 1024;
	
	File diskImage;
	PrintStream out;
	
	public DiskImageVerifier(File diskImage) {
		this(diskImage, System.out);
	}
	
	public DiskImageVerifier(File diskImage, PrintStream out) {
		this.diskImage = diskImage;
		this.out = out;
	}
	
	private String humanReadableSize(long size) {
		// For example, 1610612736 bytes prints as "1610612736 bytes (1.50 GiB)".
		return String.format("%d bytes (%.02f GiB)", size, ((double) size) / ((double) ONE_GIG));
	}
	
	public void validateFileLength(long expectedSize) throws VerificationException {
		long actualSize = diskImage.length();
		out.format("Disk image size: %s\n", humanReadableSize(actualSize));
		if (actualSize != expectedSize) {
			throw new VerificationException("The file size of " + diskImage
					+ " is " + actualSize
					+ ".  The expected file size for this task is "
					+ expectedSize);
		}
	}
	
	/**
	 * Case-insensitive, so an upper-case expected checksum still matches the lower-case hex from
	 * digestHexString.
	 */
	protected boolean equalStrings(String s1, String s2) {
		return String.CASE_INSENSITIVE_ORDER.compare(s1, s2) == 0;
	}
	
	public void verifyChecksum(String expectedChecksum) throws VerificationException
	{
		String actualChecksum;
		try {
			// Passing false shows the progress bar during the read.
			actualChecksum = calculateImageChecksum(false);
		} catch (IOException e) {
			throw new VerificationException("Unable to read from " + diskImage + " to verify its checksum: " + e.getMessage());
		}
		out.println("Disk image checksum: " + actualChecksum);
		if (!equalStrings(expectedChecksum, actualChecksum)) {
			throw new VerificationException("The SHA1 checksum of " + diskImage
					+ " is " + actualChecksum
					+ ".  The expected checksum for this task is "
					+ expectedChecksum);
		}
	}
	
	/**
	 * Only an expanded size above the requested volume fails; an equal or smaller one passes.
	 */
	public void validateImageFormat(String formatType, int ebsGigs) throws VerificationException {
		VerifierFactory factory = new VerifierFactory(formatType);
		// The factory picks the verifier from formatType; convertedSize then gives the size the
		// image expands to.
		ImageFormatVerifier verifier = factory.getVerifier(diskImage);
		long actualConvertedSize = verifier.convertedSize();
		out.format("Disk image format: %s\n", verifier.descriptiveFormatName());
		out.format("Converted volume size: %s\n", humanReadableSize(actualConvertedSize));
		// The multiplication is done in long; e.g. 4 GiB would not fit in an int.
		long expectedConvertedSize = ebsGigs * ONE_GIG;
		out.format("Requested EBS volume size: %s\n", humanReadableSize(expectedConvertedSize));

		if (actualConvertedSize > expectedConvertedSize) {
			throw new VerificationException(
					"You don't have a large enough volume for this disk image.\n"
							+ "This file will expand to "
							+ actualConvertedSize + " bytes, yet your "
							+ ebsGigs + " GiB EBS volume can only store "
							+ expectedConvertedSize + " bytes.");
		}
	}

	/**
	 * With noStatus set nothing is printed. Progress counts bytes read against the file length.
	 */
	public String calculateImageChecksum(boolean noStatus) throws IOException {
		FileInputStream in = new FileInputStream(diskImage);
		try {
		byte[] buf = new byte[READ_CHUNK_SIZE];
		int bytesRead = 0;
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new InternalException(
					"Internal exception: unable to locate SHA1 library.");
		}
        AsciiProgressBar progress = new AsciiProgressBar(diskImage.length(), System.currentTimeMillis(),
                AsciiProgressBar.BarCallerType.IMPORTER, out);
        ExecutorService bar = Executors.newSingleThreadExecutor();
        long bytesDone = 0;

        if (!noStatus) {
		    out.println("Calculating image checksum, this may take several minutes.");
		    progress.preamble();
		    // The bar runs on another thread and is fed through updateCompleted from this loop.
		    bar.submit(progress);
        }
        while ((bytesRead = in.read(buf, 0, READ_CHUNK_SIZE)) != -1) {
            if (!noStatus)
                progress.updateCompleted(bytesDone += bytesRead);
			sha1.update(buf, 0, bytesRead);
		}
        // shutdownNow interrupts the bar's thread, and it runs even when noStatus left the
        // executor unused.
        bar.shutdownNow();
        if (!noStatus)
            progress.postamble();
		return digestHexString(sha1);
		} finally {
			in.close();
		}
	}

	/**
	 * Two lower-case hex digits per byte, so a SHA-1 digest gives 40 characters.
	 */
	protected String digestHexString(MessageDigest digest) {
		StringWriter sw = new StringWriter(40);
		PrintWriter writer = new PrintWriter(sw);
		for (byte b: digest.digest())
			writer.printf("%02x", b & 0xFF);
		writer.flush();
		return sw.toString();
	}
}
