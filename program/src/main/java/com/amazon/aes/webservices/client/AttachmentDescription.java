package com.amazon.aes.webservices.client;

import java.util.Calendar;

/**
 * One attachment of a volume to an instance.
 */
public class AttachmentDescription {
    public String volumeId;
    public String instanceId;
    public String device;
    public String status;
    public Calendar attachTime;
    /**
     * Null when the answer does not tell; Outputter then prints the shorter header.
     */
    public Boolean deleteOnTermination;

    public AttachmentDescription(String volumeId, String instanceId, String device, String status,
            Calendar attachTime, Boolean deleteOnTermination) {
        this.volumeId = volumeId;
        this.instanceId = instanceId;
        this.device = device;
        this.status = status;
        this.attachTime = attachTime;
        this.deleteOnTermination = deleteOnTermination;
    }
}
