// Stand-in for the vendor SDK's EC2 model class Snapshot (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Compares by identity, unlike the SDK class.
 */
public class Snapshot implements Serializable {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private String volumeId;
    private String state;
    private Date startTime;
    private String progress;
    private String ownerId;
    private Integer volumeSize;
    private String description;
    /**
     * Null until set; the SDK getter returns an empty list and its with method copies the given
     * list.
     */
    private List<Tag> tags;
    private Boolean encrypted;
    private String kmsKeyId;

    public String getSnapshotId() { return snapshotId; }
    public Snapshot withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public String getVolumeId() { return volumeId; }
    public Snapshot withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getState() { return state; }
    public Snapshot withState(String state) { this.state = state; return this; }
    public Date getStartTime() { return startTime; }
    public Snapshot withStartTime(Date startTime) { this.startTime = startTime; return this; }
    public String getProgress() { return progress; }
    public Snapshot withProgress(String progress) { this.progress = progress; return this; }
    public String getOwnerId() { return ownerId; }
    public Snapshot withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public Integer getVolumeSize() { return volumeSize; }
    public Snapshot withVolumeSize(Integer volumeSize) { this.volumeSize = volumeSize; return this; }
    public String getDescription() { return description; }
    public Snapshot withDescription(String description) { this.description = description; return this; }
    public List<Tag> getTags() { return tags; }
    public Snapshot withTags(List<Tag> tags) { this.tags = tags; return this; }
    public Boolean getEncrypted() { return encrypted; }
    public Snapshot withEncrypted(Boolean encrypted) { this.encrypted = encrypted; return this; }
    public String getKmsKeyId() { return kmsKeyId; }
    public Snapshot withKmsKeyId(String kmsKeyId) { this.kmsKeyId = kmsKeyId; return this; }
}
