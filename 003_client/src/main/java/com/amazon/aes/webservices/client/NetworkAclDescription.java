/*
 * Carries one network ACL as reported by a describe call: its id, its VPC, whether it is the
 * default ACL, and its association, entry and tag lists.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class NetworkAclDescription {
    public String networkAclId;
    public String vpcId;
    public Boolean networkDefault;
    public List<NetworkAclAssociationDescription> associations;
    public List<NetworkAclEntryDescription> entries;
    public List<TagDescription> tags;

    /**
     * Takes networkDefault last even though it is declared third, and stores the three lists by
     * reference without copying them.
     */
    public NetworkAclDescription(String networkAcl, String vpc,
                                 List<NetworkAclAssociationDescription> associations,
                                 List<NetworkAclEntryDescription> entries,
                                 List<TagDescription> tags,
                                 Boolean networkDefault){
        this.networkAclId = networkAcl;
        this.vpcId = vpc;
        this.associations = associations;
        this.entries = entries;
        this.tags = tags;
        this.networkDefault = networkDefault;
    }
}
