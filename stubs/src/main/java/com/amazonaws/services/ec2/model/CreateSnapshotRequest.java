// Stand-in for the vendor SDK's EC2 model class CreateSnapshotRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's (volumeId, description) constructor.
 */
public class CreateSnapshotRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateSnapshotRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String description;

    public String getVolumeId() { return volumeId; }
    public CreateSnapshotRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getDescription() { return description; }
    public CreateSnapshotRequest withDescription(String description) { this.description = description; return this; }
}
