// Stand-in for the vendor SDK's EC2 model class UserIdGroupPair (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent holder of three group fields, lacking the SDK's setters and value-based equals.
 */
public class UserIdGroupPair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String groupName;
    private String groupId;

    public String getUserId() { return userId; }
    public UserIdGroupPair withUserId(String userId) { this.userId = userId; return this; }
    public String getGroupName() { return groupName; }
    public UserIdGroupPair withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getGroupId() { return groupId; }
    public UserIdGroupPair withGroupId(String groupId) { this.groupId = groupId; return this; }
}
