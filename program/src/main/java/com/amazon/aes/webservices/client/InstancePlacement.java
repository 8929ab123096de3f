package com.amazon.aes.webservices.client;

/**
 * Provide Instance placement information
 */
public class InstancePlacement {
    /**
     * The Availability Zone the instance is running in.
     */
    public String availabilityZone;
    /**
     * The name of the PlacementGroup the instance is running in.
     */
    public String groupName;
    /**
     * The tenancy of the instance (if the instance is running in a VPC).
     */
    public String tenancy;

    /**
     * Construct a new Instance Placement object.
     *
     * @param availabilityZone The Availability zone of this Instance
     * @param groupName The Placement Group Name of this Instance, null if not in Placement Group
     * @param tenancy The instance tenancy (if the instance is running in a VPC)
     */
    public InstancePlacement(String availabilityZone, String groupName, String tenancy) {
        this.availabilityZone = availabilityZone;
        this.groupName = groupName;
        this.tenancy = tenancy;
    }

    /**
     * Construct a new instance placement object.
     *
     * @param availabilityZone The Availability zone of this Instance.
     */
    public InstancePlacement(String availabilityZone) {
        // tenancy is not assigned here and stays null, like groupName.
        this.availabilityZone = availabilityZone;
        this.groupName = null;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     */
    @Override
    public String toString() {
        // Fields are separated by single spaces, not commas, e.g. "Placement[availabilityZone=az1
        // groupName=null tenancy=null]".
        return "Placement[" + "availabilityZone=" + availabilityZone + " " + "groupName="
                + groupName + " " + "tenancy=" + tenancy + "]";
    }
}
