// Stand-in for the vendor SDK's EC2 model class SecurityGroup (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class SecurityGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ownerId;
    private String groupName;
    private String groupId;
    private String description;
    /**
     * Null until set and the caller's list once set; the SDK getter gives an empty list and its
     * setter copies.
     */
    private List<IpPermission> ipPermissions;
    private List<IpPermission> ipPermissionsEgress;
    private String vpcId;
    private List<Tag> tags;

    public String getOwnerId() { return ownerId; }
    public SecurityGroup withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getGroupName() { return groupName; }
    public SecurityGroup withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getGroupId() { return groupId; }
    public SecurityGroup withGroupId(String groupId) { this.groupId = groupId; return this; }
    public String getDescription() { return description; }
    public SecurityGroup withDescription(String description) { this.description = description; return this; }
    public List<IpPermission> getIpPermissions() { return ipPermissions; }
    public SecurityGroup withIpPermissions(List<IpPermission> ipPermissions) { this.ipPermissions = ipPermissions; return this; }
    public List<IpPermission> getIpPermissionsEgress() { return ipPermissionsEgress; }
    public SecurityGroup withIpPermissionsEgress(List<IpPermission> ipPermissionsEgress) { this.ipPermissionsEgress = ipPermissionsEgress; return this; }
    public String getVpcId() { return vpcId; }
    public SecurityGroup withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public List<Tag> getTags() { return tags; }
    public SecurityGroup withTags(List<Tag> tags) { this.tags = tags; return this; }
}
