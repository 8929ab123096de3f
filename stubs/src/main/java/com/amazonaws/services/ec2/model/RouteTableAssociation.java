// Stand-in for the vendor SDK's EC2 model class RouteTableAssociation (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Uses identity equality, unlike the SDK class, which compares field values.
 */
public class RouteTableAssociation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String routeTableAssociationId;
    private String routeTableId;
    private String subnetId;
    private Boolean main;

    public String getRouteTableAssociationId() { return routeTableAssociationId; }
    public RouteTableAssociation withRouteTableAssociationId(String routeTableAssociationId) { this.routeTableAssociationId = routeTableAssociationId; return this; }
    public String getRouteTableId() { return routeTableId; }
    public RouteTableAssociation withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getSubnetId() { return subnetId; }
    public RouteTableAssociation withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public Boolean getMain() { return main; }
    public RouteTableAssociation withMain(Boolean main) { this.main = main; return this; }
}
