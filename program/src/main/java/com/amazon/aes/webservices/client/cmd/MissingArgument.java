/*
 * Unchecked error holding a missing argument's name; its message stays null, so callers read
 * getName.
 */
package com.amazon.aes.webservices.client.cmd;

public class MissingArgument extends RuntimeException {

  private String name;

  private static final long serialVersionUID = 1L;

  public MissingArgument(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
