// Stand-in for the vendor SDK's EC2 model class DescribeKeyPairsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeKeyPairsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeKeyPairsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> keyNames;
    private List<Filter> filters;

    /**
     * This getter gives null when no key names were set, while the SDK's list getters return an
     * empty list instead.
     */
    public List<String> getKeyNames() { return keyNames; }
    public DescribeKeyPairsRequest withKeyNames(List<String> keyNames) { this.keyNames = keyNames; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeKeyPairsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
