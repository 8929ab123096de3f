/*
 * Pairs a typed response with the request id that produced it, exposing the id through
 * RequestResult.
 */
package com.amazon.aes.webservices.client;

public class RequestResultPair<T> implements RequestResult {
    private T response;
    private String requestId;

    public RequestResultPair(T response, String requestId) {
	this.response = response;
	this.requestId = requestId;
    }

    public T getResponse() {
	return response;
    }

    public String getRequestId() {
	return requestId;
    }
 
    /**
     * Renders as <response, requestId> and throws NullPointerException if either part is null.
     */
    public String toString() {
	return "<" + this.response.toString() + ", " + this.requestId.toString() + ">";
    }
}
