package com.amazon.aes.webservices.client;

/**
 * A security group, named by id or by name, with the account that owns it.
 */
public class UserIdGroupPair {
    private final String userId;
    private final String groupId;
    private final String name;

    public UserIdGroupPair(String userId, String groupId, String name) {
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The group name.
     */
    public String getName() {
        return name;
    }
}
