// Stand-in for the vendor SDK's EC2 model class NetworkInterface (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so two interfaces with
 * the same fields compare unequal.
 */
public class NetworkInterface implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String subnetId;
    private String vpcId;
    private String availabilityZone;
    private String description;
    private String ownerId;
    private String status;
    private String macAddress;
    private String privateIpAddress;
    private String privateDnsName;
    private Boolean sourceDestCheck;
    private List<GroupIdentifier> groups;
    private NetworkInterfaceAttachment attachment;
    private List<NetworkInterfacePrivateIpAddress> privateIpAddresses;
    private List<Tag> tags;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public NetworkInterface withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getSubnetId() { return subnetId; }
    public NetworkInterface withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getVpcId() { return vpcId; }
    public NetworkInterface withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public NetworkInterface withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getDescription() { return description; }
    public NetworkInterface withDescription(String description) { this.description = description; return this; }
    public String getOwnerId() { return ownerId; }
    public NetworkInterface withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getStatus() { return status; }
    public NetworkInterface withStatus(String status) { this.status = status; return this; }
    public String getMacAddress() { return macAddress; }
    public NetworkInterface withMacAddress(String macAddress) { this.macAddress = macAddress; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public NetworkInterface withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getPrivateDnsName() { return privateDnsName; }
    public NetworkInterface withPrivateDnsName(String privateDnsName) { this.privateDnsName = privateDnsName; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public NetworkInterface withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    /**
     * Returns null while unset, where the SDK getter gives an empty list. This also holds for
     * privateIpAddresses and tags.
     */
    public List<GroupIdentifier> getGroups() { return groups; }
    /**
     * Keeps the caller's list itself, while the SDK copies it into a list of its own.
     */
    public NetworkInterface withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
    public NetworkInterfaceAttachment getAttachment() { return attachment; }
    public NetworkInterface withAttachment(NetworkInterfaceAttachment attachment) { this.attachment = attachment; return this; }
    public List<NetworkInterfacePrivateIpAddress> getPrivateIpAddresses() { return privateIpAddresses; }
    public NetworkInterface withPrivateIpAddresses(List<NetworkInterfacePrivateIpAddress> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
    public List<Tag> getTags() { return tags; }
    public NetworkInterface withTags(List<Tag> tags) { this.tags = tags; return this; }
}
