package com.amazon.aes.webservices.client;

public class InvalidKeyException extends Exception {

    /**
     * Construct a new exception.
     *
     * @param key the invalid key.
     */
    public InvalidKeyException(String key) {
        // The key text becomes the exception message, so it shows in getMessage() and stack
        // traces.
        super(key);
    }
}
