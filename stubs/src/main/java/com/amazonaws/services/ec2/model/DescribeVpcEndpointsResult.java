// Stand-in for the vendor SDK's EC2 model class DescribeVpcEndpointsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpcEndpointsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VpcEndpoint> vpcEndpoints;
    private String nextToken;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<VpcEndpoint> getVpcEndpoints() { return vpcEndpoints; }
    public DescribeVpcEndpointsResult withVpcEndpoints(List<VpcEndpoint> vpcEndpoints) { this.vpcEndpoints = vpcEndpoints; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVpcEndpointsResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
