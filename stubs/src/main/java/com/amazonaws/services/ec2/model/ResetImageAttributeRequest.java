// Stand-in for the vendor SDK's EC2 model class ResetImageAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals.
 */
public class ResetImageAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ResetImageAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private String attribute;

    public String getImageId() { return imageId; }
    public ResetImageAttributeRequest withImageId(String imageId) { this.imageId = imageId; return this; }
    public String getAttribute() { return attribute; }
    public ResetImageAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
