// Stand-in for the vendor SDK's EC2 model class CreateVolumeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's (size, availabilityZone) constructor.
 */
public class CreateVolumeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVolumeRequest> {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private Integer size;
    private String availabilityZone;
    private String volumeType;
    private Integer iops;
    private Boolean encrypted;
    private String kmsKeyId;

    public String getSnapshotId() { return snapshotId; }
    public CreateVolumeRequest withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public Integer getSize() { return size; }
    public CreateVolumeRequest withSize(Integer size) { this.size = size; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public CreateVolumeRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getVolumeType() { return volumeType; }
    /**
     * Takes only a String; the SDK also offers an overload taking the VolumeType enum.
     */
    public CreateVolumeRequest withVolumeType(String volumeType) { this.volumeType = volumeType; return this; }
    public Integer getIops() { return iops; }
    public CreateVolumeRequest withIops(Integer iops) { this.iops = iops; return this; }
    public Boolean getEncrypted() { return encrypted; }
    public CreateVolumeRequest withEncrypted(Boolean encrypted) { this.encrypted = encrypted; return this; }
    public String getKmsKeyId() { return kmsKeyId; }
    public CreateVolumeRequest withKmsKeyId(String kmsKeyId) { this.kmsKeyId = kmsKeyId; return this; }
}
