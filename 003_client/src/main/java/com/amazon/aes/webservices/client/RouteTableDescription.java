/*
 * Collects one route table: its id, its vpcId, its associations, its routes and its tags. The
 * no-argument constructor starts every list empty and both ids as empty strings. Callers then fill
 * the table piecewise with addAssociation, addRoute and the setters.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class RouteTableDescription {

    public List<RouteTableAssociationDescription> routeTableAssociationDescriptions;
    public List<RouteDescription> routeDescriptions;
    public String routeTableId;
    public String vpcId;
    public List<TagDescription> tagDescriptions;

    public RouteTableDescription() {
        routeTableAssociationDescriptions = new ArrayList<RouteTableAssociationDescription>();
        routeDescriptions = new ArrayList<RouteDescription>();
        tagDescriptions =  new ArrayList<TagDescription>();
        // Both ids start as empty strings rather than null, so a reader sees an empty id until the
        // matching setter is called.
        routeTableId = new String();
        vpcId = new String();
    }

    /**
     * Appends in call order; duplicates are kept.
     */
    public void addAssociation(RouteTableAssociationDescription rtad) {
        routeTableAssociationDescriptions.add(rtad);
    }

    public void addRoute(RouteDescription rd) {
        routeDescriptions.add(rd);
    }

    /**
     * Replaces the whole tag list with the caller's list instead of appending to it. The parameter
     * type limits callers to an ArrayList.
     */
    public void setTagDescription(ArrayList<TagDescription> tagDescriptions) {
        this.tagDescriptions = tagDescriptions;
    }

    public void setRouteTableId(String routeTableId) {
        this.routeTableId = routeTableId;
    }

    public void setVpcId(String vpcId) {
        this.vpcId = vpcId;
    }
}
