// Stand-in for the vendor SDK's AmazonClientException (see README.md, "Stand-ins"): the members
// this project calls, written from its callers.
package com.amazonaws;

/** A failure on the client side: the request could not be sent or its answer not read. */
public class AmazonClientException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
