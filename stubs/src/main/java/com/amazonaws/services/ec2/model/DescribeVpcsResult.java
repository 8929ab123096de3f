// Stand-in for the vendor SDK's EC2 model class DescribeVpcsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpcsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Vpc> vpcs;

    public List<Vpc> getVpcs() { return vpcs; }
    public DescribeVpcsResult withVpcs(List<Vpc> vpcs) { this.vpcs = vpcs; return this; }
}
