// Stand-in for the vendor SDK's EC2 model class DescribeClassicLinkInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeClassicLinkInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeClassicLinkInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;
    private List<Filter> filters;
    private String nextToken;

    /**
     * The list getters return null until set, while the SDK's create empty lists and its
     * with-methods copy the argument.
     */
    public List<String> getInstanceIds() { return instanceIds; }
    public DescribeClassicLinkInstancesRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeClassicLinkInstancesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeClassicLinkInstancesRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
