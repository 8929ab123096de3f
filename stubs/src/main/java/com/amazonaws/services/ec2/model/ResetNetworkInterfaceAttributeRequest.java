// Stand-in for the vendor SDK's EC2 model class ResetNetworkInterfaceAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals and toString.
 */
public class ResetNetworkInterfaceAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ResetNetworkInterfaceAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String attribute;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public ResetNetworkInterfaceAttributeRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getAttribute() { return attribute; }
    public ResetNetworkInterfaceAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
