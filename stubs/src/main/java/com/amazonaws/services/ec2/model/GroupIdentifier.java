// Stand-in for the vendor SDK's EC2 model class GroupIdentifier (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class GroupIdentifier implements Serializable {
    private static final long serialVersionUID = 1L;
    private String groupId;
    private String groupName;

    public String getGroupId() { return groupId; }
    public GroupIdentifier withGroupId(String groupId) { this.groupId = groupId; return this; }
    public String getGroupName() { return groupName; }
    public GroupIdentifier withGroupName(String groupName) { this.groupName = groupName; return this; }
}
