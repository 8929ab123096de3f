// Stand-in for the vendor SDK's EC2 model class ResetInstanceAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals.
 */
public class ResetInstanceAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ResetInstanceAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String attribute;

    public String getInstanceId() { return instanceId; }
    public ResetInstanceAttributeRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getAttribute() { return attribute; }
    public ResetInstanceAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
