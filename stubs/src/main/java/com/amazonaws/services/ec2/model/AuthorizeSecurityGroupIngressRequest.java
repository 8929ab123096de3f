// Stand-in for the vendor SDK's EC2 model class AuthorizeSecurityGroupIngressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class AuthorizeSecurityGroupIngressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AuthorizeSecurityGroupIngressRequest> {
    private static final long serialVersionUID = 1L;
    private String groupName;
    private String groupId;
    /**
     * The SDK also has ipProtocol, fromPort, toPort, cidrIp and source-group fields; this stub
     * keeps only these three.
     */
    private List<IpPermission> ipPermissions;

    public String getGroupName() { return groupName; }
    public AuthorizeSecurityGroupIngressRequest withGroupName(String groupName) { this.groupName = groupName; return this; }
    public String getGroupId() { return groupId; }
    public AuthorizeSecurityGroupIngressRequest withGroupId(String groupId) { this.groupId = groupId; return this; }
    public List<IpPermission> getIpPermissions() { return ipPermissions; }
    public AuthorizeSecurityGroupIngressRequest withIpPermissions(List<IpPermission> ipPermissions) { this.ipPermissions = ipPermissions; return this; }
}
