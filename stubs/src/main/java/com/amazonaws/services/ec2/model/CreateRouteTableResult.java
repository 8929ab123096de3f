// Stand-in for the vendor SDK's EC2 model class CreateRouteTableResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateRouteTableResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private RouteTable routeTable;

    public RouteTable getRouteTable() { return routeTable; }
    public CreateRouteTableResult withRouteTable(RouteTable routeTable) { this.routeTable = routeTable; return this; }
}
