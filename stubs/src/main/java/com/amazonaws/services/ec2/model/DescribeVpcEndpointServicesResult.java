// Stand-in for the vendor SDK's EC2 model class DescribeVpcEndpointServicesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpcEndpointServicesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> serviceNames;
    private String nextToken;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<String> getServiceNames() { return serviceNames; }
    public DescribeVpcEndpointServicesResult withServiceNames(List<String> serviceNames) { this.serviceNames = serviceNames; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVpcEndpointServicesResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
