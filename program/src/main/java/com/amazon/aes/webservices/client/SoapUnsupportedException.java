/*
 * Checked exception whose fixed message says the command needs access and secret keys.
 */
package com.amazon.aes.webservices.client;

public class SoapUnsupportedException extends Exception {

    public SoapUnsupportedException() {
        super("This command is only available when using an ACCESS_KEY (-O) and SECRET_KEY (-W), " +
                "see --help for more information.");
    }
}
