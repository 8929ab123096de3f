/*
 * Built empty by the no-argument constructor and filled through setters; each getter returns the
 * value last set, or null if its setter was never called.
 */
package com.amazon.aes.webservices.client;

/**
 * Where to launch instances: zone, placement group and tenancy. Unset fields stay null.
 */
public class PlacementDescription {
    private String availabilityZone;
    private String groupName;
    private Tenancy tenancy;

    public PlacementDescription() {
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public void setAvailabilityZone(String availabilityZone) {
        this.availabilityZone = availabilityZone;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Tenancy getTenancy() {
        return tenancy;
    }

    /**
     * Accepts null, which clears a tenancy set earlier.
     */
    public void setTenancy(Tenancy tenancy) {
        this.tenancy = tenancy;
    }
}
