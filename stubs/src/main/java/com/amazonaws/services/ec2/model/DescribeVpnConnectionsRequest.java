// Stand-in for the vendor SDK's EC2 model class DescribeVpnConnectionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVpnConnectionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpnConnectionsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpnConnectionIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates and returns an empty list.
     */
    public List<String> getVpnConnectionIds() { return vpnConnectionIds; }
    public DescribeVpnConnectionsRequest withVpnConnectionIds(List<String> vpnConnectionIds) { this.vpnConnectionIds = vpnConnectionIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVpnConnectionsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
