/*
 * Holds one image's attributes as public mutable fields filled once by the constructor, with the
 * product codes, block device mappings and tags held as lists of other description types in this
 * package. The lists are stored by reference as passed, so later changes to them show through this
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
  public String virtualizationType;
  public String hypervisor;
  public List<com.amazon.aes.webservices.client.BlockDeviceMappingDescription> blockDeviceMappings;
  public List<ResourceTagDescription> tags;

  /**
   * The argument order differs from the field order: architecture comes before productCodes and
   * imageType. isPublic is unboxed with booleanValue(), so passing null throws
   * NullPointerException.
   */
  public ImageDescription(String id, String loc, String name, String owner,
      String ownerAlias, String state, Boolean isPublic,
      String architecture, List<ProductCodeDescription> productCodes,
      String imageType, String kernelId, String ramdiskId,
      String platform, String description, String rootDeviceType,
      String virtualizationType, String hypervisor,
      List<com.amazon.aes.webservices.client.BlockDeviceMappingDescription> blockDeviceMappings,
      List<ResourceTagDescription> tags) {

    this.imageId = id;
    this.imageLocation = loc;
    this.name = name;
    this.imageOwnerId = owner;
    this.imageOwnerAlias = ownerAlias;
    this.imageState = state;
    this.isPublic = isPublic.booleanValue();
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

  @Override
  public String toString() {
    // The text covers id, location, name, owner, alias, state, public flag, product codes, image
    // type, kernel, ramdisk, platform, description and block device mappings; architecture, root
    // device type, virtualization type, hypervisor and tags are left out.
    return "Image[ID=" + this.imageId + ", Loc=" +
        this.imageLocation + ", name=" + this.name + ", own=" +
        this.imageOwnerId + ", ownAlias=" + this.imageOwnerAlias + ", state=" +
        this.imageState + ", isPublic=" + this.isPublic + ", productCodes=" +
        this.productCodes + "]" + ", imageType = " + this.imageType +
        "kernelId = " + this.kernelId + ", ramdiskId = " + this.ramdiskId +
        ", platform = " + this.platform + ", description=" +
        this.description + ", blockDeviceMappings: " +
        this.blockDeviceMappings;
  }
}
