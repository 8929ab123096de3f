package com.amazon.aes.webservices.client.instanceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The status of one instance: its state, the instance and system checks, and scheduled events.
 */
public class InstanceStatusDescription {
    public String instanceId;
    public String availabilityZone;
    public InstanceStateDescription instanceState;
    public InstanceStatusSummaryDescription instanceStatus;
    public InstanceStatusSummaryDescription systemStatus;
    /**
     * Never null: Outputter calls isEmpty on it.
     */
    public List<Event> events;

    public InstanceStatusDescription() {
        events = new ArrayList<Event>();
    }

    /**
     * The events list is kept by reference and must not be null.
     */
    public InstanceStatusDescription(String instanceId, String availabilityZone,
            InstanceStateDescription instanceState, InstanceStatusSummaryDescription instanceStatus,
            InstanceStatusSummaryDescription systemStatus, List<Event> events) {
        this.instanceId = instanceId;
        this.availabilityZone = availabilityZone;
        this.instanceState = instanceState;
        this.instanceStatus = instanceStatus;
        this.systemStatus = systemStatus;
        this.events = events;
    }

    public void addEvent(Event event) {
        events.add(event);
    }
}
