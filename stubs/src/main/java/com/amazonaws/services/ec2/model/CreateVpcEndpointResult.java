// Stand-in for the vendor SDK's EC2 model class CreateVpcEndpointResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVpcEndpointResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpcEndpoint vpcEndpoint;

    public VpcEndpoint getVpcEndpoint() { return vpcEndpoint; }
    public CreateVpcEndpointResult withVpcEndpoint(VpcEndpoint vpcEndpoint) { this.vpcEndpoint = vpcEndpoint; return this; }
}
