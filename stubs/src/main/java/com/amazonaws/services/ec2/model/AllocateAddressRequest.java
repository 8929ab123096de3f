// Stand-in for the vendor SDK's EC2 model class AllocateAddressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AllocateAddressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AllocateAddressRequest> {
    private static final long serialVersionUID = 1L;
    private String domain;

    public String getDomain() { return domain; }
    public AllocateAddressRequest withDomain(String domain) { this.domain = domain; return this; }
}
