// Stand-in for the vendor SDK's EC2 model class DescribeDhcpOptionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeDhcpOptionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeDhcpOptionsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> dhcpOptionsIds;
    private List<Filter> filters;

    /**
     * These getters return null until set, while the SDK's return empty lists.
     */
    public List<String> getDhcpOptionsIds() { return dhcpOptionsIds; }
    public DescribeDhcpOptionsRequest withDhcpOptionsIds(List<String> dhcpOptionsIds) { this.dhcpOptionsIds = dhcpOptionsIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeDhcpOptionsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
