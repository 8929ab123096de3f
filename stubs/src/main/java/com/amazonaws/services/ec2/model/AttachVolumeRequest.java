// Stand-in for the vendor SDK's EC2 model class AttachVolumeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's constructor taking volume, instance and device; only the empty one exists.
 */
public class AttachVolumeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AttachVolumeRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String instanceId;
    private String device;

    public String getVolumeId() { return volumeId; }
    public AttachVolumeRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getInstanceId() { return instanceId; }
    public AttachVolumeRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getDevice() { return device; }
    public AttachVolumeRequest withDevice(String device) { this.device = device; return this; }
}
