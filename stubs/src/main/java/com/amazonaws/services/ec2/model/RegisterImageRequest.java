// Stand-in for the vendor SDK's EC2 model class RegisterImageRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class RegisterImageRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<RegisterImageRequest> {
    private static final long serialVersionUID = 1L;
    private String imageLocation;
    private String name;
    private String architecture;
    private String kernelId;
    private String ramdiskId;
    private String rootDeviceName;
    private List<BlockDeviceMapping> blockDeviceMappings;
    private String virtualizationType;
    private String sriovNetSupport;

    public String getImageLocation() { return imageLocation; }
    public RegisterImageRequest withImageLocation(String imageLocation) { this.imageLocation = imageLocation; return this; }
    public String getName() { return name; }
    public RegisterImageRequest withName(String name) { this.name = name; return this; }
    public String getArchitecture() { return architecture; }
    public RegisterImageRequest withArchitecture(String architecture) { this.architecture = architecture; return this; }
    public String getKernelId() { return kernelId; }
    public RegisterImageRequest withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public RegisterImageRequest withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public String getRootDeviceName() { return rootDeviceName; }
    public RegisterImageRequest withRootDeviceName(String rootDeviceName) { this.rootDeviceName = rootDeviceName; return this; }
    /**
     * Returns null while unset, where the SDK getter returns an empty list. The with method keeps
     * the caller's list rather than copying it.
     */
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public RegisterImageRequest withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public String getVirtualizationType() { return virtualizationType; }
    public RegisterImageRequest withVirtualizationType(String virtualizationType) { this.virtualizationType = virtualizationType; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public RegisterImageRequest withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
}
