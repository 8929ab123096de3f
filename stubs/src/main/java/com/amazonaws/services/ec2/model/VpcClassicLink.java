// Stand-in for the vendor SDK's EC2 model class VpcClassicLink (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent holder. Unset tags read as null, not as the SDK's empty list.
 */
public class VpcClassicLink implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private Boolean classicLinkEnabled;
    private List<Tag> tags;

    public String getVpcId() { return vpcId; }
    public VpcClassicLink withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public Boolean getClassicLinkEnabled() { return classicLinkEnabled; }
    public VpcClassicLink withClassicLinkEnabled(Boolean classicLinkEnabled) { this.classicLinkEnabled = classicLinkEnabled; return this; }
    public List<Tag> getTags() { return tags; }
    public VpcClassicLink withTags(List<Tag> tags) { this.tags = tags; return this; }
}
