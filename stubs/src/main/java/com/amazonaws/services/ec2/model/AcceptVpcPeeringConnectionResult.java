// Stand-in for the vendor SDK's EC2 model class AcceptVpcPeeringConnectionResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AcceptVpcPeeringConnectionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpcPeeringConnection vpcPeeringConnection;

    public VpcPeeringConnection getVpcPeeringConnection() { return vpcPeeringConnection; }
    public AcceptVpcPeeringConnectionResult withVpcPeeringConnection(VpcPeeringConnection vpcPeeringConnection) { this.vpcPeeringConnection = vpcPeeringConnection; return this; }
}
