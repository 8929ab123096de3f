package com.amazon.aes.webservices.client.cmd;

/**
 * Unchecked error carrying the name of the option and the value it was given. No message is set.
 */
public class InvalidArgument extends RuntimeException {

  private String name;
  private String value;

  private static final long serialVersionUID = 1L;

  public InvalidArgument(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
