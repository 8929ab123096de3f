// Stand-in for the vendor SDK's EC2 model class ReplaceRouteTableAssociationRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals and toString.
 */
public class ReplaceRouteTableAssociationRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReplaceRouteTableAssociationRequest> {
    private static final long serialVersionUID = 1L;
    private String associationId;
    private String routeTableId;

    public String getAssociationId() { return associationId; }
    public ReplaceRouteTableAssociationRequest withAssociationId(String associationId) { this.associationId = associationId; return this; }
    public String getRouteTableId() { return routeTableId; }
    public ReplaceRouteTableAssociationRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
}
