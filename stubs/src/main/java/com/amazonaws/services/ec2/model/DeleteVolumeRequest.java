// Stand-in for the vendor SDK's EC2 model class DeleteVolumeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVolumeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVolumeRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;

    public String getVolumeId() { return volumeId; }
    public DeleteVolumeRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
}
