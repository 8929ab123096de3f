package com.amazon.aes.webservices.client.blockdevicelib;

/**
 * Thrown when the image does not conform to expected conditions
 */
public class ImageVerificationException extends Exception {

    private static final long serialVersionUID = -1494166086187233529L;

    public ImageVerificationException(String msg) {
        super(msg);
    }

    /**
     * The cause may be null; Throwable accepts that.
     */
    public ImageVerificationException(String msg, Throwable cause) {
        super(msg, cause);
    }

} // end of class ImageVerificationException
