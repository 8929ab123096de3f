// Stand-in for the vendor SDK's EC2 model class DescribeRegionsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeRegionsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Region> regions;

    public List<Region> getRegions() { return regions; }
    public DescribeRegionsResult withRegions(List<Region> regions) { this.regions = regions; return this; }
}
