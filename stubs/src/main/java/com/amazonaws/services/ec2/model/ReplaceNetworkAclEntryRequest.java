// Stand-in for the vendor SDK's EC2 model class ReplaceNetworkAclEntryRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters, overloads that take its RuleAction enum, and
 * field-by-field equals, hashCode and toString.
 */
public class ReplaceNetworkAclEntryRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReplaceNetworkAclEntryRequest> {
    private static final long serialVersionUID = 1L;
    private String networkAclId;
    private Integer ruleNumber;
    private String protocol;
    private String ruleAction;
    private Boolean egress;
    private String cidrBlock;
    private IcmpTypeCode icmpTypeCode;
    private PortRange portRange;

    public String getNetworkAclId() { return networkAclId; }
    public ReplaceNetworkAclEntryRequest withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
    public Integer getRuleNumber() { return ruleNumber; }
    public ReplaceNetworkAclEntryRequest withRuleNumber(Integer ruleNumber) { this.ruleNumber = ruleNumber; return this; }
    public String getProtocol() { return protocol; }
    public ReplaceNetworkAclEntryRequest withProtocol(String protocol) { this.protocol = protocol; return this; }
    public String getRuleAction() { return ruleAction; }
    public ReplaceNetworkAclEntryRequest withRuleAction(String ruleAction) { this.ruleAction = ruleAction; return this; }
    public Boolean getEgress() { return egress; }
    public ReplaceNetworkAclEntryRequest withEgress(Boolean egress) { this.egress = egress; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public ReplaceNetworkAclEntryRequest withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public IcmpTypeCode getIcmpTypeCode() { return icmpTypeCode; }
    public ReplaceNetworkAclEntryRequest withIcmpTypeCode(IcmpTypeCode icmpTypeCode) { this.icmpTypeCode = icmpTypeCode; return this; }
    public PortRange getPortRange() { return portRange; }
    public ReplaceNetworkAclEntryRequest withPortRange(PortRange portRange) { this.portRange = portRange; return this; }
}
