// Stand-in for the vendor SDK's EC2 model class InstanceNetworkInterface (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fields can be set only through the with-methods, and equality is by identity, unlike the SDK
 * class.
 */
public class InstanceNetworkInterface implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String subnetId;
    private String vpcId;
    private String ownerId;
    private String status;
    private String privateIpAddress;
    private String privateDnsName;
    private Boolean sourceDestCheck;
    private List<GroupIdentifier> groups;
    private InstanceNetworkInterfaceAttachment attachment;
    private List<InstancePrivateIpAddress> privateIpAddresses;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public InstanceNetworkInterface withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getSubnetId() { return subnetId; }
    public InstanceNetworkInterface withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getVpcId() { return vpcId; }
    public InstanceNetworkInterface withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getOwnerId() { return ownerId; }
    public InstanceNetworkInterface withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getStatus() { return status; }
    public InstanceNetworkInterface withStatus(String status) { this.status = status; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public InstanceNetworkInterface withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getPrivateDnsName() { return privateDnsName; }
    public InstanceNetworkInterface withPrivateDnsName(String privateDnsName) { this.privateDnsName = privateDnsName; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public InstanceNetworkInterface withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    /**
     * Groups and privateIpAddresses read as null until set, whereas the SDK getters return an
     * empty list. sourceDestCheck also lacks the SDK's isSourceDestCheck form.
     */
    public List<GroupIdentifier> getGroups() { return groups; }
    public InstanceNetworkInterface withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
    public InstanceNetworkInterfaceAttachment getAttachment() { return attachment; }
    public InstanceNetworkInterface withAttachment(InstanceNetworkInterfaceAttachment attachment) { this.attachment = attachment; return this; }
    public List<InstancePrivateIpAddress> getPrivateIpAddresses() { return privateIpAddresses; }
    public InstanceNetworkInterface withPrivateIpAddresses(List<InstancePrivateIpAddress> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
}
