// Stand-in for the vendor SDK's EC2 model class DescribeVpcPeeringConnectionsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpcPeeringConnectionsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VpcPeeringConnection> vpcPeeringConnections;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<VpcPeeringConnection> getVpcPeeringConnections() { return vpcPeeringConnections; }
    public DescribeVpcPeeringConnectionsResult withVpcPeeringConnections(List<VpcPeeringConnection> vpcPeeringConnections) { this.vpcPeeringConnections = vpcPeeringConnections; return this; }
}
