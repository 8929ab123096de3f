// Stand-in for the vendor SDK's EC2 model class ResetSnapshotAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Compares by identity, unlike the SDK class, whose equals matches field values.
 */
public class ResetSnapshotAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ResetSnapshotAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private String attribute;

    public String getSnapshotId() { return snapshotId; }
    public ResetSnapshotAttributeRequest withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public String getAttribute() { return attribute; }
    public ResetSnapshotAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
