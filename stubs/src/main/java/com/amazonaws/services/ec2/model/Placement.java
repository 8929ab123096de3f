// Stand-in for the vendor SDK's EC2 model class Placement (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals, hashCode or toString, unlike the SDK class.
 */
public class Placement implements Serializable {
    private static final long serialVersionUID = 1L;
    private String availabilityZone;
    private String groupName;
    private String tenancy;

    public String getAvailabilityZone() { return availabilityZone; }
    public Placement withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getGroupName() { return groupName; }
    public Placement withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getTenancy() { return tenancy; }
    public Placement withTenancy(String tenancy) { this.tenancy = tenancy; return this; }
}
