/*
 * Pairs a response of any type with the id of the request that produced it, plus an optional next
 * token.
 */
package com.amazon.aes.webservices.client;

public class RequestResultPair<T> implements RequestResult
{
  private T response;
  private String requestId;
  private String nextToken;

  /**
   * Leaves nextToken null, so getNextToken returns null for pairs built this way.
   */
  public RequestResultPair(T response, String requestId)
  {
    this.response = response;
    this.requestId = requestId;
    this.nextToken = null;
  }

  public RequestResultPair(T response, String requestId, String nextToken) {
    this.response = response;
    this.requestId = requestId;
    this.nextToken = nextToken;
  }

  public T getResponse()
  {
    return this.response;
  }

  public String getRequestId()
  {
    return this.requestId;
  }

  public String getNextToken() {
    return this.nextToken;
  }

  /**
   * Calls toString on both response and requestId, so either being null throws
   * NullPointerException; nextToken is not printed.
   */
  public String toString() {
    return "<" + this.response.toString() + ", " + this.requestId.toString() + ">";
  }
}
