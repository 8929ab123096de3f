/*
 * Describes a placement group by name, strategy and state as plain strings; it starts empty, and
 * each setter overwrites one field without checking the value.
 */
package com.amazon.aes.webservices.client;

public class PlacementGroupDescription {
    private String groupName;
    private String strategy;
    private String state;

    public PlacementGroupDescription() {
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
