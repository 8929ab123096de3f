// Stand-in for the vendor SDK's EC2 model class DescribeVolumeAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DescribeVolumeAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVolumeAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String attribute;

    public String getVolumeId() { return volumeId; }
    public DescribeVolumeAttributeRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getAttribute() { return attribute; }
    public DescribeVolumeAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
}
