package com.amazon.aes.webservices.client;

/**
 * Thrown by the client for a dry run; the message is the service's answer, which BaseCmd prints.
 * Unchecked, so the client can throw it from any call.
 */
public class AuthDryRunException extends RuntimeException {

    public AuthDryRunException(String message) {
        super(message);
    }
}
