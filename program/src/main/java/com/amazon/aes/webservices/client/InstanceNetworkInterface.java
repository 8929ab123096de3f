/*
 * Holds the values that Jec2SdkImpl.networkInterfaces copies from one network interface of an
 * instance in the service's answer, unchanged, and hands them back through getters. Within a
 * reservation it is one element of an instance's interface list, next to the instance's other
 * fields.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * A network interface as attached to an instance in a reservation.
 */
public class InstanceNetworkInterface {
    private final String networkInterfaceId;
    private final String subnetId;
    private final String vpcId;
    private final String ownerId;
    private final String status;
    private final String privateIpAddress;
    private final String privateDnsName;
    /**
     * Boxed, so a flag the answer leaves out stays null instead of reading as false.
     */
    private final Boolean sourceDestCheck;
    /**
     * Null when the interface has no attachment in the answer; Jec2SdkImpl builds it only from a
     * non-null SDK attachment.
     */
    private final InstanceNetworkInterfaceAttachmentDescription attachment;
    /**
     * Jec2SdkImpl passes a freshly built list here, one entry per private address of the
     * interface, each carrying its public association or null; that list is empty rather than null
     * when no address is listed.
     */
    private final List<InstancePrivateIpAddressResponseDescription> privateIpAddresses;
    /**
     * Each group keeps both its id and its name, as Jec2SdkImpl.groups builds them from the
     * answer.
     */
    private final List<GroupDescription> securityGroups;

    /**
     * Any argument may be null; Outputter skips a null attachment, address list or group list.
     */
    public InstanceNetworkInterface(String networkInterfaceId, String subnetId, String vpcId, String ownerId,
            String status, String privateIpAddress, String privateDnsName, Boolean sourceDestCheck,
            InstanceNetworkInterfaceAttachmentDescription attachment,
            List<InstancePrivateIpAddressResponseDescription> privateIpAddresses,
            List<GroupDescription> securityGroups) {
        this.networkInterfaceId = networkInterfaceId;
        this.subnetId = subnetId;
        this.vpcId = vpcId;
        this.ownerId = ownerId;
        this.status = status;
        this.privateIpAddress = privateIpAddress;
        this.privateDnsName = privateDnsName;
        this.sourceDestCheck = sourceDestCheck;
        this.attachment = attachment;
        this.privateIpAddresses = privateIpAddresses;
        this.securityGroups = securityGroups;
    }

    public String getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public String getVpcId() {
        return vpcId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getStatus() {
        return status;
    }

    public String getPrivateIpAddress() {
        return privateIpAddress;
    }

    public String getPrivateDnsName() {
        return privateDnsName;
    }

    public Boolean getSourceDestCheck() {
        return sourceDestCheck;
    }

    public InstanceNetworkInterfaceAttachmentDescription getAttachment() {
        return attachment;
    }

    public List<InstancePrivateIpAddressResponseDescription> getPrivateIpAddresses() {
        return privateIpAddresses;
    }

    public List<GroupDescription> getSecurityGroups() {
        return securityGroups;
    }
}
