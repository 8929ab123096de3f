// Stand-in for the vendor SDK's EC2 model class NetworkAclAssociation (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class NetworkAclAssociation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkAclAssociationId;
    private String networkAclId;
    private String subnetId;

    public String getNetworkAclAssociationId() { return networkAclAssociationId; }
    public NetworkAclAssociation withNetworkAclAssociationId(String networkAclAssociationId) { this.networkAclAssociationId = networkAclAssociationId; return this; }
    public String getNetworkAclId() { return networkAclId; }
    public NetworkAclAssociation withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
    public String getSubnetId() { return subnetId; }
    public NetworkAclAssociation withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
}
