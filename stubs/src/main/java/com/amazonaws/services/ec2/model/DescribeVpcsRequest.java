// Stand-in for the vendor SDK's EC2 model class DescribeVpcsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVpcsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpcsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpcIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates an empty list.
     */
    public List<String> getVpcIds() { return vpcIds; }
    public DescribeVpcsRequest withVpcIds(List<String> vpcIds) { this.vpcIds = vpcIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVpcsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
