// Stand-in for the vendor SDK's EC2 model class CreatePlacementGroupRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality here is object identity; the SDK class compares field values.
 */
public class CreatePlacementGroupRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreatePlacementGroupRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String strategy;

    public String getGroupName() { return groupName; }
    public CreatePlacementGroupRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getStrategy() { return strategy; }
    public CreatePlacementGroupRequest withStrategy(String strategy) { this.strategy = strategy; return this; }
}
