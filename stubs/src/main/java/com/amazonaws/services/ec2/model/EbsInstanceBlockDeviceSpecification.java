// Stand-in for the vendor SDK's EC2 model class EbsInstanceBlockDeviceSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, it lacks setters, equals and hashCode.
 */
public class EbsInstanceBlockDeviceSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private Boolean deleteOnTermination;

    public String getVolumeId() { return volumeId; }
    public EbsInstanceBlockDeviceSpecification withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public EbsInstanceBlockDeviceSpecification withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
