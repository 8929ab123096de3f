// Stand-in for the vendor SDK's EC2 model class CreateInternetGatewayResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateInternetGatewayResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private InternetGateway internetGateway;

    public InternetGateway getInternetGateway() { return internetGateway; }
    public CreateInternetGatewayResult withInternetGateway(InternetGateway internetGateway) { this.internetGateway = internetGateway; return this; }
}
