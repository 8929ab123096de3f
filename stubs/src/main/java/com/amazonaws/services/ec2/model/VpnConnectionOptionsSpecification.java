// Stand-in for the vendor SDK's EC2 model class VpnConnectionOptionsSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class VpnConnectionOptionsSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean staticRoutesOnly;

    public Boolean getStaticRoutesOnly() { return staticRoutesOnly; }
    public VpnConnectionOptionsSpecification withStaticRoutesOnly(Boolean staticRoutesOnly) { this.staticRoutesOnly = staticRoutesOnly; return this; }
}
