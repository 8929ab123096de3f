/*
 * Unchecked error holding a positional argument's name in a field instead of the exception
 * message.
 */
package com.amazon.aes.webservices.client.cmd;

public class MissingNonOption extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private String name;

  public MissingNonOption(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
