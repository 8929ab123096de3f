// Stand-in for the vendor SDK's EC2 model class DescribeSpotPriceHistoryRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.Date;
import java.util.List;

public class DescribeSpotPriceHistoryRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSpotPriceHistoryRequest> {
    private static final long serialVersionUID = 1L;
    private Date startTime;
    private Date endTime;
    private List<String> instanceTypes;
    private List<String> productDescriptions;
    private String availabilityZone;
    private Integer maxResults;
    private List<Filter> filters;
    private String nextToken;

    public Date getStartTime() { return startTime; }
    public DescribeSpotPriceHistoryRequest withStartTime(Date startTime) { this.startTime = startTime; return this; }
    public Date getEndTime() { return endTime; }
    public DescribeSpotPriceHistoryRequest withEndTime(Date endTime) { this.endTime = endTime; return this; }
    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<String> getInstanceTypes() { return instanceTypes; }
    /**
     * Stores the caller's list as it is, whereas the AWS SDK copies it, so later changes by the
     * caller don't reach the request.
     */
    public DescribeSpotPriceHistoryRequest withInstanceTypes(List<String> instanceTypes) { this.instanceTypes = instanceTypes; return this; }
    public List<String> getProductDescriptions() { return productDescriptions; }
    public DescribeSpotPriceHistoryRequest withProductDescriptions(List<String> productDescriptions) { this.productDescriptions = productDescriptions; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public DescribeSpotPriceHistoryRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public Integer getMaxResults() { return maxResults; }
    public DescribeSpotPriceHistoryRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeSpotPriceHistoryRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeSpotPriceHistoryRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
