// Stand-in for the vendor SDK's EC2 model class DescribeVolumesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVolumesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Volume> volumes;

    public List<Volume> getVolumes() { return volumes; }
    public DescribeVolumesResult withVolumes(List<Volume> volumes) { this.volumes = volumes; return this; }
}
