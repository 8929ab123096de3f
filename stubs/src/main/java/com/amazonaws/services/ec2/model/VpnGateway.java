// Stand-in for the vendor SDK's EC2 model class VpnGateway (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent gateway description with no setters and identity-based equals, unlike the SDK.
 */
public class VpnGateway implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpnGatewayId;
    private String state;
    private String type;
    private String availabilityZone;
    private List<VpcAttachment> vpcAttachments;
    private List<Tag> tags;

    public String getVpnGatewayId() { return vpnGatewayId; }
    public VpnGateway withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
    public String getState() { return state; }
    public VpnGateway withState(String state) { this.state = state; return this; }
    public String getType() { return type; }
    public VpnGateway withType(String type) { this.type = type; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public VpnGateway withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    /**
     * Null until set, unlike the SDK's empty list. getTags matches this.
     */
    public List<VpcAttachment> getVpcAttachments() { return vpcAttachments; }
    public VpnGateway withVpcAttachments(List<VpcAttachment> vpcAttachments) { this.vpcAttachments = vpcAttachments; return this; }
    public List<Tag> getTags() { return tags; }
    public VpnGateway withTags(List<Tag> tags) { this.tags = tags; return this; }
}
