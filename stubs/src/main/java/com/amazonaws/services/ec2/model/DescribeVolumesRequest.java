// Stand-in for the vendor SDK's EC2 model class DescribeVolumesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeVolumesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVolumesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> volumeIds;
    private List<Filter> filters;

    /**
     * Gives null when unset, where the AWS SDK getter creates an empty list.
     */
    public List<String> getVolumeIds() { return volumeIds; }
    public DescribeVolumesRequest withVolumeIds(List<String> volumeIds) { this.volumeIds = volumeIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeVolumesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
