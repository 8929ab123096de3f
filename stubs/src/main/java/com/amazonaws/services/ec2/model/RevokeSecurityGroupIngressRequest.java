// Stand-in for the vendor SDK's EC2 model class RevokeSecurityGroupIngressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class RevokeSecurityGroupIngressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<RevokeSecurityGroupIngressRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String groupId;
    private List<IpPermission> ipPermissions;

    public String getGroupName() { return groupName; }
    public RevokeSecurityGroupIngressRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getGroupId() { return groupId; }
    public RevokeSecurityGroupIngressRequest withGroupId(String groupId) { this.groupId = groupId; return this; }
    /**
     * Gives null when unset and holds the caller's list; the SDK gives an empty list and copies on
     * set.
     */
    public List<IpPermission> getIpPermissions() { return ipPermissions; }
    public RevokeSecurityGroupIngressRequest withIpPermissions(List<IpPermission> ipPermissions) { this.ipPermissions = ipPermissions; return this; }
}
