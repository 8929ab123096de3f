package com.amazon.aes.webservices.client.vmconversion;

import com.amazon.aes.webservices.client.vmconversionschema.Part;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;

/**
 * Slice out a part from the disk image and create a temp file. Include the ability to create an
 * S3 object put request for the part
 */
public class Slice {
	private final File sourceFile;
	private final Part part;
	private File file = null;

	/**
	 * Construction copies the byte range at once, so it costs disk I/O equal to the part size. The
	 * temp file stays until deleteFile or JVM exit.
	 */
	public Slice(File sourceFile, Part part) throws IOException, NoSuchAlgorithmException {
		this.sourceFile = sourceFile;
		this.part = part;
		sliceOutPart();
	}

	public PutObjectRequest createPutObjectRequest(String bucketName) {
        return new PutObjectRequest(bucketName, part.getKey(), file);
	}

	private void sliceOutPart() throws IOException, NoSuchAlgorithmException {
		// slice out the part into a temp file
		file = File.createTempFile(sourceFile.getName(), ".part" + part.getIndex());
		// This is a backstop in case deleteFile is never called.
		file.deleteOnExit();

		byte[] buff = new byte[64 * 1024];
		RandomAccessFile input = null;
		FileOutputStream outputStream = null;
		try {
			input = new RandomAccessFile(sourceFile, "r");
			input.seek(part.getByteRange().getStart());
			outputStream = new FileOutputStream(file);
			// The range is inclusive, hence the +1. For example, 0–4194303 gives 4194304 bytes.
			long sliceBytesToRead = part.getByteRange().getEnd()
					- part.getByteRange().getStart() + 1L;
			int bytesRead;
			while (sliceBytesToRead > 0l) {
				int bytesToRead = (sliceBytesToRead > buff.length ?
						buff.length : (int)sliceBytesToRead);
				bytesRead = input.read(buff, 0, bytesToRead);
				// A source shorter than the manifest's range ends the copy with an exception.
				if (bytesRead == -1) {
					throw new RuntimeException("Premature end of slice reached");
				}
				outputStream.write(buff, 0, bytesRead);
				sliceBytesToRead -= bytesRead;
			}
		} finally {
			if (input != null) {
				input.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}
	
	/**
	 * Delete the temporary slice file.
	 */
	public void deleteFile() {
		// After this call, createPutObjectRequest has no file to send. Call it only once the put
		// has finished.
		file.delete();
		file = null;
	}
}
