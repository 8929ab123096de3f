/*
 * Holds one volume's details as public mutable fields, plus a list of its attachments that grows
 * through addAttachment. The constructor sets every field except attachments, which starts as an
 * empty list. The convenience overload builds each attachment from this volume's current volumeId.
 * toString renders the fields for display but leaves out tags.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VolumeDescription {

    /** The id of this volume */
    public String volumeId;
    public String size;
    public String snapshotId;
    public String availabilityZone;
    public String status;
    public Calendar createTime;
    /**
     * Starts empty rather than null, so addAttachment and toString work on a fresh object; the
     * constructor never replaces it.
     */
    public List<AttachmentDescription> attachments = new ArrayList<AttachmentDescription>();
    public List<ResourceTagDescription> tags;
    /** The Amazon EBS volume type. */
    public String volumeType;
    /** The number of IOPS provisioned for the volume. */
    public Integer iops;

    /** Indicates whether the volume is encrypted */
    public Boolean encrypted;

    /** The ID of the key used to encrypt the volume */
    public String kmsKeyId;


    public VolumeDescription(String volumeId, String size, String snapshotId, String availabilityZone, String status, Calendar createTime,
            List<ResourceTagDescription> tags, String volumeType, Integer iops, Boolean encrypted, String kmsKeyId) {
        this.volumeId = volumeId;
        this.size = size;
        this.snapshotId = snapshotId;
        this.availabilityZone = availabilityZone;
        this.status = status;
        this.createTime = createTime;
        this.tags = tags;
        this.volumeType = volumeType;
        this.iops = iops;
        this.encrypted = encrypted;
        this.kmsKeyId = kmsKeyId;
    }

    /**
     * Appends the given object as is, with no null or duplicate check, and returns it so callers
     * can keep working with it.
     */
    public AttachmentDescription addAttachment(AttachmentDescription attachment) {
        attachments.add(attachment);
        return attachment;
    }

    /**
     * Builds the attachment with this volume's current volumeId, then delegates to the overload
     * above.
     */
    public AttachmentDescription addAttachment(String instanceId, String device, String status, Calendar attachTime,
            Boolean deleteOnTermination) {
        return addAttachment(new AttachmentDescription(volumeId, instanceId, device, status, attachTime, deleteOnTermination));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[volumeId=").append(volumeId);
        builder.append(", size=").append(size);
        builder.append(", status=").append(status);
        builder.append(", snapshotId=").append(snapshotId);
        builder.append(", availabilityZone=").append(availabilityZone);
        builder.append(", createTime=").append(createTime);
        builder.append(", attachments=").append(attachments);
        builder.append(", volumeType=").append(volumeType);
        builder.append(", iops=").append(iops);
        // A null encrypted flag prints as Not Encrypted, the same as false; the null check keeps
        // unboxing from throwing.
        builder.append(", encrypted=").append(encrypted != null && encrypted ? "Encrypted" : "Not Encrypted");
        builder.append(", kmsKeyId=").append(kmsKeyId);
        builder.append("]");
        return builder.toString();
    }
}
