// Stand-in for the vendor SDK's EC2 model class DescribeTagsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeTagsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeTagsRequest> {
    private static final long serialVersionUID = 1L;
    private List<Filter> filters;

    public List<Filter> getFilters() { return filters; }
    public DescribeTagsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
