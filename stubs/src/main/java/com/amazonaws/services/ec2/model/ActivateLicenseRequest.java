// Stand-in for the vendor SDK's EC2 model class ActivateLicenseRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class ActivateLicenseRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ActivateLicenseRequest> {
    private static final long serialVersionUID = 1L;
    private String licenseId;
    private Integer capacity;

    public String getLicenseId() { return licenseId; }
    public ActivateLicenseRequest withLicenseId(String licenseId) { this.licenseId = licenseId; return this; }
    public Integer getCapacity() { return capacity; }
    public ActivateLicenseRequest withCapacity(Integer capacity) { this.capacity = capacity; return this; }
}
