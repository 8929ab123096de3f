// Stand-in for the vendor SDK's EC2 model class LicenseCapacity (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, equals and hashCode compare identity rather than fields.
 */
public class LicenseCapacity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer capacity;
    private Integer instanceCapacity;
    private String state;
    private Date earliestAllowedDeactivationTime;

    public Integer getCapacity() { return capacity; }
    public LicenseCapacity withCapacity(Integer capacity) { this.capacity = capacity; return this; }
    public Integer getInstanceCapacity() { return instanceCapacity; }
    public LicenseCapacity withInstanceCapacity(Integer instanceCapacity) { this.instanceCapacity = instanceCapacity; return this; }
    public String getState() { return state; }
    public LicenseCapacity withState(String state) { this.state = state; return this; }
    public Date getEarliestAllowedDeactivationTime() { return earliestAllowedDeactivationTime; }
    public LicenseCapacity withEarliestAllowedDeactivationTime(Date earliestAllowedDeactivationTime) { this.earliestAllowedDeactivationTime = earliestAllowedDeactivationTime; return this; }
}
