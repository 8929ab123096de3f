package com.amazon.aes.webservices.client;

public class InvalidMapping extends Exception {

    /**
     * Construct a new exception.
     *
     * @param mapping the invalid mapping.
     */
    public InvalidMapping(String mapping) {
        // The mapping text becomes the exception message, so it shows in getMessage() and stack
        // traces.
        super(mapping);
    }
}
