// Stand-in for the vendor SDK's EC2 model class DescribeVpcAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DescribeVpcAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpcAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String attribute;

    public String getVpcId() { return vpcId; }
    public DescribeVpcAttributeRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getAttribute() { return attribute; }
    public DescribeVpcAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
