// Stand-in for the vendor SDK's EC2 model class DescribeRouteTablesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeRouteTablesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeRouteTablesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> routeTableIds;
    private List<Filter> filters;

    /**
     * This getter gives null until ids are set, unlike the SDK's empty list.
     */
    public List<String> getRouteTableIds() { return routeTableIds; }
    public DescribeRouteTablesRequest withRouteTableIds(List<String> routeTableIds) { this.routeTableIds = routeTableIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeRouteTablesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
