// Stand-in for the vendor SDK's EC2 model class DescribeVpcPeeringConnectionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVpcPeeringConnectionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpcPeeringConnectionsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpcPeeringConnectionIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates and returns an empty list.
     */
    public List<String> getVpcPeeringConnectionIds() { return vpcPeeringConnectionIds; }
    public DescribeVpcPeeringConnectionsRequest withVpcPeeringConnectionIds(List<String> vpcPeeringConnectionIds) { this.vpcPeeringConnectionIds = vpcPeeringConnectionIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVpcPeeringConnectionsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
