// Stand-in for the vendor SDK's EC2 model class CreateNetworkAclEntryRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality and hashing here use object identity, and toString gives no field values, unlike the
 * SDK class, which compares each field and prints them.
 */
public class CreateNetworkAclEntryRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateNetworkAclEntryRequest> {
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
    public CreateNetworkAclEntryRequest withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
    public Integer getRuleNumber() { return ruleNumber; }
    public CreateNetworkAclEntryRequest withRuleNumber(Integer ruleNumber) { this.ruleNumber = ruleNumber; return this; }
    public String getProtocol() { return protocol; }
    public CreateNetworkAclEntryRequest withProtocol(String protocol) { this.protocol = protocol; return this; }
    public String getRuleAction() { return ruleAction; }
    public CreateNetworkAclEntryRequest withRuleAction(String ruleAction) { this.ruleAction = ruleAction; return this; }
    public Boolean getEgress() { return egress; }
    public CreateNetworkAclEntryRequest withEgress(Boolean egress) { this.egress = egress; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public CreateNetworkAclEntryRequest withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public IcmpTypeCode getIcmpTypeCode() { return icmpTypeCode; }
    public CreateNetworkAclEntryRequest withIcmpTypeCode(IcmpTypeCode icmpTypeCode) { this.icmpTypeCode = icmpTypeCode; return this; }
    public PortRange getPortRange() { return portRange; }
    public CreateNetworkAclEntryRequest withPortRange(PortRange portRange) { this.portRange = portRange; return this; }
}
