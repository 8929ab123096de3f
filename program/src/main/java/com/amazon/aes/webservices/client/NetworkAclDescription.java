/*
 * Holds one network ACL as returned data: its id, VPC, default marker, associations, entries and
 * tags, all public and set by the constructor.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class NetworkAclDescription
{
  public String networkAclId;
  public String vpcId;
  public Boolean networkDefault;

  public List<NetworkAclAssociationDescription> associations;
  public List<NetworkAclEntryDescription> entries;
  public List<ResourceTagDescription> tags;

  /**
   * networkDefault is the last parameter although it is declared third; the lists are stored by
   * reference, and networkDefault may be null.
   */
  public NetworkAclDescription(String networkAclId, String vpcId, List<NetworkAclAssociationDescription> associations, List<NetworkAclEntryDescription> entries, List<ResourceTagDescription> tags, Boolean networkDefault)
  {
    this.networkAclId = networkAclId;
    this.vpcId = vpcId;
    this.associations = associations;
    this.entries = entries;
    this.tags = tags;
    this.networkDefault = networkDefault;
  }
}
