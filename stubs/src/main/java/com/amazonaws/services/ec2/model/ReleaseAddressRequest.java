// Stand-in for the vendor SDK's EC2 model class ReleaseAddressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals.
 */
public class ReleaseAddressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReleaseAddressRequest> {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String allocationId;

    public String getPublicIp() { return publicIp; }
    public ReleaseAddressRequest withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getAllocationId() { return allocationId; }
    public ReleaseAddressRequest withAllocationId(String allocationId) { this.allocationId = allocationId; return this; }
}
