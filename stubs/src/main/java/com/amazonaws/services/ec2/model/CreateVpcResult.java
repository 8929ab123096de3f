// Stand-in for the vendor SDK's EC2 model class CreateVpcResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVpcResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Vpc vpc;

    public Vpc getVpc() { return vpc; }
    public CreateVpcResult withVpc(Vpc vpc) { this.vpc = vpc; return this; }
}
