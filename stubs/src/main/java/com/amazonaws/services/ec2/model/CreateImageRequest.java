// Stand-in for the vendor SDK's EC2 model class CreateImageRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateImageRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateImageRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String name;
    private String description;
    private Boolean noReboot;
    private List<BlockDeviceMapping> blockDeviceMappings;

    public String getInstanceId() { return instanceId; }
    public CreateImageRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getName() { return name; }
    public CreateImageRequest withName(String name) { this.name = name; return this; }
    public String getDescription() { return description; }
    public CreateImageRequest withDescription(String description) { this.description = description; return this; }
    public Boolean getNoReboot() { return noReboot; }
    public CreateImageRequest withNoReboot(Boolean noReboot) { this.noReboot = noReboot; return this; }
    /**
     * Gives null when unset, where the SDK getter creates an empty list; the setter below keeps
     * the caller's list instead of copying it as the SDK does.
     */
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public CreateImageRequest withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
}
