package com.amazon.aes.webservices.client;

/**
 * A security group named by id and name, as listed on a network interface.
 */
public class GroupDescription {
    private final String groupId;
    private final String groupName;

    public GroupDescription(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
