// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesModificationsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeReservedInstancesModificationsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ReservedInstancesModification> reservedInstancesModifications;
    private String nextToken;

    /**
     * This getter gives null when unset, where the SDK getter returns an empty list.
     */
    public List<ReservedInstancesModification> getReservedInstancesModifications() { return reservedInstancesModifications; }
    public DescribeReservedInstancesModificationsResult withReservedInstancesModifications(List<ReservedInstancesModification> reservedInstancesModifications) { this.reservedInstancesModifications = reservedInstancesModifications; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeReservedInstancesModificationsResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
