// Stand-in for the vendor SDK's EC2 model class DescribeClassicLinkInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeClassicLinkInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ClassicLinkInstance> instances;
    private String nextToken;

    /**
     * Returns null until set, while the SDK getter returns a new empty list.
     */
    public List<ClassicLinkInstance> getInstances() { return instances; }
    public DescribeClassicLinkInstancesResult withInstances(List<ClassicLinkInstance> instances) { this.instances = instances; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeClassicLinkInstancesResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
