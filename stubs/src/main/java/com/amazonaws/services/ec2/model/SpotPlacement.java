// Stand-in for the vendor SDK's EC2 model class SpotPlacement (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Identity equality, unlike the SDK class.
 */
public class SpotPlacement implements Serializable {
    private static final long serialVersionUID = 1L;
    private String availabilityZone;
    private String groupName;

    public String getAvailabilityZone() { return availabilityZone; }
    public SpotPlacement withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getGroupName() { return groupName; }
    public SpotPlacement withGroupName(String groupName) { this.groupName = groupName; return this; }
}
