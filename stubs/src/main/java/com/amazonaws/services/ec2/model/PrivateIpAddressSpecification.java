// Stand-in for the vendor SDK's EC2 model class PrivateIpAddressSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals or hashCode, unlike the SDK class.
 */
public class PrivateIpAddressSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String privateIpAddress;
    private Boolean primary;

    public String getPrivateIpAddress() { return privateIpAddress; }
    public PrivateIpAddressSpecification withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public Boolean getPrimary() { return primary; }
    public PrivateIpAddressSpecification withPrimary(Boolean primary) { this.primary = primary; return this; }
}
