/*
 * Unchecked error that stores the offending range text; no message is set, so callers read
 * getRange.
 */
package com.amazon.aes.webservices.client.cmd;

public class InvalidRange extends RuntimeException {

  private String range;

  private static final long serialVersionUID = 1L;

  public InvalidRange(String range) {
    this.range = range;
  }

  public String getRange() {
    return range;
  }
}
