// Stand-in for the vendor SDK's EC2 model class DescribeVpnGatewaysRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVpnGatewaysRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpnGatewaysRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpnGatewayIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates an empty list.
     */
    public List<String> getVpnGatewayIds() { return vpnGatewayIds; }
    public DescribeVpnGatewaysRequest withVpnGatewayIds(List<String> vpnGatewayIds) { this.vpnGatewayIds = vpnGatewayIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVpnGatewaysRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
