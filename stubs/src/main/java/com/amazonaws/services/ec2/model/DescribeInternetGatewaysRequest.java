// Stand-in for the vendor SDK's EC2 model class DescribeInternetGatewaysRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeInternetGatewaysRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeInternetGatewaysRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> internetGatewayIds;
    private List<Filter> filters;

    /**
     * These getters return null until set, while the SDK's make empty lists.
     */
    public List<String> getInternetGatewayIds() { return internetGatewayIds; }
    public DescribeInternetGatewaysRequest withInternetGatewayIds(List<String> internetGatewayIds) { this.internetGatewayIds = internetGatewayIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeInternetGatewaysRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
