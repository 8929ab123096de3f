// Stand-in for the vendor SDK's EC2 model class DeleteVpcRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVpcRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpcRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public DeleteVpcRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
