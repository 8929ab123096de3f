// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesModificationsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeReservedInstancesModificationsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeReservedInstancesModificationsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> reservedInstancesModificationIds;
    private String nextToken;
    private List<Filter> filters;

    /**
     * This getter gives null when unset, where the SDK returns an empty list. The with-method
     * keeps the given list instead of copying it as the SDK does.
     */
    public List<String> getReservedInstancesModificationIds() { return reservedInstancesModificationIds; }
    public DescribeReservedInstancesModificationsRequest withReservedInstancesModificationIds(List<String> reservedInstancesModificationIds) { this.reservedInstancesModificationIds = reservedInstancesModificationIds; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeReservedInstancesModificationsRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeReservedInstancesModificationsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
