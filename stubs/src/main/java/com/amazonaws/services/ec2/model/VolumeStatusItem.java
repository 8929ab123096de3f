// Stand-in for the vendor SDK's EC2 model class VolumeStatusItem (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent per-volume status, lacking the SDK's setters and value equality.
 */
public class VolumeStatusItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String availabilityZone;
    private VolumeStatusInfo volumeStatus;
    private List<VolumeStatusEvent> events;
    private List<VolumeStatusAction> actions;

    public String getVolumeId() { return volumeId; }
    public VolumeStatusItem withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public VolumeStatusItem withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public VolumeStatusInfo getVolumeStatus() { return volumeStatus; }
    public VolumeStatusItem withVolumeStatus(VolumeStatusInfo volumeStatus) { this.volumeStatus = volumeStatus; return this; }
    /**
     * Null until set, where the SDK returns an empty list. getActions behaves likewise.
     */
    public List<VolumeStatusEvent> getEvents() { return events; }
    public VolumeStatusItem withEvents(List<VolumeStatusEvent> events) { this.events = events; return this; }
    public List<VolumeStatusAction> getActions() { return actions; }
    public VolumeStatusItem withActions(List<VolumeStatusAction> actions) { this.actions = actions; return this; }
}
