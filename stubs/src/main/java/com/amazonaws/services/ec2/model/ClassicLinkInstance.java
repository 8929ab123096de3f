// Stand-in for the vendor SDK's EC2 model class ClassicLinkInstance (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class ClassicLinkInstance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String vpcId;
    private List<GroupIdentifier> groups;
    private List<Tag> tags;

    public String getInstanceId() { return instanceId; }
    public ClassicLinkInstance withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getVpcId() { return vpcId; }
    public ClassicLinkInstance withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    /**
     * This getter and getTags give null when unset, where the SDK getters create an empty list.
     */
    public List<GroupIdentifier> getGroups() { return groups; }
    public ClassicLinkInstance withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
    public List<Tag> getTags() { return tags; }
    public ClassicLinkInstance withTags(List<Tag> tags) { this.tags = tags; return this; }
}
