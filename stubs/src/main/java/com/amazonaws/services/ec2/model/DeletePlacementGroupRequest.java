// Stand-in for the vendor SDK's EC2 model class DeletePlacementGroupRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeletePlacementGroupRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeletePlacementGroupRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;

    public String getGroupName() { return groupName; }
    public DeletePlacementGroupRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
}
