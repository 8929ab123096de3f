/*
 * Holds one reserved instances configuration: availability zone, platform, instance count and
 * instance type. There are no setters, so the values stay as the constructor set them, read
 * through getters and rendered in a labelled form by toString.
 */
package com.amazon.aes.webservices.client;

public class ReservedInstancesConfigurationDescription {
    private String availabilityZone;

    private String platform;

    private int instanceCount;

    private String instanceType;

    public ReservedInstancesConfigurationDescription(
            String availabilityZone, String platform, int instanceCount, String instanceType) {
        // Explicit call to Object's constructor; it behaves the same as leaving it out.
        super();
        this.availabilityZone = availabilityZone;
        this.platform = platform;
        this.instanceCount = instanceCount;
        this.instanceType = instanceType;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public String getPlatform() {
        return platform;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public String getInstanceType() {
        return instanceType;
    }
    
    @Override
    public String toString() {
        return "ReservedInstancesConfiguration [availabilityZone="
                + availabilityZone + ", platform=" + platform
                + ", instanceCount=" + instanceCount
                + ", instanceType=" + instanceType + "]";
    }
}
