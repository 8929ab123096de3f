// Stand-in for the vendor SDK's EC2 model class CopySnapshotRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality and hashing here use object identity, and toString gives no field values, unlike the
 * SDK class, which compares and prints each field.
 */
public class CopySnapshotRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CopySnapshotRequest> {
    private static final long serialVersionUID = 1L;
    private String sourceRegion;
    private String sourceSnapshotId;
    private String description;
    private String presignedUrl;
    private Boolean encrypted;
    private String kmsKeyId;

    public String getSourceRegion() { return sourceRegion; }
    public CopySnapshotRequest withSourceRegion(String sourceRegion) { this.sourceRegion = sourceRegion; return this; }
    public String getSourceSnapshotId() { return sourceSnapshotId; }
    public CopySnapshotRequest withSourceSnapshotId(String sourceSnapshotId) { this.sourceSnapshotId = sourceSnapshotId; return this; }
    public String getDescription() { return description; }
    public CopySnapshotRequest withDescription(String description) { this.description = description; return this; }
    public String getPresignedUrl() { return presignedUrl; }
    public CopySnapshotRequest withPresignedUrl(String presignedUrl) { this.presignedUrl = presignedUrl; return this; }
    public Boolean getEncrypted() { return encrypted; }
    public CopySnapshotRequest withEncrypted(Boolean encrypted) { this.encrypted = encrypted; return this; }
    public String getKmsKeyId() { return kmsKeyId; }
    public CopySnapshotRequest withKmsKeyId(String kmsKeyId) { this.kmsKeyId = kmsKeyId; return this; }
}
