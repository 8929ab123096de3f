// Stand-in for the vendor SDK's EC2 model class NetworkInterfaceAssociation (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class NetworkInterfaceAssociation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String publicDnsName;
    private String ipOwnerId;
    private String allocationId;
    private String associationId;

    public String getPublicIp() { return publicIp; }
    public NetworkInterfaceAssociation withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getPublicDnsName() { return publicDnsName; }
    public NetworkInterfaceAssociation withPublicDnsName(String publicDnsName) { this.publicDnsName = publicDnsName; return this; }
    public String getIpOwnerId() { return ipOwnerId; }
    public NetworkInterfaceAssociation withIpOwnerId(String ipOwnerId) { this.ipOwnerId = ipOwnerId; return this; }
    public String getAllocationId() { return allocationId; }
    public NetworkInterfaceAssociation withAllocationId(String allocationId) { this.allocationId = allocationId; return this; }
    public String getAssociationId() { return associationId; }
    public NetworkInterfaceAssociation withAssociationId(String associationId) { this.associationId = associationId; return this; }
}
