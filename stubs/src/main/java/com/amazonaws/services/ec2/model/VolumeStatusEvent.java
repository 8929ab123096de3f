// Stand-in for the vendor SDK's EC2 model class VolumeStatusEvent (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fluent holder of one status event and its time window, with no setters or value equality, unlike
 * the SDK.
 */
public class VolumeStatusEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eventType;
    private String eventId;
    private String description;
    private Date notBefore;
    private Date notAfter;

    public String getEventType() { return eventType; }
    public VolumeStatusEvent withEventType(String eventType) { this.eventType = eventType; return this; }
    public String getEventId() { return eventId; }
    public VolumeStatusEvent withEventId(String eventId) { this.eventId = eventId; return this; }
    public String getDescription() { return description; }
    public VolumeStatusEvent withDescription(String description) { this.description = description; return this; }
    public Date getNotBefore() { return notBefore; }
    public VolumeStatusEvent withNotBefore(Date notBefore) { this.notBefore = notBefore; return this; }
    public Date getNotAfter() { return notAfter; }
    public VolumeStatusEvent withNotAfter(Date notAfter) { this.notAfter = notAfter; return this; }
}
