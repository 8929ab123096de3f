package com.amazon.aes.webservices.client;

public class InvalidCertException extends Exception {

    /**
     * Construct a new exception.
     *
     * @param cert the invalid cert.
     */
    public InvalidCertException(String cert) {
        // The cert text becomes the exception message, so it shows in getMessage() and stack
        // traces.
        super(cert);
    }
}
