// Stand-in for the vendor SDK's EC2 model class InstanceStatus (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class InstanceStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String availabilityZone;
    private InstanceState instanceState;
    private InstanceStatusSummary instanceStatus;
    private InstanceStatusSummary systemStatus;
    private List<InstanceStatusEvent> events;

    public String getInstanceId() { return instanceId; }
    public InstanceStatus withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public InstanceStatus withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public InstanceState getInstanceState() { return instanceState; }
    public InstanceStatus withInstanceState(InstanceState instanceState) { this.instanceState = instanceState; return this; }
    public InstanceStatusSummary getInstanceStatus() { return instanceStatus; }
    public InstanceStatus withInstanceStatus(InstanceStatusSummary instanceStatus) { this.instanceStatus = instanceStatus; return this; }
    public InstanceStatusSummary getSystemStatus() { return systemStatus; }
    public InstanceStatus withSystemStatus(InstanceStatusSummary systemStatus) { this.systemStatus = systemStatus; return this; }
    /**
     * Gives null until withEvents is called; the SDK getter instead creates and returns an empty
     * list.
     */
    public List<InstanceStatusEvent> getEvents() { return events; }
    /**
     * Keeps the caller's list, where the SDK copies it.
     */
    public InstanceStatus withEvents(List<InstanceStatusEvent> events) { this.events = events; return this; }
}
