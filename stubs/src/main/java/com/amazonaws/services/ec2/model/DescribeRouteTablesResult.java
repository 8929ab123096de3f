// Stand-in for the vendor SDK's EC2 model class DescribeRouteTablesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeRouteTablesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<RouteTable> routeTables;

    public List<RouteTable> getRouteTables() { return routeTables; }
    public DescribeRouteTablesResult withRouteTables(List<RouteTable> routeTables) { this.routeTables = routeTables; return this; }
}
