package com.amazon.aes.webservices.client.vmconversion;

/**
 * It is unchecked, so it can escape Runnable tasks and methods without throws clauses.
 */
public class InternalException extends RuntimeException {
	public InternalException(String msg) {
	    super(msg);
	}    
}
