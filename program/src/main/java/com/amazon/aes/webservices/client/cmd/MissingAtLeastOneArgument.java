/*
 * Unchecked error holding an array of argument names, stored as passed; its message stays null.
 */
package com.amazon.aes.webservices.client.cmd;

public class MissingAtLeastOneArgument extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private String [] names;

  public MissingAtLeastOneArgument(String [] names) {
    this.names = names;
  }

  public String [] getNames() {
    return names;
  }
}
