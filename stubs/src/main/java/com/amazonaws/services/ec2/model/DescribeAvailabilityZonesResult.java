// Stand-in for the vendor SDK's EC2 model class DescribeAvailabilityZonesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeAvailabilityZonesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<AvailabilityZone> availabilityZones;

    public List<AvailabilityZone> getAvailabilityZones() { return availabilityZones; }
    public DescribeAvailabilityZonesResult withAvailabilityZones(List<AvailabilityZone> availabilityZones) { this.availabilityZones = availabilityZones; return this; }
}
