/*
 * Names the four network interface attributes that can be modified, one for each factory.
 */
package com.amazon.aes.webservices.client;

public enum NetworkInterfaceAttributeType
{
  attachment, description, group, sourceDestCheck;

  private NetworkInterfaceAttributeType() {
  }
}
