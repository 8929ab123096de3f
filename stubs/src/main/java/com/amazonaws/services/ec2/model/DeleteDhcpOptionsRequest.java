// Stand-in for the vendor SDK's EC2 model class DeleteDhcpOptionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteDhcpOptionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteDhcpOptionsRequest> {
    private static final long serialVersionUID = 1L;
    private String dhcpOptionsId;

    public String getDhcpOptionsId() { return dhcpOptionsId; }
    public DeleteDhcpOptionsRequest withDhcpOptionsId(String dhcpOptionsId) { this.dhcpOptionsId = dhcpOptionsId; return this; }
}
