// Stand-in for the vendor SDK's EC2 model class DeleteVpcPeeringConnectionResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class DeleteVpcPeeringConnectionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean returnValue;

    public Boolean getReturn() { return returnValue; }
    public DeleteVpcPeeringConnectionResult withReturn(Boolean returnValue) { this.returnValue = returnValue; return this; }
}
