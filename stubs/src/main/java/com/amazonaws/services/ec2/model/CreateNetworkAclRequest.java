// Stand-in for the vendor SDK's EC2 model class CreateNetworkAclRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateNetworkAclRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateNetworkAclRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public CreateNetworkAclRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
