package com.amazon.aes.webservices.client.cmd;

/**
 * Unchecked error whose message is printed as it is (BaseCmd reports it and exits with status 1).
 */
public class GeneralError extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public GeneralError(String message) {
    super(message);
  }

  public GeneralError(String message, Throwable cause) {
    super(message, cause);
  }
}
