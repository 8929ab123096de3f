/*
 * Checked exception that puts the given parameter name into a fixed message saying it needs access
 * and secret keys.
 */
package com.amazon.aes.webservices.client;

public class UnsupportedParameterForSoapException extends Exception {

    public UnsupportedParameterForSoapException(String paramaterName) {
        super("The " + paramaterName + " parameter is only available when using an ACCESS_KEY (-O)" +
                " and SECRET_KEY (-W).");
    }
}
