package com.amazon.aes.webservices.client;

import java.util.Calendar;
import java.util.List;

/** Provides access to information on a particular snapshot */
public class SnapshotDescription {

    /** The snapshot's id */
    public String snapshotId;
    /** The volume id for the snapshot's volume */
    public String volumeId;
    /** The current status of this snapshot */
    public String status;
    /** The time that this snapshot began creation */
    public java.util.Calendar startTime;
    /** The progress of this snapshot */
    public String progress;
    /** The ownerId of who created this snapshot */
    public String ownerId;
    /** The size of this snapshot */
    public String volumeSize;
    /** The description of this snapshot */
    public String description;
    /** Tags associated with this resource */
    public List<ResourceTagDescription> tags;
    /** Indicates whether the snapshot is encrypted */
    public Boolean encrypted;
    /** The ID of the key used to encrypt the snapshot */
    public String kmsKeyId;


    /**
     * Tags default to null here, so readers of tags must handle null as well as an empty list.
     */
    public SnapshotDescription(String snapshotId, String volumeId, String status, Calendar startTime, String progress, String ownerId,
            String volumeSize, String description, Boolean encrypted, String kmsKeyId) {
        this(snapshotId, volumeId, status, startTime, progress, ownerId, volumeSize, description, null, encrypted, kmsKeyId);
    }

    public SnapshotDescription(String snapshotId, String volumeId, String status, Calendar startTime, String progress, String ownerId,
            String volumeSize, String description, List<ResourceTagDescription> tags, Boolean encrypted, String kmsKeyId) {
        this.snapshotId = snapshotId;
        this.volumeId = volumeId;
        this.status = status;
        this.startTime = startTime;
        this.progress = progress;
        this.ownerId = ownerId;
        this.volumeSize = volumeSize;
        this.description = description;
        this.tags = tags;
        this.encrypted = encrypted;
        this.kmsKeyId = kmsKeyId;
    }

    /**
     * Tags and the KMS key's encryption flag are shown differently. Tags are not printed at all.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[snapshotId=").append(snapshotId);
        builder.append(", volumeId=").append(volumeId);
        builder.append(", status=").append(status);
        // Calendar is appended through its own toString, not a formatted date.
        builder.append(", startTime=").append(startTime);
        builder.append(", progress=").append(progress);
        builder.append(", ownerId=").append(ownerId);
        builder.append(", volumeSize=").append(volumeSize);
        builder.append(", description=").append(description);
        // A null encrypted flag prints as "Not Encrypted". The null check also avoids an unboxing
        // NullPointerException.
        builder.append(", encrypted=").append(encrypted != null && encrypted ? "Encrypted" : "Not Encrypted");
        builder.append(", kmsKeyId=").append(kmsKeyId);
        builder.append("]");
        return builder.toString();
    }

}
