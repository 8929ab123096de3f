// Stand-in for the vendor SDK's EC2 model class DescribeAddressesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeAddressesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeAddressesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> publicIps;
    private List<String> allocationIds;
    private List<Filter> filters;

    /**
     * These getters return null until set, while the SDK's create empty lists and its with-methods
     * copy the argument.
     */
    public List<String> getPublicIps() { return publicIps; }
    public DescribeAddressesRequest withPublicIps(List<String> publicIps) { this.publicIps = publicIps; return this; }
    public List<String> getAllocationIds() { return allocationIds; }
    public DescribeAddressesRequest withAllocationIds(List<String> allocationIds) { this.allocationIds = allocationIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeAddressesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
