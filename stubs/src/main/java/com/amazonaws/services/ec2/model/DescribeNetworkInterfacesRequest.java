// Stand-in for the vendor SDK's EC2 model class DescribeNetworkInterfacesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeNetworkInterfacesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeNetworkInterfacesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> networkInterfaceIds;
    private List<Filter> filters;

    /**
     * This getter gives null until ids are set, where the SDK getter returns an empty list.
     */
    public List<String> getNetworkInterfaceIds() { return networkInterfaceIds; }
    public DescribeNetworkInterfacesRequest withNetworkInterfaceIds(List<String> networkInterfaceIds) { this.networkInterfaceIds = networkInterfaceIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeNetworkInterfacesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
