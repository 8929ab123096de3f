// Stand-in for the vendor SDK's EC2 model class CreateNetworkAclResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateNetworkAclResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private NetworkAcl networkAcl;

    public NetworkAcl getNetworkAcl() { return networkAcl; }
    public CreateNetworkAclResult withNetworkAcl(NetworkAcl networkAcl) { this.networkAcl = networkAcl; return this; }
}
