/*
 * Lets callers read a request id from any typed result.
 */
package com.amazon.aes.webservices.client;

public interface RequestResult {
	public String getRequestId();
}
