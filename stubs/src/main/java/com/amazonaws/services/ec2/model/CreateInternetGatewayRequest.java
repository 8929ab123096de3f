// Stand-in for the vendor SDK's EC2 model class CreateInternetGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateInternetGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateInternetGatewayRequest> {
    private static final long serialVersionUID = 1L;
}
