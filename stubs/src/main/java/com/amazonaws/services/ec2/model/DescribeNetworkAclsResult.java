// Stand-in for the vendor SDK's EC2 model class DescribeNetworkAclsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeNetworkAclsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<NetworkAcl> networkAcls;

    public List<NetworkAcl> getNetworkAcls() { return networkAcls; }
    public DescribeNetworkAclsResult withNetworkAcls(List<NetworkAcl> networkAcls) { this.networkAcls = networkAcls; return this; }
}
