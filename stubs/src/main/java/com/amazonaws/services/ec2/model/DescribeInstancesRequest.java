// Stand-in for the vendor SDK's EC2 model class DescribeInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;
    private List<Filter> filters;

    /**
     * Both getters return null until set, unlike the SDK's, which give empty lists.
     */
    public List<String> getInstanceIds() { return instanceIds; }
    public DescribeInstancesRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeInstancesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
