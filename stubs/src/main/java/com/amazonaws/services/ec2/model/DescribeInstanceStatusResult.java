// Stand-in for the vendor SDK's EC2 model class DescribeInstanceStatusResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeInstanceStatusResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InstanceStatus> instanceStatuses;
    private String nextToken;

    /**
     * Returns null until set, while the SDK getter returns a new empty list.
     */
    public List<InstanceStatus> getInstanceStatuses() { return instanceStatuses; }
    public DescribeInstanceStatusResult withInstanceStatuses(List<InstanceStatus> instanceStatuses) { this.instanceStatuses = instanceStatuses; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeInstanceStatusResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
