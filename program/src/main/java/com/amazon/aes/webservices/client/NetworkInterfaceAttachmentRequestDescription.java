/*
 * Carries the settings for one interface of a launch request. The constructor takes all ten values
 * in a fixed order and stores them without checks. Only associatePublicIpAddress can change
 * afterwards, through its setter, so a caller can adjust that flag on a description that is
 * already built.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * A network interface to attach at launch: an existing interface (networkInterfaceId) or a new one
 * built from the subnet, addresses and groups. Every field but deviceIndex may be null (not sent).
 */
public class NetworkInterfaceAttachmentRequestDescription {
    private final String networkInterfaceId;
    private final Integer deviceIndex;
    private final String subnetId;
    private final String description;
    private final String privateIpAddress;
    /**
     * Both lists are assigned, not copied, so later changes the caller makes to them show through
     * the getters.
     */
    private final List<String> groupIds;
    private final Boolean deleteOnTermination;
    private final List<String> secondaryPrivateIpAddresses;
    /**
     * Stored next to the explicit address list; the constructor neither checks nor combines the
     * two.
     */
    private final Integer secondaryPrivateIpAddressCount;
    /**
     * The only field that is not final, which lets setAssociatePublicIpAddress replace it after
     * construction, null included.
     */
    private Boolean associatePublicIpAddress;

    public NetworkInterfaceAttachmentRequestDescription(String networkInterfaceId, Integer deviceIndex,
            String subnetId, String description, String privateIpAddress, List<String> groupIds,
            Boolean deleteOnTermination, List<String> secondaryPrivateIpAddresses,
            Integer secondaryPrivateIpAddressCount, Boolean associatePublicIpAddress) {
        this.networkInterfaceId = networkInterfaceId;
        this.deviceIndex = deviceIndex;
        this.subnetId = subnetId;
        this.description = description;
        this.privateIpAddress = privateIpAddress;
        this.groupIds = groupIds;
        this.deleteOnTermination = deleteOnTermination;
        this.secondaryPrivateIpAddresses = secondaryPrivateIpAddresses;
        this.secondaryPrivateIpAddressCount = secondaryPrivateIpAddressCount;
        this.associatePublicIpAddress = associatePublicIpAddress;
    }

    public String getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    public Integer getDeviceIndex() {
        return deviceIndex;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public String getDescription() {
        return description;
    }

    public String getPrivateIpAddress() {
        return privateIpAddress;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public Boolean getDeleteOnTermination() {
        return deleteOnTermination;
    }

    public List<String> getSecondaryPrivateIpAddresses() {
        return secondaryPrivateIpAddresses;
    }

    public Integer getSecondaryPrivateIpAddressCount() {
        return secondaryPrivateIpAddressCount;
    }

    public Boolean getAssociatePublicIpAddress() {
        return associatePublicIpAddress;
    }

    /**
     * Changes this object in place, so every other holder of the same description sees the new
     * value.
     */
    public void setAssociatePublicIpAddress(Boolean associatePublicIpAddress) {
        this.associatePublicIpAddress = associatePublicIpAddress;
    }
}
