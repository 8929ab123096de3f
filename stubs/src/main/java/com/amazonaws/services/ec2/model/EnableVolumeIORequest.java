// Stand-in for the vendor SDK's EC2 model class EnableVolumeIORequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class EnableVolumeIORequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<EnableVolumeIORequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;

    public String getVolumeId() { return volumeId; }
    public EnableVolumeIORequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
}
