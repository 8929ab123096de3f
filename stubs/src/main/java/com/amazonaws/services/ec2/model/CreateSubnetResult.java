// Stand-in for the vendor SDK's EC2 model class CreateSubnetResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateSubnetResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Subnet subnet;

    public Subnet getSubnet() { return subnet; }
    public CreateSubnetResult withSubnet(Subnet subnet) { this.subnet = subnet; return this; }
}
