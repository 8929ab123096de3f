// Stand-in for the vendor SDK's EC2 model class DescribeSnapshotAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK class's setters, and equality is identity rather than field-by-field as in the
 * SDK.
 */
public class DescribeSnapshotAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSnapshotAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private String attribute;

    public String getSnapshotId() { return snapshotId; }
    public DescribeSnapshotAttributeRequest withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public String getAttribute() { return attribute; }
    public DescribeSnapshotAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
