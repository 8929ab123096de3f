/*
 * Links one network ACL to one subnet under an association id, and stores the three ids as given.
 */
package com.amazon.aes.webservices.client;

public class NetworkAclAssociationDescription {
    public String networkAclAssociationId;
    public String networkAclId;
    public String subnetId;

    public NetworkAclAssociationDescription(String association,
                                            String acl, String subnet){
        this.networkAclAssociationId = association;
        this.networkAclId = acl;
        this.subnetId = subnet;
    }
}
