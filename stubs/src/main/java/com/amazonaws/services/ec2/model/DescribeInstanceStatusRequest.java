// Stand-in for the vendor SDK's EC2 model class DescribeInstanceStatusRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeInstanceStatusRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeInstanceStatusRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;
    private Integer maxResults;
    private List<Filter> filters;
    private Boolean includeAllInstances;
    private String nextToken;

    /**
     * The list getters return null until set, while the SDK's create empty lists, and the SDK's
     * with-methods copy the list rather than keep the caller's.
     */
    public List<String> getInstanceIds() { return instanceIds; }
    public DescribeInstanceStatusRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
    public Integer getMaxResults() { return maxResults; }
    public DescribeInstanceStatusRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeInstanceStatusRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public Boolean getIncludeAllInstances() { return includeAllInstances; }
    public DescribeInstanceStatusRequest withIncludeAllInstances(Boolean includeAllInstances) { this.includeAllInstances = includeAllInstances; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeInstanceStatusRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
