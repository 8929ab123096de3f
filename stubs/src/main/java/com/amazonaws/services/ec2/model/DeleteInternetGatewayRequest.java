// Stand-in for the vendor SDK's EC2 model class DeleteInternetGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteInternetGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteInternetGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String internetGatewayId;

    public String getInternetGatewayId() { return internetGatewayId; }
    public DeleteInternetGatewayRequest withInternetGatewayId(String internetGatewayId) { this.internetGatewayId = internetGatewayId; return this; }
}
