/*
 * Holds one volume's details in public, mutable fields, along with a list of attachments that
 * grows over time. The constructor sets every field except the attachments, which start empty and
 * are filled through either addAttachment overload. The second overload builds each new attachment
 * from this volume's id, so callers need not pass the id themselves.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VolumeDescription {
    public String volumeId;
    public String size;
    public String snapshotId;
    public String availabilityZone;
    public String status;
    public Calendar createTime;
    /**
     * Created empty here so both addAttachment overloads can append straight away; tags, by
     * contrast, keeps whatever the constructor received, even null.
     */
    public List<AttachmentDescription> attachments = new ArrayList<AttachmentDescription>();
    public List<ResourceTagDescription> tags;
    public String volumeType;
    public Integer iops;

    public VolumeDescription(final String volumeId, final String size, final String snapshotId, final String availabilityZone,
            final String status, final Calendar createTime, final List<ResourceTagDescription> tags, final String volumeType,
            final Integer iops) {
        super();
        this.volumeId = volumeId;
        this.size = size;
        this.snapshotId = snapshotId;
        this.availabilityZone = availabilityZone;
        this.status = status;
        this.createTime = createTime;
        this.tags = tags;
        this.volumeType = volumeType;
        this.iops = iops;
    }

    public AttachmentDescription addAttachment(final AttachmentDescription attachment) {
        attachments.add(attachment);
        return attachment;
    }

    public AttachmentDescription addAttachment(final String instanceId, final String device, final String status, final Calendar attachTime,
            final Boolean dot) {
        // Passes the current volumeId, so the attachment keeps that id even if the field is
        // reassigned later; the first overload does the append and hands back the same object.
        return addAttachment(new AttachmentDescription(volumeId, instanceId, device, status, attachTime, dot));
    }

    @Override
    public String toString() {
        // Tags are not printed, and createTime appears through Calendar's own toString rather than
        // a formatted date.
        return "[volumeId=" + volumeId + ", size=" + size + ", status=" + status + ", snapshotId=" + snapshotId + ", availabilityZone=" + availabilityZone + ", createTime=" + createTime + ", attachments=" + attachments + ", volumeType="+ volumeType +", iops=" + iops + "]";
    }
}
