// Stand-in for the vendor SDK's EC2 model class DescribePlacementGroupsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribePlacementGroupsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribePlacementGroupsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> groupNames;
    private List<Filter> filters;

    /**
     * This getter gives null until names are set, unlike the SDK, which returns an empty list.
     */
    public List<String> getGroupNames() { return groupNames; }
    public DescribePlacementGroupsRequest withGroupNames(List<String> groupNames) { this.groupNames = groupNames; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribePlacementGroupsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
