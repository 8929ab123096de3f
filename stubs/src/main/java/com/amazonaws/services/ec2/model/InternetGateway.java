// Stand-in for the vendor SDK's EC2 model class InternetGateway (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class InternetGateway implements Serializable {
    private static final long serialVersionUID = 1L;
    private String internetGatewayId;
    private List<InternetGatewayAttachment> attachments;
    private List<Tag> tags;

    public String getInternetGatewayId() { return internetGatewayId; }
    public InternetGateway withInternetGatewayId(String internetGatewayId) { this.internetGatewayId = internetGatewayId; return this; }
    /**
     * Both list getters give null until set; the SDK getters return empty lists.
     */
    public List<InternetGatewayAttachment> getAttachments() { return attachments; }
    public InternetGateway withAttachments(List<InternetGatewayAttachment> attachments) { this.attachments = attachments; return this; }
    public List<Tag> getTags() { return tags; }
    public InternetGateway withTags(List<Tag> tags) { this.tags = tags; return this; }
}
