// Stand-in for the vendor SDK's EC2 model class RouteTable (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class RouteTable implements Serializable {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String vpcId;
    private List<Route> routes;
    private List<RouteTableAssociation> associations;
    private List<Tag> tags;

    public String getRouteTableId() { return routeTableId; }
    public RouteTable withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getVpcId() { return vpcId; }
    public RouteTable withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public List<Route> getRoutes() { return routes; }
    public RouteTable withRoutes(List<Route> routes) { this.routes = routes; return this; }
    public List<RouteTableAssociation> getAssociations() { return associations; }
    public RouteTable withAssociations(List<RouteTableAssociation> associations) { this.associations = associations; return this; }
    public List<Tag> getTags() { return tags; }
    public RouteTable withTags(List<Tag> tags) { this.tags = tags; return this; }
}
