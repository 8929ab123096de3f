// Stand-in for the vendor SDK's EC2 model class EbsBlockDevice (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, volumeType takes only a string, and setters, equals and hashCode are
 * absent, so equality is by identity.
 */
public class EbsBlockDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private Integer volumeSize;
    private Boolean deleteOnTermination;
    private String volumeType;
    private Integer iops;
    private Boolean encrypted;

    public String getSnapshotId() { return snapshotId; }
    public EbsBlockDevice withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public Integer getVolumeSize() { return volumeSize; }
    public EbsBlockDevice withVolumeSize(Integer volumeSize) { this.volumeSize = volumeSize; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public EbsBlockDevice withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
    public String getVolumeType() { return volumeType; }
    public EbsBlockDevice withVolumeType(String volumeType) { this.volumeType = volumeType; return this; }
    public Integer getIops() { return iops; }
    public EbsBlockDevice withIops(Integer iops) { this.iops = iops; return this; }
    public Boolean getEncrypted() { return encrypted; }
    public EbsBlockDevice withEncrypted(Boolean encrypted) { this.encrypted = encrypted; return this; }
}
