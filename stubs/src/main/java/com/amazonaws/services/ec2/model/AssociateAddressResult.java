// Stand-in for the vendor SDK's EC2 model class AssociateAddressResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AssociateAddressResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String associationId;

    public String getAssociationId() { return associationId; }
    public AssociateAddressResult withAssociationId(String associationId) { this.associationId = associationId; return this; }
}
