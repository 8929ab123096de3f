/*
 * Immutable record of one private IP address: the address, its DNS name, whether it is primary,
 * and its association description.
 */
package com.amazon.aes.webservices.client;

public class PrivateIpAddressDescription
{
  private final String privateIpAddress;
  private final String privateDnsName;
  private final Boolean primary;
  private final NetworkInterfaceAssociationDescription association;

  /**
   * privateDnsName is the last parameter, unlike the field order. isPrimary returns the Boolean as
   * given, so it may be null rather than false.
   */
  public PrivateIpAddressDescription(String privateIpAddress, Boolean primary, NetworkInterfaceAssociationDescription association, String privateDnsName)
  {
    this.privateIpAddress = privateIpAddress;
    this.primary = primary;
    this.association = association;
    this.privateDnsName = privateDnsName;
  }

  public String getPrivateIpAddress() {
    return this.privateIpAddress;
  }
  public Boolean isPrimary() {
    return this.primary;
  }
  public NetworkInterfaceAssociationDescription getAssociation() {
    return this.association;
  }
  public String getPrivateDnsName() {
    return this.privateDnsName;
  }
}
