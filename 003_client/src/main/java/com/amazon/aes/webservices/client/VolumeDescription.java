/*
 * Describes one volume through public, mutable fields that callers can read or overwrite directly.
 * Attachments start as an empty list and grow through addAttachment. The convenience overload
 * builds each attachment from this volume's own volumeId. toString prints the main fields and the
 * attachments but leaves out the tags.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Volume representation with its attachments and tags.
 */
public class VolumeDescription {

    public String volumeId;
    public String size;
    public String snapshotId;
    public String availabilityZone;
    public String status;
    public Calendar createTime;
    /**
     * Initialised here and not in the constructor, so addAttachment works on a new instance
     * without any other setup.
     */
    public List<AttachmentDescription> attachments = new ArrayList<AttachmentDescription>();
    /**
     * Unlike attachments, tags are not defaulted, so this stays null if the constructor gets null.
     */
    public List<ResourceTagDescription> tags;

    public VolumeDescription(String volumeId, String size, String snapshotId, String availabilityZone,
            String status, Calendar createTime, List<ResourceTagDescription> tags) {
        this.volumeId = volumeId;
        this.size = size;
        this.snapshotId = snapshotId;
        this.availabilityZone = availabilityZone;
        this.status = status;
        this.createTime = createTime;
        this.tags = tags;
    }

    /**
     * Returns the same object it appended, so a caller can add an attachment and keep using it in
     * one expression.
     */
    public AttachmentDescription addAttachment(AttachmentDescription attachment) {
        attachments.add(attachment);
        return attachment;
    }

    public AttachmentDescription addAttachment(String instanceId, String device, String status, Calendar attachTime) {
        // Reads volumeId at call time, so reassigning the public field first changes the id given
        // to later attachments.
        return addAttachment(new AttachmentDescription(volumeId, instanceId, device, status, attachTime));
    }

    @Override
    public String toString() {
        return "[" +
                "volumeId=" + volumeId + ", " +
                "size=" + size + ", " +
                "status=" + status + ", " +
                "snapshotId=" + snapshotId + ", " +
                "availabilityZone=" + availabilityZone + ", " +
                "createTime=" + createTime + ", " +
                "attachments=" + attachments + "]";
    }
}
