/*
 * Unchecked error carrying only a message, for a disallowed mix of arguments.
 */
package com.amazon.aes.webservices.client.cmd;

public class InvalidArgumentCombination extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public InvalidArgumentCombination(String msg) {
    super(msg);
  }
}
