// Stand-in for the vendor SDK's EC2 model class DescribeVpcClassicLinkResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpcClassicLinkResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VpcClassicLink> vpcs;

    public List<VpcClassicLink> getVpcs() { return vpcs; }
    public DescribeVpcClassicLinkResult withVpcs(List<VpcClassicLink> vpcs) { this.vpcs = vpcs; return this; }
}
