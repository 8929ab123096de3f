// Stand-in for the vendor SDK's EC2 model class AllocateAddressResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AllocateAddressResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String domain;
    private String allocationId;

    public String getPublicIp() { return publicIp; }
    public AllocateAddressResult withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getDomain() { return domain; }
    /**
     * The SDK adds a DomainType overload; this stub stores only a String.
     */
    public AllocateAddressResult withDomain(String domain) { this.domain = domain; return this; }
    public String getAllocationId() { return allocationId; }
    public AllocateAddressResult withAllocationId(String allocationId) { this.allocationId = allocationId; return this; }
}
