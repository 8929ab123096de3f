/*
 * Immutable description of one private IP address, with its DNS name, primary flag and
 * association, all set once by the constructor, which takes the DNS name last.
 */
package com.amazon.aes.webservices.client;

public class InstancePrivateIpAddressResponseDescription {
  
  private final String privateIpAddress;
  private final String privateDnsName;
  private final Boolean primary;
  private final InstanceNetworkInterfaceAssociationDescription association;

  public InstancePrivateIpAddressResponseDescription(String privateIpAddress,
      Boolean primary,
      InstanceNetworkInterfaceAssociationDescription association, String privateDnsName) {
    super();
    this.privateIpAddress = privateIpAddress;
    this.primary = primary;
    this.association = association;
    this.privateDnsName = privateDnsName;
  }
  
  public String getPrivateIpAddress() {
    return privateIpAddress;
  }

  /**
   * Returns a Boolean that can be null, so using it directly in a condition can throw
   * NullPointerException.
   */
  public Boolean isPrimary() {
    return primary;
  }

  public InstanceNetworkInterfaceAssociationDescription getAssociation() {
    return association;
  }

  public String getPrivateDnsName() {
    return privateDnsName;
  }
}
