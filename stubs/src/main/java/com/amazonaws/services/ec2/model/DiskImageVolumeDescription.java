// Stand-in for the vendor SDK's EC2 model class DiskImageVolumeDescription (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class DiskImageVolumeDescription implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long size;
    private String id;

    public Long getSize() { return size; }
    public DiskImageVolumeDescription withSize(Long size) { this.size = size; return this; }
    public String getId() { return id; }
    public DiskImageVolumeDescription withId(String id) { this.id = id; return this; }
}
