// Stand-in for the vendor SDK's EC2 model class DetachClassicLinkVpcRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DetachClassicLinkVpcRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DetachClassicLinkVpcRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String vpcId;

    public String getInstanceId() { return instanceId; }
    public DetachClassicLinkVpcRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getVpcId() { return vpcId; }
    public DetachClassicLinkVpcRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
