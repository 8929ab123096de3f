// Stand-in for the vendor SDK's EC2 model class DescribeBundleTasksRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeBundleTasksRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeBundleTasksRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> bundleIds;
    private List<Filter> filters;

    /**
     * Both getters return null until set, unlike the SDK's, which give empty lists.
     */
    public List<String> getBundleIds() { return bundleIds; }
    public DescribeBundleTasksRequest withBundleIds(List<String> bundleIds) { this.bundleIds = bundleIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeBundleTasksRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
