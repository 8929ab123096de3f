// Stand-in for the vendor SDK's EC2 model class DescribeSubnetsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeSubnetsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSubnetsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> subnetIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates an empty list.
     */
    public List<String> getSubnetIds() { return subnetIds; }
    public DescribeSubnetsRequest withSubnetIds(List<String> subnetIds) { this.subnetIds = subnetIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeSubnetsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
