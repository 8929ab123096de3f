// Stand-in for the vendor SDK's EC2 model class VolumeStatusDetails (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class VolumeStatusDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String status;

    public String getName() { return name; }
    public VolumeStatusDetails withName(String name) { this.name = name; return this; }
    public String getStatus() { return status; }
    public VolumeStatusDetails withStatus(String status) { this.status = status; return this; }
}
