// Stand-in for the vendor SDK's EC2 model class InstancePrivateIpAddress (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, equals and hashCode aren't overridden, so instances with equal fields
 * compare unequal.
 */
public class InstancePrivateIpAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private String privateIpAddress;
    private String privateDnsName;
    private Boolean primary;
    private InstanceNetworkInterfaceAssociation association;

    public String getPrivateIpAddress() { return privateIpAddress; }
    public InstancePrivateIpAddress withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getPrivateDnsName() { return privateDnsName; }
    public InstancePrivateIpAddress withPrivateDnsName(String privateDnsName) { this.privateDnsName = privateDnsName; return this; }
    public Boolean getPrimary() { return primary; }
    public InstancePrivateIpAddress withPrimary(Boolean primary) { this.primary = primary; return this; }
    public InstanceNetworkInterfaceAssociation getAssociation() { return association; }
    public InstancePrivateIpAddress withAssociation(InstanceNetworkInterfaceAssociation association) { this.association = association; return this; }
}
