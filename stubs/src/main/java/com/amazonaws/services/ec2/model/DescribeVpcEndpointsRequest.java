// Stand-in for the vendor SDK's EC2 model class DescribeVpcEndpointsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVpcEndpointsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpcEndpointsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpcEndpointIds;
    private List<Filter> filters;
    private Integer maxResults;
    private String nextToken;

    public List<String> getVpcEndpointIds() { return vpcEndpointIds; }
    /**
     * Keeps the caller's list itself, whereas the AWS SDK copies it, so later changes don't reach
     * the request.
     */
    public DescribeVpcEndpointsRequest withVpcEndpointIds(List<String> vpcEndpointIds) { this.vpcEndpointIds = vpcEndpointIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVpcEndpointsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public Integer getMaxResults() { return maxResults; }
    public DescribeVpcEndpointsRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVpcEndpointsRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
