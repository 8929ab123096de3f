package com.amazon.aes.webservices.client;

/**
 * 
 * The result of confirming a product instance.
 * 
 */
public class ConfirmProductInstanceDescription {
  /**
   * True if product code attache to the instance confirmed.
   */
  public boolean confirmed;
  /**
   * The instance owner id.
   */
  public String ownerId;

  /**
   * Both fields are public and not final, so callers can change them after construction.
   */
  public ConfirmProductInstanceDescription(boolean confirmed,
      String ownerId) {
    this.confirmed = confirmed;
    this.ownerId = ownerId;
  }
}
