// Stand-in for the vendor SDK's EC2 model class RouteTable (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class RouteTable implements Serializable {
    private static final long serialVersionUID = 1L;
    private String routeTableId;

    public String getRouteTableId() { return routeTableId; }
    public RouteTable withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
}
