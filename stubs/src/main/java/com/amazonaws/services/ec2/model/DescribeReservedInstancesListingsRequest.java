// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesListingsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeReservedInstancesListingsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeReservedInstancesListingsRequest> {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesId;
    private String reservedInstancesListingId;
    private List<Filter> filters;

    public String getReservedInstancesId() { return reservedInstancesId; }
    public DescribeReservedInstancesListingsRequest withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
    public String getReservedInstancesListingId() { return reservedInstancesListingId; }
    public DescribeReservedInstancesListingsRequest withReservedInstancesListingId(String reservedInstancesListingId) { this.reservedInstancesListingId = reservedInstancesListingId; return this; }
    /**
     * This getter gives null until filters are set, where the SDK returns an empty list. The
     * with-method keeps the caller's list rather than copying it as the SDK does.
     */
    public List<Filter> getFilters() { return filters; }
    public DescribeReservedInstancesListingsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
