// Stand-in for the vendor SDK's EC2 model class CreateRouteTableRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateRouteTableRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateRouteTableRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public CreateRouteTableRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
