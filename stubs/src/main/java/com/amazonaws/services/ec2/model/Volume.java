// Stand-in for the vendor SDK's EC2 model class Volume (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Fluent volume description. It has no setters and compares by identity, unlike the SDK class.
 */
public class Volume implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private Integer size;
    private String snapshotId;
    private String availabilityZone;
    private String state;
    private Date createTime;
    private List<VolumeAttachment> attachments;
    private List<Tag> tags;
    private String volumeType;
    private Integer iops;
    private Boolean encrypted;
    private String kmsKeyId;

    public String getVolumeId() { return volumeId; }
    public Volume withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public Integer getSize() { return size; }
    public Volume withSize(Integer size) { this.size = size; return this; }
    public String getSnapshotId() { return snapshotId; }
    public Volume withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public Volume withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getState() { return state; }
    public Volume withState(String state) { this.state = state; return this; }
    public Date getCreateTime() { return createTime; }
    public Volume withCreateTime(Date createTime) { this.createTime = createTime; return this; }
    /**
     * Returns null until set, whereas the SDK supplies an empty list. getTags behaves the same
     * way.
     */
    public List<VolumeAttachment> getAttachments() { return attachments; }
    public Volume withAttachments(List<VolumeAttachment> attachments) { this.attachments = attachments; return this; }
    public List<Tag> getTags() { return tags; }
    public Volume withTags(List<Tag> tags) { this.tags = tags; return this; }
    public String getVolumeType() { return volumeType; }
    public Volume withVolumeType(String volumeType) { this.volumeType = volumeType; return this; }
    public Integer getIops() { return iops; }
    public Volume withIops(Integer iops) { this.iops = iops; return this; }
    public Boolean getEncrypted() { return encrypted; }
    public Volume withEncrypted(Boolean encrypted) { this.encrypted = encrypted; return this; }
    public String getKmsKeyId() { return kmsKeyId; }
    public Volume withKmsKeyId(String kmsKeyId) { this.kmsKeyId = kmsKeyId; return this; }
}
