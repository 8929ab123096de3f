// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesListingsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeReservedInstancesListingsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ReservedInstancesListing> reservedInstancesListings;

    /**
     * This getter gives null when unset, unlike the SDK's empty list.
     */
    public List<ReservedInstancesListing> getReservedInstancesListings() { return reservedInstancesListings; }
    public DescribeReservedInstancesListingsResult withReservedInstancesListings(List<ReservedInstancesListing> reservedInstancesListings) { this.reservedInstancesListings = reservedInstancesListings; return this; }
}
