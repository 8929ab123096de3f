// Stand-in for the vendor SDK's EC2 model class CopyImageRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality and hashing here use object identity, unlike the SDK class, whose equals and hashCode
 * are built from every field.
 */
public class CopyImageRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CopyImageRequest> {
    private static final long serialVersionUID = 1L;
    private String sourceRegion;
    private String sourceImageId;
    private String name;
    private String description;
    private String clientToken;

    public String getSourceRegion() { return sourceRegion; }
    public CopyImageRequest withSourceRegion(String sourceRegion) { this.sourceRegion = sourceRegion; return this; }
    public String getSourceImageId() { return sourceImageId; }
    public CopyImageRequest withSourceImageId(String sourceImageId) { this.sourceImageId = sourceImageId; return this; }
    public String getName() { return name; }
    public CopyImageRequest withName(String name) { this.name = name; return this; }
    public String getDescription() { return description; }
    public CopyImageRequest withDescription(String description) { this.description = description; return this; }
    public String getClientToken() { return clientToken; }
    public CopyImageRequest withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
