// Stand-in for the vendor SDK's EC2 model class VolumeAttachment (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fluent attachment description. Unlike the SDK, it has no setters, and equals falls back to
 * identity.
 */
public class VolumeAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String instanceId;
    private String device;
    private String state;
    private Date attachTime;
    private Boolean deleteOnTermination;

    public String getVolumeId() { return volumeId; }
    public VolumeAttachment withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getInstanceId() { return instanceId; }
    public VolumeAttachment withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getDevice() { return device; }
    public VolumeAttachment withDevice(String device) { this.device = device; return this; }
    public String getState() { return state; }
    public VolumeAttachment withState(String state) { this.state = state; return this; }
    public Date getAttachTime() { return attachTime; }
    public VolumeAttachment withAttachTime(Date attachTime) { this.attachTime = attachTime; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public VolumeAttachment withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
