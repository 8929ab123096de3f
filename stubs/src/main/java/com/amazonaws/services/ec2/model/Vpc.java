// Stand-in for the vendor SDK's EC2 model class Vpc (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Vpc implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcId;

    public String getVpcId() { return vpcId; }
    public Vpc withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
