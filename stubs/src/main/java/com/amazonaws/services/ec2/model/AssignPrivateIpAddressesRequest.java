// Stand-in for the vendor SDK's EC2 model class AssignPrivateIpAddressesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class AssignPrivateIpAddressesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AssignPrivateIpAddressesRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private List<String> privateIpAddresses;
    private Integer secondaryPrivateIpAddressCount;
    private Boolean allowReassignment;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public AssignPrivateIpAddressesRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public List<String> getPrivateIpAddresses() { return privateIpAddresses; }
    /**
     * Keeps the caller's list as is, where the SDK copies it; unset, the getter gives null, not
     * the SDK's empty list.
     */
    public AssignPrivateIpAddressesRequest withPrivateIpAddresses(List<String> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
    public Integer getSecondaryPrivateIpAddressCount() { return secondaryPrivateIpAddressCount; }
    public AssignPrivateIpAddressesRequest withSecondaryPrivateIpAddressCount(Integer secondaryPrivateIpAddressCount) { this.secondaryPrivateIpAddressCount = secondaryPrivateIpAddressCount; return this; }
    public Boolean getAllowReassignment() { return allowReassignment; }
    public AssignPrivateIpAddressesRequest withAllowReassignment(Boolean allowReassignment) { this.allowReassignment = allowReassignment; return this; }
}
