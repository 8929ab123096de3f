// Stand-in for the vendor SDK's EC2 model class ModifyVolumeAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK class, equals and hashCode compare identity, not fields.
 */
public class ModifyVolumeAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyVolumeAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private Boolean autoEnableIO;

    public String getVolumeId() { return volumeId; }
    public ModifyVolumeAttributeRequest withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public Boolean getAutoEnableIO() { return autoEnableIO; }
    public ModifyVolumeAttributeRequest withAutoEnableIO(Boolean autoEnableIO) { this.autoEnableIO = autoEnableIO; return this; }
}
