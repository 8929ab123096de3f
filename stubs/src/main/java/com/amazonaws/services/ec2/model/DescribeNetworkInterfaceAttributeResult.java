// Stand-in for the vendor SDK's EC2 model class DescribeNetworkInterfaceAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeNetworkInterfaceAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String description;
    private Boolean sourceDestCheck;
    private List<GroupIdentifier> groups;
    private NetworkInterfaceAttachment attachment;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public DescribeNetworkInterfaceAttributeResult withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getDescription() { return description; }
    public DescribeNetworkInterfaceAttributeResult withDescription(String description) { this.description = description; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public DescribeNetworkInterfaceAttributeResult withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    /**
     * This getter gives null when no groups were set, while the SDK returns an empty list. The
     * with-method also keeps the caller's list itself, where the SDK copies it.
     */
    public List<GroupIdentifier> getGroups() { return groups; }
    public DescribeNetworkInterfaceAttributeResult withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
    public NetworkInterfaceAttachment getAttachment() { return attachment; }
    public DescribeNetworkInterfaceAttributeResult withAttachment(NetworkInterfaceAttachment attachment) { this.attachment = attachment; return this; }
}
