/*
 * Holds the details of one network interface as plain mutable fields, with a getter for each. The
 * default constructor gives only the group list a starting value, while the full constructor
 * stores each argument as passed, list references included. Since the fields are public, code can
 * fill or change them directly as well as through the constructors, and the getters return those
 * same values and references.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class NetworkInterfaceDescription {
    public String networkInterfaceId;
    public String description;
    public String subnetId;
    public String vpcId;
    public String availabilityZone;
    public String ownerId;
    public String requesterId;
    /**
     * A boxed Boolean, so null means unset; unboxing a null here to a boolean would throw
     * NullPointerException.
     */
    public Boolean requesterManaged;
    public String status;
    public String macAddress;
    public String privateIpAddress;
    public String privateDnsName;
    /**
     * Neither constructor assigns this, so it stays null unless set directly on the public field.
     */
    public String publicIpAddress;
    public Boolean sourceDestCheck;
    public List<GroupDescription> groups;
    public NetworkInterfaceAttachmentDescription attachment;
    /**
     * Unlike groups, this list and tags are still null after the default constructor, so code
     * adding to them must create the list first.
     */
    public List<PrivateIpAddressDescription> privateIpAddresses;
    public List<ResourceTagDescription> tags;

    /**
     * The list of groups starts empty so callers can add to it at once. The other fields stay null
     * until they are set.
     */
    public NetworkInterfaceDescription() {
        this.groups = new ArrayList<GroupDescription>();
    }

    /**
     * Every field but publicIpAddress, which nothing prints. groups, attachment, privateIpAddresses
     * and tags may be null; Outputter then leaves out their rows.
     */
    public NetworkInterfaceDescription(String networkInterfaceId, String description, String subnetId,
            String vpcId, String availabilityZone, String ownerId, String requesterId, Boolean requesterManaged,
            String status, String macAddress, String privateIpAddress, String privateDnsName,
            Boolean sourceDestCheck, List<GroupDescription> groups, NetworkInterfaceAttachmentDescription attachment,
            List<PrivateIpAddressDescription> privateIpAddresses, List<ResourceTagDescription> tags) {
        this.networkInterfaceId = networkInterfaceId;
        this.description = description;
        this.subnetId = subnetId;
        this.vpcId = vpcId;
        this.availabilityZone = availabilityZone;
        this.ownerId = ownerId;
        this.requesterId = requesterId;
        this.requesterManaged = requesterManaged;
        this.status = status;
        this.macAddress = macAddress;
        this.privateIpAddress = privateIpAddress;
        this.privateDnsName = privateDnsName;
        this.sourceDestCheck = sourceDestCheck;
        // The caller's list is kept, not copied, so later changes to it show up in this object and
        // the other way round.
        this.groups = groups;
        this.attachment = attachment;
        this.privateIpAddresses = privateIpAddresses;
        this.tags = tags;
    }

    public String getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    public String getDescription() {
        return description;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public String getVpcId() {
        return vpcId;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRequesterId() {
        return requesterId;
    }

    /**
     * May be null, for the reason given on the field.
     */
    public Boolean getRequesterManaged() {
        return requesterManaged;
    }

    public String getStatus() {
        return status;
    }

    public String getMacAddress() {
        return macAddress;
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

    /**
     * Returns the stored list itself, so adding to it changes this object; it is null if the full
     * constructor got null.
     */
    public List<GroupDescription> getGroups() {
        return groups;
    }

    public NetworkInterfaceAttachmentDescription getAttachment() {
        return attachment;
    }

    public List<PrivateIpAddressDescription> getPrivateIpAddresses() {
        return privateIpAddresses;
    }

    public List<ResourceTagDescription> getTags() {
        return tags;
    }
}
