// Stand-in for the vendor SDK's EC2 model class CreateVolumeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVolumeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Volume volume;

    public Volume getVolume() { return volume; }
    public CreateVolumeResult withVolume(Volume volume) { this.volume = volume; return this; }
}
