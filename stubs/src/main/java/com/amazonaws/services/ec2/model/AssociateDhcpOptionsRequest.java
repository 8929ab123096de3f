// Stand-in for the vendor SDK's EC2 model class AssociateDhcpOptionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AssociateDhcpOptionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AssociateDhcpOptionsRequest> {
    private static final long serialVersionUID = 1L;
    private String dhcpOptionsId;
    private String vpcId;

    public String getDhcpOptionsId() { return dhcpOptionsId; }
    /**
     * The SDK also has setDhcpOptionsId; this stub has only the fluent form.
     */
    public AssociateDhcpOptionsRequest withDhcpOptionsId(String dhcpOptionsId) { this.dhcpOptionsId = dhcpOptionsId; return this; }
    public String getVpcId() { return vpcId; }
    public AssociateDhcpOptionsRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
