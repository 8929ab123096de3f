// Stand-in for the vendor SDK's EC2 model class DescribeSpotInstanceRequestsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeSpotInstanceRequestsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSpotInstanceRequestsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> spotInstanceRequestIds;
    private List<Filter> filters;

    /**
     * Gives null when nothing was set, whereas the AWS SDK getter creates and returns an empty
     * list.
     */
    public List<String> getSpotInstanceRequestIds() { return spotInstanceRequestIds; }
    public DescribeSpotInstanceRequestsRequest withSpotInstanceRequestIds(List<String> spotInstanceRequestIds) { this.spotInstanceRequestIds = spotInstanceRequestIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeSpotInstanceRequestsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
