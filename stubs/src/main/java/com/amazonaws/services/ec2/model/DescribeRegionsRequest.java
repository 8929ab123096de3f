// Stand-in for the vendor SDK's EC2 model class DescribeRegionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeRegionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeRegionsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> regionNames;
    private List<Filter> filters;

    /**
     * This getter gives null until names are set, where the SDK returns an empty list.
     */
    public List<String> getRegionNames() { return regionNames; }
    public DescribeRegionsRequest withRegionNames(List<String> regionNames) { this.regionNames = regionNames; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeRegionsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
