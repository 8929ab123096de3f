// Stand-in for the vendor SDK's EC2 model class DescribeVolumeStatusRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVolumeStatusRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVolumeStatusRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> volumeIds;
    private List<Filter> filters;
    private Integer maxResults;
    private String nextToken;

    public List<String> getVolumeIds() { return volumeIds; }
    /**
     * Keeps the caller's list itself, whereas the AWS SDK copies it, so later changes don't reach
     * the request.
     */
    public DescribeVolumeStatusRequest withVolumeIds(List<String> volumeIds) { this.volumeIds = volumeIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVolumeStatusRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public Integer getMaxResults() { return maxResults; }
    public DescribeVolumeStatusRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVolumeStatusRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
