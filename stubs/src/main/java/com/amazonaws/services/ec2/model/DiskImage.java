// Stand-in for the vendor SDK's EC2 model class DiskImage (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class DiskImage implements Serializable {
    private static final long serialVersionUID = 1L;
    private DiskImageDetail image;
    private VolumeDetail volume;

    public DiskImageDetail getImage() { return image; }
    public DiskImage withImage(DiskImageDetail image) { this.image = image; return this; }
    public VolumeDetail getVolume() { return volume; }
    public DiskImage withVolume(VolumeDetail volume) { this.volume = volume; return this; }
}
