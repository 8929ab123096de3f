// Stand-in for the vendor SDK's EC2 model class DescribePrefixListsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribePrefixListsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribePrefixListsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> prefixListIds;
    private List<Filter> filters;
    private Integer maxResults;
    private String nextToken;

    /**
     * This getter gives null when unset, where the SDK returns an empty list. The with-method
     * keeps the caller's list rather than copying it as the SDK does.
     */
    public List<String> getPrefixListIds() { return prefixListIds; }
    public DescribePrefixListsRequest withPrefixListIds(List<String> prefixListIds) { this.prefixListIds = prefixListIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribePrefixListsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public Integer getMaxResults() { return maxResults; }
    public DescribePrefixListsRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public String getNextToken() { return nextToken; }
    public DescribePrefixListsRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
