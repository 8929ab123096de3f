/*
 * Immutable holder for one gateway id, set by the constructor and read through getGatewayId.
 */
package com.amazon.aes.webservices.client;

public class PropagatingVgwDescription
{
  private final String gatewayId;

  public PropagatingVgwDescription(String gatewayId)
  {
    this.gatewayId = gatewayId;
  }

  public String getGatewayId() {
    return this.gatewayId;
  }
}
