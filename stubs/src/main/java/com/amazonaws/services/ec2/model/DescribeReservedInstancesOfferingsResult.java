// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesOfferingsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeReservedInstancesOfferingsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ReservedInstancesOffering> reservedInstancesOfferings;
    private String nextToken;

    /**
     * This getter gives null when unset, where the SDK getter returns an empty list.
     */
    public List<ReservedInstancesOffering> getReservedInstancesOfferings() { return reservedInstancesOfferings; }
    public DescribeReservedInstancesOfferingsResult withReservedInstancesOfferings(List<ReservedInstancesOffering> reservedInstancesOfferings) { this.reservedInstancesOfferings = reservedInstancesOfferings; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeReservedInstancesOfferingsResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
