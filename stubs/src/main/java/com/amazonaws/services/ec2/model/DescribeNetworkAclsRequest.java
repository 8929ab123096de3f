// Stand-in for the vendor SDK's EC2 model class DescribeNetworkAclsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeNetworkAclsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeNetworkAclsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> networkAclIds;
    private List<Filter> filters;

    /**
     * This getter gives null until ids are set, unlike the SDK getter, which returns an empty
     * list.
     */
    public List<String> getNetworkAclIds() { return networkAclIds; }
    public DescribeNetworkAclsRequest withNetworkAclIds(List<String> networkAclIds) { this.networkAclIds = networkAclIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeNetworkAclsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
