// Stand-in for the vendor SDK's EC2 model class DeleteSecurityGroupRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteSecurityGroupRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteSecurityGroupRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String groupId;

    /**
     * No setters here, while the SDK class also has setGroupName and setGroupId.
     */
    public String getGroupName() { return groupName; }
    public DeleteSecurityGroupRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getGroupId() { return groupId; }
    public DeleteSecurityGroupRequest withGroupId(String groupId) { this.groupId = groupId; return this; }
}
