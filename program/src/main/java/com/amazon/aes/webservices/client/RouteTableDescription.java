/*
 * Gathers a route table's id, its VPC id and its association, route, propagating gateway and tag
 * lists in public fields. It can be filled all at once through the six-argument constructor, or
 * started empty with the no-argument one and built up with the add and set methods. The add
 * methods append to whichever list the fields hold at that moment.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class RouteTableDescription {
    public List<RouteTableAssociationDescription> routeTableAssociationDescriptions;
    public List<RouteDescription> routeDescriptions;
    public List<PropagatingVgwDescription> propagatingVgws;
    public List<ResourceTagDescription> tagDescriptions;
    public String routeTableId;
    public String vpcId;

    /**
     * Stores the given lists themselves, not copies, so later add calls change the caller's lists,
     * and a null list makes the matching add method throw NullPointerException.
     */
    public RouteTableDescription(final String routeTableId, final List<RouteTableAssociationDescription> routeTableAssociationDescriptions,
            final List<RouteDescription> routeDescriptions, final String vpcId, final List<ResourceTagDescription> tagDescriptions,
            final List<PropagatingVgwDescription> propagatingVgws) {
        this.routeTableAssociationDescriptions = routeTableAssociationDescriptions;
        this.routeDescriptions = routeDescriptions;
        this.propagatingVgws = propagatingVgws;
        this.tagDescriptions = tagDescriptions;
        this.routeTableId = routeTableId;
        this.vpcId = vpcId;
    }

    /**
     * Same as the full constructor, except propagatingVgws gets a fresh empty list, so
     * addPropagatingVgw works without one being supplied.
     */
    public RouteTableDescription(final String routeTableId, final List<RouteTableAssociationDescription> routeTableAssociationDescriptions,
            final List<RouteDescription> routeDescriptions, final String vpcId,
            final List<ResourceTagDescription> tagDescriptions) {
        this.routeTableAssociationDescriptions = routeTableAssociationDescriptions;
        this.routeDescriptions = routeDescriptions;
        this.propagatingVgws = new ArrayList<PropagatingVgwDescription>();
        this.tagDescriptions = tagDescriptions;
        this.routeTableId = routeTableId;
        this.vpcId = vpcId;
    }

    /**
     * Every list starts empty and both ids start as empty strings rather than null, ready for the
     * add and set methods.
     */
    public RouteTableDescription() {
        this.routeTableAssociationDescriptions = new ArrayList<RouteTableAssociationDescription>();
        this.routeDescriptions = new ArrayList<RouteDescription>();
        this.propagatingVgws = new ArrayList<PropagatingVgwDescription>();
        this.tagDescriptions = new ArrayList<ResourceTagDescription>();
        this.routeTableId = new String();
        this.vpcId = new String();
    }

    public void addAssociation(final RouteTableAssociationDescription routeTableAssociationDescription) {
        this.routeTableAssociationDescriptions.add(routeTableAssociationDescription);
    }

    public void addRoute(final RouteDescription routeDescription) {
        this.routeDescriptions.add(routeDescription);
    }

    public void addPropagatingVgw(final PropagatingVgwDescription propagatingVgw) {
        this.propagatingVgws.add(propagatingVgw);
    }

    /**
     * Replaces the whole tag list; there is no method that adds a single tag.
     */
    public void setTagDescription(final List<ResourceTagDescription> tagDescriptions) {
        this.tagDescriptions = tagDescriptions;
    }

    public void setRouteTableId(final String routeTableId) {
        this.routeTableId = routeTableId;
    }

    public void setVpcId(final String vpcId) {
        this.vpcId = vpcId;
    }
}
