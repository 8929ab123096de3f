// Stand-in for the vendor SDK's EC2 model class VolumeStatusAction (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent holder of one status action, with no setters or value equality, unlike the SDK.
 */
public class VolumeStatusAction implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String eventId;
    private String eventType;
    private String description;

    public String getCode() { return code; }
    public VolumeStatusAction withCode(String code) { this.code = code; return this; }
    public String getEventId() { return eventId; }
    public VolumeStatusAction withEventId(String eventId) { this.eventId = eventId; return this; }
    public String getEventType() { return eventType; }
    public VolumeStatusAction withEventType(String eventType) { this.eventType = eventType; return this; }
    public String getDescription() { return description; }
    public VolumeStatusAction withDescription(String description) { this.description = description; return this; }
}
