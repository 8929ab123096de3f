// Stand-in for the vendor SDK's EC2 model class DescribeSecurityGroupsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeSecurityGroupsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSecurityGroupsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> groupNames;
    private List<String> groupIds;
    private List<Filter> filters;

    /**
     * This getter and the other two list getters give null when unset, where the SDK returns empty
     * lists.
     */
    public List<String> getGroupNames() { return groupNames; }
    public DescribeSecurityGroupsRequest withGroupNames(List<String> groupNames) { this.groupNames = groupNames; return this; }
    public List<String> getGroupIds() { return groupIds; }
    public DescribeSecurityGroupsRequest withGroupIds(List<String> groupIds) { this.groupIds = groupIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeSecurityGroupsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
