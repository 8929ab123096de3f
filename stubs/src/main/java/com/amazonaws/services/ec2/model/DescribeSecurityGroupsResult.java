// Stand-in for the vendor SDK's EC2 model class DescribeSecurityGroupsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSecurityGroupsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SecurityGroup> securityGroups;

    public List<SecurityGroup> getSecurityGroups() { return securityGroups; }
    public DescribeSecurityGroupsResult withSecurityGroups(List<SecurityGroup> securityGroups) { this.securityGroups = securityGroups; return this; }
}
