// Stand-in for the vendor SDK's EC2 model class DescribeAvailabilityZonesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeAvailabilityZonesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeAvailabilityZonesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> zoneNames;
    private List<Filter> filters;

    /**
     * These getters return null until set, while the SDK's return empty lists.
     */
    public List<String> getZoneNames() { return zoneNames; }
    public DescribeAvailabilityZonesRequest withZoneNames(List<String> zoneNames) { this.zoneNames = zoneNames; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeAvailabilityZonesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
