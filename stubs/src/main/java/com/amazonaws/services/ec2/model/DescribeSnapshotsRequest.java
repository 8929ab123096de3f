// Stand-in for the vendor SDK's EC2 model class DescribeSnapshotsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeSnapshotsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSnapshotsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> snapshotIds;
    private List<String> ownerIds;
    private List<String> restorableByUserIds;
    private List<Filter> filters;

    /**
     * This getter and the other three list getters give null when unset, where the SDK returns
     * empty lists. Their with-methods keep the caller's list rather than copying it.
     */
    public List<String> getSnapshotIds() { return snapshotIds; }
    public DescribeSnapshotsRequest withSnapshotIds(List<String> snapshotIds) { this.snapshotIds = snapshotIds; return this; }
    public List<String> getOwnerIds() { return ownerIds; }
    public DescribeSnapshotsRequest withOwnerIds(List<String> ownerIds) { this.ownerIds = ownerIds; return this; }
    public List<String> getRestorableByUserIds() { return restorableByUserIds; }
    public DescribeSnapshotsRequest withRestorableByUserIds(List<String> restorableByUserIds) { this.restorableByUserIds = restorableByUserIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeSnapshotsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
