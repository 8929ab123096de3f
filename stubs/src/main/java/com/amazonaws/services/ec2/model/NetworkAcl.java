// Stand-in for the vendor SDK's EC2 model class NetworkAcl (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class NetworkAcl implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkAclId;
    private String vpcId;
    private Boolean isDefault;
    private List<NetworkAclEntry> entries;
    private List<NetworkAclAssociation> associations;
    private List<Tag> tags;

    public String getNetworkAclId() { return networkAclId; }
    public NetworkAcl withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
    public String getVpcId() { return vpcId; }
    public NetworkAcl withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public Boolean getIsDefault() { return isDefault; }
    public NetworkAcl withIsDefault(Boolean isDefault) { this.isDefault = isDefault; return this; }
    /**
     * Returns null while unset, where the SDK getter gives an empty list. The same holds for
     * associations and tags.
     */
    public List<NetworkAclEntry> getEntries() { return entries; }
    public NetworkAcl withEntries(List<NetworkAclEntry> entries) { this.entries = entries; return this; }
    public List<NetworkAclAssociation> getAssociations() { return associations; }
    public NetworkAcl withAssociations(List<NetworkAclAssociation> associations) { this.associations = associations; return this; }
    public List<Tag> getTags() { return tags; }
    public NetworkAcl withTags(List<Tag> tags) { this.tags = tags; return this; }
}
