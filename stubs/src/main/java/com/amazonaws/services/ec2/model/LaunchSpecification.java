// Stand-in for the vendor SDK's EC2 model class LaunchSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK class, equals and hashCode are not overridden.
 */
public class LaunchSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private String keyName;
    private List<String> securityGroups;
    private String userData;
    private String instanceType;
    private SpotPlacement placement;
    private String kernelId;
    private String ramdiskId;
    private List<BlockDeviceMapping> blockDeviceMappings;
    private Boolean monitoringEnabled;
    private String subnetId;
    private List<InstanceNetworkInterfaceSpecification> networkInterfaces;
    private IamInstanceProfileSpecification iamInstanceProfile;
    private Boolean ebsOptimized;

    public String getImageId() { return imageId; }
    public LaunchSpecification withImageId(String imageId) { this.imageId = imageId; return this; }
    public String getKeyName() { return keyName; }
    public LaunchSpecification withKeyName(String keyName) { this.keyName = keyName; return this; }
    /**
     * The three list getters give null until set, where the SDK getters create and return empty
     * lists, so callers iterating them must check for null.
     */
    public List<String> getSecurityGroups() { return securityGroups; }
    /**
     * Keeps the caller's list itself, so later changes to it show here; the SDK copies it.
     */
    public LaunchSpecification withSecurityGroups(List<String> securityGroups) { this.securityGroups = securityGroups; return this; }
    public String getUserData() { return userData; }
    public LaunchSpecification withUserData(String userData) { this.userData = userData; return this; }
    public String getInstanceType() { return instanceType; }
    public LaunchSpecification withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public SpotPlacement getPlacement() { return placement; }
    public LaunchSpecification withPlacement(SpotPlacement placement) { this.placement = placement; return this; }
    public String getKernelId() { return kernelId; }
    public LaunchSpecification withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public LaunchSpecification withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public LaunchSpecification withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public Boolean getMonitoringEnabled() { return monitoringEnabled; }
    public LaunchSpecification withMonitoringEnabled(Boolean monitoringEnabled) { this.monitoringEnabled = monitoringEnabled; return this; }
    public String getSubnetId() { return subnetId; }
    public LaunchSpecification withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public List<InstanceNetworkInterfaceSpecification> getNetworkInterfaces() { return networkInterfaces; }
    public LaunchSpecification withNetworkInterfaces(List<InstanceNetworkInterfaceSpecification> networkInterfaces) { this.networkInterfaces = networkInterfaces; return this; }
    public IamInstanceProfileSpecification getIamInstanceProfile() { return iamInstanceProfile; }
    public LaunchSpecification withIamInstanceProfile(IamInstanceProfileSpecification iamInstanceProfile) { this.iamInstanceProfile = iamInstanceProfile; return this; }
    public Boolean getEbsOptimized() { return ebsOptimized; }
    public LaunchSpecification withEbsOptimized(Boolean ebsOptimized) { this.ebsOptimized = ebsOptimized; return this; }
}
