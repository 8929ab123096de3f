// Stand-in for the vendor SDK's EC2 model class VpcPeeringConnection (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Fluent peering description. It has no setters and compares by identity, unlike the SDK class.
 */
public class VpcPeeringConnection implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpcPeeringConnectionVpcInfo accepterVpcInfo;
    private Date expirationTime;
    private VpcPeeringConnectionVpcInfo requesterVpcInfo;
    private VpcPeeringConnectionStateReason status;
    private List<Tag> tags;
    private String vpcPeeringConnectionId;

    public VpcPeeringConnectionVpcInfo getAccepterVpcInfo() { return accepterVpcInfo; }
    public VpcPeeringConnection withAccepterVpcInfo(VpcPeeringConnectionVpcInfo accepterVpcInfo) { this.accepterVpcInfo = accepterVpcInfo; return this; }
    public Date getExpirationTime() { return expirationTime; }
    public VpcPeeringConnection withExpirationTime(Date expirationTime) { this.expirationTime = expirationTime; return this; }
    public VpcPeeringConnectionVpcInfo getRequesterVpcInfo() { return requesterVpcInfo; }
    public VpcPeeringConnection withRequesterVpcInfo(VpcPeeringConnectionVpcInfo requesterVpcInfo) { this.requesterVpcInfo = requesterVpcInfo; return this; }
    public VpcPeeringConnectionStateReason getStatus() { return status; }
    public VpcPeeringConnection withStatus(VpcPeeringConnectionStateReason status) { this.status = status; return this; }
    /**
     * Null until set, where the SDK returns an empty list. The wither stores the caller's list
     * without copying it.
     */
    public List<Tag> getTags() { return tags; }
    public VpcPeeringConnection withTags(List<Tag> tags) { this.tags = tags; return this; }
    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public VpcPeeringConnection withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
