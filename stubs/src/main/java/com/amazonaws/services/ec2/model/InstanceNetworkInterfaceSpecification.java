// Stand-in for the vendor SDK's EC2 model class InstanceNetworkInterfaceSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fields can be set only through the with-methods, and equality is by identity. The SDK class adds
 * set-methods and field-based equals and hashCode.
 */
public class InstanceNetworkInterfaceSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private Integer deviceIndex;
    private String subnetId;
    private String description;
    private String privateIpAddress;
    private List<String> groups;
    private Boolean deleteOnTermination;
    private List<PrivateIpAddressSpecification> privateIpAddresses;
    private Integer secondaryPrivateIpAddressCount;
    private Boolean associatePublicIpAddress;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public InstanceNetworkInterfaceSpecification withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public Integer getDeviceIndex() { return deviceIndex; }
    public InstanceNetworkInterfaceSpecification withDeviceIndex(Integer deviceIndex) { this.deviceIndex = deviceIndex; return this; }
    public String getSubnetId() { return subnetId; }
    public InstanceNetworkInterfaceSpecification withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getDescription() { return description; }
    public InstanceNetworkInterfaceSpecification withDescription(String description) { this.description = description; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public InstanceNetworkInterfaceSpecification withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    /**
     * Groups and privateIpAddresses read as null until set, whereas the SDK getters return an
     * empty list. deleteOnTermination and associatePublicIpAddress have only get-forms, without
     * the SDK's is-forms.
     */
    public List<String> getGroups() { return groups; }
    public InstanceNetworkInterfaceSpecification withGroups(List<String> groups) { this.groups = groups; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public InstanceNetworkInterfaceSpecification withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
    public List<PrivateIpAddressSpecification> getPrivateIpAddresses() { return privateIpAddresses; }
    public InstanceNetworkInterfaceSpecification withPrivateIpAddresses(List<PrivateIpAddressSpecification> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
    public Integer getSecondaryPrivateIpAddressCount() { return secondaryPrivateIpAddressCount; }
    public InstanceNetworkInterfaceSpecification withSecondaryPrivateIpAddressCount(Integer secondaryPrivateIpAddressCount) { this.secondaryPrivateIpAddressCount = secondaryPrivateIpAddressCount; return this; }
    public Boolean getAssociatePublicIpAddress() { return associatePublicIpAddress; }
    public InstanceNetworkInterfaceSpecification withAssociatePublicIpAddress(Boolean associatePublicIpAddress) { this.associatePublicIpAddress = associatePublicIpAddress; return this; }
}
