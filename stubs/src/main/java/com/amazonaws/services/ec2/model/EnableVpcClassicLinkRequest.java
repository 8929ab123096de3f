// Stand-in for the vendor SDK's EC2 model class EnableVpcClassicLinkRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class EnableVpcClassicLinkRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<EnableVpcClassicLinkRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public EnableVpcClassicLinkRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
