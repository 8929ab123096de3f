// Stand-in for the vendor SDK's EC2 model class ReplaceRouteTableAssociationResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class ReplaceRouteTableAssociationResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String newAssociationId;

    public String getNewAssociationId() { return newAssociationId; }
    public ReplaceRouteTableAssociationResult withNewAssociationId(String newAssociationId) { this.newAssociationId = newAssociationId; return this; }
}
