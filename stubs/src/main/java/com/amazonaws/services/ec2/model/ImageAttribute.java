// Stand-in for the vendor SDK's EC2 model class ImageAttribute (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class ImageAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private List<LaunchPermission> launchPermissions;
    private List<ProductCode> productCodes;
    private String kernelId;
    private String ramdiskId;
    private List<BlockDeviceMapping> blockDeviceMappings;
    private String sriovNetSupport;

    public String getImageId() { return imageId; }
    public ImageAttribute withImageId(String imageId) { this.imageId = imageId; return this; }
    /**
     * In this stub this getter returns null until a list is set, and so do the product code and
     * block device mapping getters; the SDK's getters for these lists create and return an empty
     * list instead.
     */
    public List<LaunchPermission> getLaunchPermissions() { return launchPermissions; }
    public ImageAttribute withLaunchPermissions(List<LaunchPermission> launchPermissions) { this.launchPermissions = launchPermissions; return this; }
    public List<ProductCode> getProductCodes() { return productCodes; }
    public ImageAttribute withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
    public String getKernelId() { return kernelId; }
    public ImageAttribute withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public ImageAttribute withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public ImageAttribute withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public ImageAttribute withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
}
