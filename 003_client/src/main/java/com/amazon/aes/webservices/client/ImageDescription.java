/*
 * Mutable record of one machine image's metadata, filled in one shot by a positional constructor
 * and exposed through public fields. It also holds lists of block device mappings and resource
 * tags. toString gives a one-line summary for display.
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
	/**
	 * Primitive boolean while the constructor takes a Boolean, so the argument must be non-null:
	 * unboxing null throws NullPointerException.
	 */
	public boolean isPublic;
	public String architecture;
	public String imageType;
	public List<String> productCodes;
	public String kernelId;
	public String ramdiskId;
	public String platform;
	public String description;
	public String rootDeviceType;
	public String virtualizationType;
	public String hypervisor;
	public List<BlockDeviceMappingDescription> blockDeviceMappings;
	public List<ResourceTagDescription> tags;

    
    /**
     * Positional and easy to misorder: productCodes comes before imageType here, although the
     * fields are declared the other way round, and the lists are stored as given without a copy.
     */
    public ImageDescription(String id, String loc, String name, String owner, 
    		String ownerAlias, String state, Boolean isPublic, 
    		String architecture, List<String> productCodes, String imageType, 
    		String kernelId, String ramdiskId, String platform, String description, String rootDeviceType, String virtualizationType, String hypervisor, List<BlockDeviceMappingDescription> blockDeviceMappings, List<ResourceTagDescription> tags) {
    	imageId = id;
    	imageLocation = loc;
    	this.name = name;
    	imageOwnerId = owner;
    	imageOwnerAlias = ownerAlias;
    	imageState = state;
    	this.isPublic = isPublic;
    	this.productCodes = productCodes;
    	this.architecture = architecture;
    	this.imageType = imageType;
    	this.kernelId = kernelId;
    	this.ramdiskId = ramdiskId;
    	this.platform = platform;
    	this.description = description;
		this.rootDeviceType = rootDeviceType;
		this.virtualizationType = virtualizationType;
		this.hypervisor = hypervisor;
		this.blockDeviceMappings = blockDeviceMappings;
		this.tags = tags;
    }
    
/**
 * The "]" closes after productCodes, and rootDeviceType, virtualizationType, hypervisor and tags
 * are not printed. "kernelId" follows imageType with no comma, e.g. "imageType = machinekernelId =
 * k1".
 */
public String toString () {
  return "Image[ID=" + imageId + ", Loc=" + imageLocation + ", name=" + name + ", own=" + imageOwnerId + ", ownAlias=" + imageOwnerAlias + ", state=" + imageState + ", isPublic=" + isPublic + ", productCodes=" + productCodes + "]" + ", imageType = " + imageType + "kernelId = " + kernelId + ", ramdiskId = " + ramdiskId + ", platform = " + platform + ", description=" + description + ", blockDeviceMappings: " + blockDeviceMappings;
}
}
