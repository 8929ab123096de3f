/*
 * Checked exception whose fixed message says private key authentication is no longer supported by
 * the CLI and points to documentation.
 */
package com.amazon.aes.webservices.client;

public class SoapHasBeenDeprecatedException extends Exception {

    public SoapHasBeenDeprecatedException() {
        super("Private key authentication has been deprecated from the CLI. Please refer to the " +
                "following documentation for more details: " +
                "http://docs.aws.amazon.com/AWSEC2/latest/UserGuide/using-soap-api.html");
    }
}
