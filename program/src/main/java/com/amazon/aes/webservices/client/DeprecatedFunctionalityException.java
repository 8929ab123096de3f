package com.amazon.aes.webservices.client;

/**
 * Indicates that you have attempted to use some functionality that is now
 * deprecated and is no longer available.
 */
public class DeprecatedFunctionalityException extends Exception {

    /**
     * The message is fixed; no constructor accepts custom text or a cause.
     */
    public DeprecatedFunctionalityException() {
        super("The functionality you have requested has been deprecated and "
                + "is no longer available.");
    }
}
