// Stand-in for the vendor SDK's EC2 model class InstanceNetworkInterfaceAssociation (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * There are no set-methods here, and equality is by identity rather than by field values as in the
 * SDK.
 */
public class InstanceNetworkInterfaceAssociation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String publicDnsName;
    private String ipOwnerId;

    public String getPublicIp() { return publicIp; }
    public InstanceNetworkInterfaceAssociation withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getPublicDnsName() { return publicDnsName; }
    public InstanceNetworkInterfaceAssociation withPublicDnsName(String publicDnsName) { this.publicDnsName = publicDnsName; return this; }
    public String getIpOwnerId() { return ipOwnerId; }
    public InstanceNetworkInterfaceAssociation withIpOwnerId(String ipOwnerId) { this.ipOwnerId = ipOwnerId; return this; }
}
