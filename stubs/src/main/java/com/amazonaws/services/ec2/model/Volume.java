// Stand-in for the vendor SDK's EC2 model class Volume (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Volume implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;

    public String getVolumeId() { return volumeId; }
    public Volume withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
}
