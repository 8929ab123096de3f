// Stand-in for the vendor SDK's EC2 model class CreateNetworkInterfaceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateNetworkInterfaceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateNetworkInterfaceRequest> {
    private static final long serialVersionUID = 1L;
    private String subnetId;
    private String description;
    private List<String> groups;
    private String privateIpAddress;
    private List<String> privateIpAddresses;
    private Integer secondaryPrivateIpAddressCount;

    public String getSubnetId() { return subnetId; }
    public CreateNetworkInterfaceRequest withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getDescription() { return description; }
    public CreateNetworkInterfaceRequest withDescription(String description) { this.description = description; return this; }
    /**
     * Gives null when unset, where the SDK getter creates an empty list; getPrivateIpAddresses
     * behaves the same way.
     */
    public List<String> getGroups() { return groups; }
    /**
     * Keeps the caller's list itself, so later changes to it show here; the SDK setter copies it.
     */
    public CreateNetworkInterfaceRequest withGroups(List<String> groups) { this.groups = groups; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public CreateNetworkInterfaceRequest withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public List<String> getPrivateIpAddresses() { return privateIpAddresses; }
    public CreateNetworkInterfaceRequest withPrivateIpAddresses(List<String> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
    public Integer getSecondaryPrivateIpAddressCount() { return secondaryPrivateIpAddressCount; }
    public CreateNetworkInterfaceRequest withSecondaryPrivateIpAddressCount(Integer secondaryPrivateIpAddressCount) { this.secondaryPrivateIpAddressCount = secondaryPrivateIpAddressCount; return this; }
}
