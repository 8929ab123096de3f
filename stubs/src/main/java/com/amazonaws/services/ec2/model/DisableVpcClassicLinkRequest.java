// Stand-in for the vendor SDK's EC2 model class DisableVpcClassicLinkRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DisableVpcClassicLinkRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DisableVpcClassicLinkRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public DisableVpcClassicLinkRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
