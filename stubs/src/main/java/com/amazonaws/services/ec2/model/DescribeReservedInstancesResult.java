// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeReservedInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ReservedInstances> reservedInstances;

    public List<ReservedInstances> getReservedInstances() { return reservedInstances; }
    public DescribeReservedInstancesResult withReservedInstances(List<ReservedInstances> reservedInstances) { this.reservedInstances = reservedInstances; return this; }
}
