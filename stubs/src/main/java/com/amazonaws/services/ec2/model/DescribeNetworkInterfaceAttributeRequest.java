// Stand-in for the vendor SDK's EC2 model class DescribeNetworkInterfaceAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Only fluent withers here; the SDK class also has setters and field-based equals and hashCode.
 */
public class DescribeNetworkInterfaceAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeNetworkInterfaceAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String attribute;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public DescribeNetworkInterfaceAttributeRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getAttribute() { return attribute; }
    public DescribeNetworkInterfaceAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
