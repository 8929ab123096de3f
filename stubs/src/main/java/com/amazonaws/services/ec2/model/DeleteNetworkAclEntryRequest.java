// Stand-in for the vendor SDK's EC2 model class DeleteNetworkAclEntryRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteNetworkAclEntryRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteNetworkAclEntryRequest> {
    private static final long serialVersionUID = 1L;
    private String networkAclId;
    private Integer ruleNumber;
    private Boolean egress;

    public String getNetworkAclId() { return networkAclId; }
    public DeleteNetworkAclEntryRequest withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
    public Integer getRuleNumber() { return ruleNumber; }
    public DeleteNetworkAclEntryRequest withRuleNumber(Integer ruleNumber) { this.ruleNumber = ruleNumber; return this; }
    /**
     * Only getEgress exists; the SDK class also offers isEgress.
     */
    public Boolean getEgress() { return egress; }
    public DeleteNetworkAclEntryRequest withEgress(Boolean egress) { this.egress = egress; return this; }
}
