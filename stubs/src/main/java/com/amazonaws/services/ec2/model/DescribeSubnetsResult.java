// Stand-in for the vendor SDK's EC2 model class DescribeSubnetsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSubnetsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Subnet> subnets;

    public List<Subnet> getSubnets() { return subnets; }
    public DescribeSubnetsResult withSubnets(List<Subnet> subnets) { this.subnets = subnets; return this; }
}
