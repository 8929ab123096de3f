// Stand-in for the vendor SDK's EC2 model class DeleteRouteTableRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteRouteTableRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteRouteTableRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;

    public String getRouteTableId() { return routeTableId; }
    public DeleteRouteTableRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
}
