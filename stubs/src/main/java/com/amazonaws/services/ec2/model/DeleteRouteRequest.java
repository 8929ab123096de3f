// Stand-in for the vendor SDK's EC2 model class DeleteRouteRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * No setX methods, unlike the SDK class; fields are set only by withX.
 */
public class DeleteRouteRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteRouteRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String destinationCidrBlock;

    public String getRouteTableId() { return routeTableId; }
    public DeleteRouteRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public DeleteRouteRequest withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
}
