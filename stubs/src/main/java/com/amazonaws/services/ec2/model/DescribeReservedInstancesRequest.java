// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeReservedInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeReservedInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> reservedInstancesIds;
    private List<Filter> filters;

    /**
     * This getter gives null until ids are set, unlike the SDK's empty list.
     */
    public List<String> getReservedInstancesIds() { return reservedInstancesIds; }
    public DescribeReservedInstancesRequest withReservedInstancesIds(List<String> reservedInstancesIds) { this.reservedInstancesIds = reservedInstancesIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeReservedInstancesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
