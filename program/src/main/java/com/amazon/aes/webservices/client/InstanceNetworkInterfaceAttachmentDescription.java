/*
 * Holds the attachment details of an interface that belongs to an instance, copied unchanged by
 * Jec2SdkImpl.networkInterfaces from the service's answer.
 */
package com.amazon.aes.webservices.client;

import java.util.Date;

/**
 * The attachment of a network interface to an instance, as part of the instance.
 */
public class InstanceNetworkInterfaceAttachmentDescription {
    private final String attachmentId;
    /**
     * Boxed, so an attachment the answer reports without an index keeps null here.
     */
    private final Integer deviceIndex;
    private final String status;
    /**
     * A java.util.Date taken straight from the answer, unlike AttachmentDescription's Calendar,
     * which passes through Jec2SdkImpl.calendar first.
     */
    private final Date attachTime;
    private final Boolean deleteOnTermination;

    public InstanceNetworkInterfaceAttachmentDescription(String attachmentId, Integer deviceIndex, String status,
            Date attachTime, Boolean deleteOnTermination) {
        this.attachmentId = attachmentId;
        this.deviceIndex = deviceIndex;
        this.status = status;
        this.attachTime = attachTime;
        this.deleteOnTermination = deleteOnTermination;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public Integer getDeviceIndex() {
        return deviceIndex;
    }

    public String getStatus() {
        return status;
    }

    public Date getAttachTime() {
        return attachTime;
    }

    public Boolean getDeleteOnTermination() {
        return deleteOnTermination;
    }
}
