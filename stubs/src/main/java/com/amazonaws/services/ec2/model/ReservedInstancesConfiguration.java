// Stand-in for the vendor SDK's EC2 model class ReservedInstancesConfiguration (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString.
 */
public class ReservedInstancesConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;
    private String availabilityZone;
    private String platform;
    private Integer instanceCount;
    private String instanceType;

    public String getAvailabilityZone() { return availabilityZone; }
    public ReservedInstancesConfiguration withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getPlatform() { return platform; }
    public ReservedInstancesConfiguration withPlatform(String platform) { this.platform = platform; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public ReservedInstancesConfiguration withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
    public String getInstanceType() { return instanceType; }
    public ReservedInstancesConfiguration withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
}
