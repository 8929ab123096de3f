// Stand-in for the vendor SDK's EC2 model class AttachVolumeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AttachVolumeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VolumeAttachment attachment;

    public VolumeAttachment getAttachment() { return attachment; }
    public AttachVolumeResult withAttachment(VolumeAttachment attachment) { this.attachment = attachment; return this; }
}
