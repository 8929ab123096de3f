// Stand-in for the vendor SDK's EC2 model class NetworkInterfacePrivateIpAddress (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class NetworkInterfacePrivateIpAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private String privateIpAddress;
    private String privateDnsName;
    private Boolean primary;
    private NetworkInterfaceAssociation association;

    public String getPrivateIpAddress() { return privateIpAddress; }
    public NetworkInterfacePrivateIpAddress withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getPrivateDnsName() { return privateDnsName; }
    public NetworkInterfacePrivateIpAddress withPrivateDnsName(String privateDnsName) { this.privateDnsName = privateDnsName; return this; }
    public Boolean getPrimary() { return primary; }
    public NetworkInterfacePrivateIpAddress withPrimary(Boolean primary) { this.primary = primary; return this; }
    public NetworkInterfaceAssociation getAssociation() { return association; }
    public NetworkInterfacePrivateIpAddress withAssociation(NetworkInterfaceAssociation association) { this.association = association; return this; }
}
