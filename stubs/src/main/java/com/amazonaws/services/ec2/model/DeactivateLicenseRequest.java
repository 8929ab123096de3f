// Stand-in for the vendor SDK's EC2 model class DeactivateLicenseRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Has no setX methods, unlike the SDK class.
 */
public class DeactivateLicenseRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeactivateLicenseRequest> {
    private static final long serialVersionUID = 1L;
    private String licenseId;
    private Integer capacity;

    public String getLicenseId() { return licenseId; }
    public DeactivateLicenseRequest withLicenseId(String licenseId) { this.licenseId = licenseId; return this; }
    public Integer getCapacity() { return capacity; }
    public DeactivateLicenseRequest withCapacity(Integer capacity) { this.capacity = capacity; return this; }
}
