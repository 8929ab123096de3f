// Stand-in for the vendor SDK's EC2 model class DeregisterImageRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeregisterImageRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeregisterImageRequest> {
    private static final long serialVersionUID = 1L;
    private String imageId;

    public String getImageId() { return imageId; }
    public DeregisterImageRequest withImageId(String imageId) { this.imageId = imageId; return this; }
}
