// Stand-in for the vendor SDK's EC2 model class DetachVolumeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode here are Object's identity versions, whereas the AWS SDK class compares
 * field values.
 */
public class DetachVolumeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DetachVolumeRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String instanceId;
    private String device;
    private Boolean force;

    public String getVolumeId() { return volumeId; }
    public DetachVolumeRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getInstanceId() { return instanceId; }
    public DetachVolumeRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getDevice() { return device; }
    public DetachVolumeRequest withDevice(String device) { this.device = device; return this; }
    public Boolean getForce() { return force; }
    public DetachVolumeRequest withForce(Boolean force) { this.force = force; return this; }
}
