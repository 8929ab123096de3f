// Stand-in for the vendor SDK's EC2 model class AttachInternetGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AttachInternetGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AttachInternetGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String internetGatewayId;
    private String vpcId;

    public String getInternetGatewayId() { return internetGatewayId; }
    /**
     * The SDK also has setInternetGatewayId; here only the fluent form exists.
     */
    public AttachInternetGatewayRequest withInternetGatewayId(String internetGatewayId) { this.internetGatewayId = internetGatewayId; return this; }
    public String getVpcId() { return vpcId; }
    public AttachInternetGatewayRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
