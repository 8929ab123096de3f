package com.amazon.aes.webservices.client.vmconversion;

/**
 * convertedSize is compared, in bytes, against the requested volume size.
 */
public interface ImageFormatVerifier {
	/** Return the upper bound on the size of the expanded image. */
	long convertedSize();
	/**
	 * Return a humanly readable name for the image format.
	 */
    String descriptiveFormatName();
}
