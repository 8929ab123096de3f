// Stand-in for the vendor SDK's EC2 model class DetachNetworkInterfaceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DetachNetworkInterfaceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DetachNetworkInterfaceRequest> {
    private static final long serialVersionUID = 1L;
    private String attachmentId;
    private Boolean force;

    public String getAttachmentId() { return attachmentId; }
    public DetachNetworkInterfaceRequest withAttachmentId(String attachmentId) { this.attachmentId = attachmentId; return this; }
    public Boolean getForce() { return force; }
    public DetachNetworkInterfaceRequest withForce(Boolean force) { this.force = force; return this; }
}
