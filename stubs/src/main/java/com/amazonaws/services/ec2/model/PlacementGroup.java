// Stand-in for the vendor SDK's EC2 model class PlacementGroup (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals, hashCode or toString, unlike the SDK class.
 */
public class PlacementGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String strategy;
    private String state;

    public String getGroupName() { return groupName; }
    public PlacementGroup withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getStrategy() { return strategy; }
    public PlacementGroup withStrategy(String strategy) { this.strategy = strategy; return this; }
    public String getState() { return state; }
    public PlacementGroup withState(String state) { this.state = state; return this; }
}
