// Stand-in for the vendor SDK's EC2 model class CreateSecurityGroupRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's (groupName, description) constructor; only the default one exists.
 */
public class CreateSecurityGroupRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateSecurityGroupRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String description;
    private String vpcId;

    public String getGroupName() { return groupName; }
    public CreateSecurityGroupRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getDescription() { return description; }
    public CreateSecurityGroupRequest withDescription(String description) { this.description = description; return this; }
    public String getVpcId() { return vpcId; }
    public CreateSecurityGroupRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
