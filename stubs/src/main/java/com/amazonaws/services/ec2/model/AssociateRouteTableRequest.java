// Stand-in for the vendor SDK's EC2 model class AssociateRouteTableRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AssociateRouteTableRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AssociateRouteTableRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String subnetId;

    public String getRouteTableId() { return routeTableId; }
    /**
     * The SDK also has setRouteTableId; this stub offers only fluent setters.
     */
    public AssociateRouteTableRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getSubnetId() { return subnetId; }
    public AssociateRouteTableRequest withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
}
