// Stand-in for the vendor SDK's EC2 model class ModifyVpcAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class ModifyVpcAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyVpcAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private Boolean enableDnsSupport;
    private Boolean enableDnsHostnames;

    public String getVpcId() { return vpcId; }
    public ModifyVpcAttributeRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public Boolean getEnableDnsSupport() { return enableDnsSupport; }
    public ModifyVpcAttributeRequest withEnableDnsSupport(Boolean enableDnsSupport) { this.enableDnsSupport = enableDnsSupport; return this; }
    public Boolean getEnableDnsHostnames() { return enableDnsHostnames; }
    public ModifyVpcAttributeRequest withEnableDnsHostnames(Boolean enableDnsHostnames) { this.enableDnsHostnames = enableDnsHostnames; return this; }
}
