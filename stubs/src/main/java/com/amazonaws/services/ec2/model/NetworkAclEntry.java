// Stand-in for the vendor SDK's EC2 model class NetworkAclEntry (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so two entries with
 * identical fields compare unequal.
 */
public class NetworkAclEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer ruleNumber;
    private String protocol;
    private String ruleAction;
    private Boolean egress;
    private String cidrBlock;
    private IcmpTypeCode icmpTypeCode;
    private PortRange portRange;

    public Integer getRuleNumber() { return ruleNumber; }
    public NetworkAclEntry withRuleNumber(Integer ruleNumber) { this.ruleNumber = ruleNumber; return this; }
    public String getProtocol() { return protocol; }
    public NetworkAclEntry withProtocol(String protocol) { this.protocol = protocol; return this; }
    public String getRuleAction() { return ruleAction; }
    public NetworkAclEntry withRuleAction(String ruleAction) { this.ruleAction = ruleAction; return this; }
    public Boolean getEgress() { return egress; }
    public NetworkAclEntry withEgress(Boolean egress) { this.egress = egress; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public NetworkAclEntry withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public IcmpTypeCode getIcmpTypeCode() { return icmpTypeCode; }
    public NetworkAclEntry withIcmpTypeCode(IcmpTypeCode icmpTypeCode) { this.icmpTypeCode = icmpTypeCode; return this; }
    public PortRange getPortRange() { return portRange; }
    public NetworkAclEntry withPortRange(PortRange portRange) { this.portRange = portRange; return this; }
}
