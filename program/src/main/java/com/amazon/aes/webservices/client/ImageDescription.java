/*
 * Holds the fields describing one machine image as plain public fields, set once by a single
 * constructor and rendered for display by toString. Nothing is validated, and the lists passed in
 * are stored by reference, so later changes a caller makes to those lists show through this
 * object.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class ImageDescription {

    public String imageId;
    public String imageLocation;
    public String name;
    public String imageOwnerId;
    public String imageOwnerAlias;
    public String imageState;
    public boolean isPublic;
    public String architecture;
    public String imageType;
    public List<ProductCodeDescription> productCodes;
    public String kernelId;
    public String ramdiskId;
    public String platform;
    public String description;
    public String rootDeviceType;
    public String rootDeviceName;
    public String virtualizationType;
    public String hypervisor;
    public List<BlockDeviceMappingDescription> blockDeviceMappings;
    public List<ResourceTagDescription> tags;
    public String sriovNetSupport;
    public String creationDate;

    /**
     * Parameter order differs from field order: productCodes comes before imageType here, so
     * positional callers must follow this signature rather than the field list above.
     */
    public ImageDescription(String id, String loc, String name, String owner, String ownerAlias, String state,
            Boolean isPublic, String architecture, List<ProductCodeDescription> productCodes, String imageType,
            String kernelId, String ramdiskId, String platform, String description, String rootDeviceType,
            String rootDeviceName, String virtualizationType, String hypervisor,
            List<BlockDeviceMappingDescription> blockDeviceMappings, 
            List<ResourceTagDescription> tags, String sriovNetSupport, String creationDate) {
    	
        imageId = id;
        imageLocation = loc;
        this.name = name;
        imageOwnerId = owner;
        imageOwnerAlias = ownerAlias;
        imageState = state;
        // The Boolean argument is unboxed into the primitive isPublic field, so passing null
        // throws NullPointerException at this assignment.
        this.isPublic = isPublic;
        this.productCodes = productCodes;
        this.architecture = architecture;
        this.imageType = imageType;
        this.kernelId = kernelId;
        this.ramdiskId = ramdiskId;
        this.platform = platform;
        this.description = description;
        this.rootDeviceType = rootDeviceType;
        this.rootDeviceName = rootDeviceName;
        this.virtualizationType = virtualizationType;
        this.hypervisor = hypervisor;
        this.blockDeviceMappings = blockDeviceMappings;
        this.tags = tags;
        this.sriovNetSupport = sriovNetSupport;
        this.creationDate = creationDate;
    }

    public String toString() {
        // Lists print through their own toString, so each ProductCodeDescription and
        // BlockDeviceMappingDescription appears as its element's string; architecture,
        // rootDeviceType, virtualizationType, hypervisor and tags are not included, and the
        // bracket closes after productCodes with the remaining fields following it.
        return "Image[ID=" + imageId + ", Loc=" + imageLocation + ", name=" + name + ", own=" + imageOwnerId 
                + ", ownAlias=" + imageOwnerAlias + ", state=" + imageState 
                + ", isPublic=" + isPublic + ", productCodes=" + productCodes + "]"
                + ", imageType = " + imageType + "kernelId = " + kernelId
                + ", ramdiskId = " + ramdiskId + ", platform = " 
                + platform + ", description=" + description + ", blockDeviceMappings: " 
                + blockDeviceMappings 
                +", sriovNetSupport=" + sriovNetSupport 
                + ", rootDeviceName: " + rootDeviceName
                + ", creationDate=" + creationDate;
    }
}
