// Stand-in for the vendor SDK's EC2 model class DeleteSnapshotRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteSnapshotRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteSnapshotRequest> {
    private static final long serialVersionUID = 1L;
    private String snapshotId;

    public String getSnapshotId() { return snapshotId; }
    public DeleteSnapshotRequest withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
}
