// Stand-in for the vendor SDK's EC2 model class InternetGatewayAttachment (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class InternetGatewayAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String state;

    public String getVpcId() { return vpcId; }
    public InternetGatewayAttachment withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getState() { return state; }
    public InternetGatewayAttachment withState(String state) { this.state = state; return this; }
}
