// Stand-in for the vendor SDK's EC2 model class VolumeDetail (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class VolumeDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long size;

    public Long getSize() { return size; }
    public VolumeDetail withSize(Long size) { this.size = size; return this; }
}
