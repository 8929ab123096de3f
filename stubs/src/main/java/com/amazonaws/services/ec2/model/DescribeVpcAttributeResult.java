// Stand-in for the vendor SDK's EC2 model class DescribeVpcAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Object identity decides equals and hashCode, whereas the AWS SDK class compares its fields.
 */
public class DescribeVpcAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private Boolean enableDnsSupport;
    private Boolean enableDnsHostnames;

    public String getVpcId() { return vpcId; }
    public DescribeVpcAttributeResult withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public Boolean getEnableDnsSupport() { return enableDnsSupport; }
    public DescribeVpcAttributeResult withEnableDnsSupport(Boolean enableDnsSupport) { this.enableDnsSupport = enableDnsSupport; return this; }
    public Boolean getEnableDnsHostnames() { return enableDnsHostnames; }
    public DescribeVpcAttributeResult withEnableDnsHostnames(Boolean enableDnsHostnames) { this.enableDnsHostnames = enableDnsHostnames; return this; }
}
