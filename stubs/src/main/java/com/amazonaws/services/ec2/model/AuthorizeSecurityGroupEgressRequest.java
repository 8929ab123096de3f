// Stand-in for the vendor SDK's EC2 model class AuthorizeSecurityGroupEgressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class AuthorizeSecurityGroupEgressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AuthorizeSecurityGroupEgressRequest> {
    private static final long serialVersionUID = 1L;
    private String groupId;
    private List<IpPermission> ipPermissions;

    public String getGroupId() { return groupId; }
    public AuthorizeSecurityGroupEgressRequest withGroupId(String groupId) { this.groupId = groupId; return this; }
    /**
     * Returns null when unset, where the SDK returns an empty list.
     */
    public List<IpPermission> getIpPermissions() { return ipPermissions; }
    public AuthorizeSecurityGroupEgressRequest withIpPermissions(List<IpPermission> ipPermissions) { this.ipPermissions = ipPermissions; return this; }
}
