// Stand-in for the vendor SDK's EC2 model class Image (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK class, fields such as state, architecture and platform take only strings, and
 * setters, equals and hashCode are absent.
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private String imageLocation;
    private String state;
    private String ownerId;
    private Boolean publicValue;
    private String architecture;
    private String imageType;
    private String kernelId;
    private String platform;
    private String name;
    private String rootDeviceType;
    private String rootDeviceName;
    private List<ProductCode> productCodes;
    private String ramdiskId;
    private String description;
    private String virtualizationType;
    private String hypervisor;
    private List<BlockDeviceMapping> blockDeviceMappings;
    private List<Tag> tags;
    private String sriovNetSupport;
    private String creationDate;

    public String getImageId() { return imageId; }
    public Image withImageId(String imageId) { this.imageId = imageId; return this; }
    public String getImageLocation() { return imageLocation; }
    public Image withImageLocation(String imageLocation) { this.imageLocation = imageLocation; return this; }
    public String getState() { return state; }
    public Image withState(String state) { this.state = state; return this; }
    public String getOwnerId() { return ownerId; }
    public Image withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public Boolean getPublic() { return publicValue; }
    public Image withPublic(Boolean publicValue) { this.publicValue = publicValue; return this; }
    public String getArchitecture() { return architecture; }
    public Image withArchitecture(String architecture) { this.architecture = architecture; return this; }
    public String getImageType() { return imageType; }
    public Image withImageType(String imageType) { this.imageType = imageType; return this; }
    public String getKernelId() { return kernelId; }
    public Image withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getPlatform() { return platform; }
    public Image withPlatform(String platform) { this.platform = platform; return this; }
    public String getName() { return name; }
    public Image withName(String name) { this.name = name; return this; }
    public String getRootDeviceType() { return rootDeviceType; }
    public Image withRootDeviceType(String rootDeviceType) { this.rootDeviceType = rootDeviceType; return this; }
    public String getRootDeviceName() { return rootDeviceName; }
    public Image withRootDeviceName(String rootDeviceName) { this.rootDeviceName = rootDeviceName; return this; }
    /**
     * Returns null when unset, while the SDK class creates and returns an empty list, so code
     * iterating it there needs no null check.
     */
    public List<ProductCode> getProductCodes() { return productCodes; }
    public Image withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public Image withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public String getDescription() { return description; }
    public Image withDescription(String description) { this.description = description; return this; }
    public String getVirtualizationType() { return virtualizationType; }
    public Image withVirtualizationType(String virtualizationType) { this.virtualizationType = virtualizationType; return this; }
    public String getHypervisor() { return hypervisor; }
    public Image withHypervisor(String hypervisor) { this.hypervisor = hypervisor; return this; }
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public Image withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    /**
     * Also null when unset, where the SDK gives an empty list; the SDK also offers a varargs
     * withTags, absent here.
     */
    public List<Tag> getTags() { return tags; }
    public Image withTags(List<Tag> tags) { this.tags = tags; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public Image withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
    public String getCreationDate() { return creationDate; }
    public Image withCreationDate(String creationDate) { this.creationDate = creationDate; return this; }
}
