// Stand-in for the vendor SDK's EC2 model class RunInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

/**
 * Has no (imageId, minCount, maxCount) constructor and no equals override, unlike the SDK class,
 * so build it through the with methods and expect identity comparison.
 */
public class RunInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<RunInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private Integer minCount;
    private Integer maxCount;
    private String keyName;
    private List<String> securityGroups;
    private List<String> securityGroupIds;
    private String userData;
    private String instanceType;
    private Placement placement;
    private String kernelId;
    private String ramdiskId;
    private List<BlockDeviceMapping> blockDeviceMappings;
    private Boolean monitoring;
    private String subnetId;
    private Boolean disableApiTermination;
    private String instanceInitiatedShutdownBehavior;
    private String privateIpAddress;
    private String clientToken;
    private List<InstanceNetworkInterfaceSpecification> networkInterfaces;
    private IamInstanceProfileSpecification iamInstanceProfile;
    private Boolean ebsOptimized;

    public String getImageId() { return imageId; }
    public RunInstancesRequest withImageId(String imageId) { this.imageId = imageId; return this; }
    public Integer getMinCount() { return minCount; }
    public RunInstancesRequest withMinCount(Integer minCount) { this.minCount = minCount; return this; }
    public Integer getMaxCount() { return maxCount; }
    public RunInstancesRequest withMaxCount(Integer maxCount) { this.maxCount = maxCount; return this; }
    public String getKeyName() { return keyName; }
    public RunInstancesRequest withKeyName(String keyName) { this.keyName = keyName; return this; }
    /**
     * Each list getter here returns null until set, where the SDK returns an empty list, and each
     * with method keeps the caller's list rather than copying it.
     */
    public List<String> getSecurityGroups() { return securityGroups; }
    public RunInstancesRequest withSecurityGroups(List<String> securityGroups) { this.securityGroups = securityGroups; return this; }
    public List<String> getSecurityGroupIds() { return securityGroupIds; }
    public RunInstancesRequest withSecurityGroupIds(List<String> securityGroupIds) { this.securityGroupIds = securityGroupIds; return this; }
    public String getUserData() { return userData; }
    public RunInstancesRequest withUserData(String userData) { this.userData = userData; return this; }
    public String getInstanceType() { return instanceType; }
    public RunInstancesRequest withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public Placement getPlacement() { return placement; }
    public RunInstancesRequest withPlacement(Placement placement) { this.placement = placement; return this; }
    public String getKernelId() { return kernelId; }
    public RunInstancesRequest withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public RunInstancesRequest withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public List<BlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public RunInstancesRequest withBlockDeviceMappings(List<BlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public Boolean getMonitoring() { return monitoring; }
    public RunInstancesRequest withMonitoring(Boolean monitoring) { this.monitoring = monitoring; return this; }
    public String getSubnetId() { return subnetId; }
    public RunInstancesRequest withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public Boolean getDisableApiTermination() { return disableApiTermination; }
    public RunInstancesRequest withDisableApiTermination(Boolean disableApiTermination) { this.disableApiTermination = disableApiTermination; return this; }
    public String getInstanceInitiatedShutdownBehavior() { return instanceInitiatedShutdownBehavior; }
    public RunInstancesRequest withInstanceInitiatedShutdownBehavior(String instanceInitiatedShutdownBehavior) { this.instanceInitiatedShutdownBehavior = instanceInitiatedShutdownBehavior; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public RunInstancesRequest withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getClientToken() { return clientToken; }
    public RunInstancesRequest withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
    public List<InstanceNetworkInterfaceSpecification> getNetworkInterfaces() { return networkInterfaces; }
    public RunInstancesRequest withNetworkInterfaces(List<InstanceNetworkInterfaceSpecification> networkInterfaces) { this.networkInterfaces = networkInterfaces; return this; }
    public IamInstanceProfileSpecification getIamInstanceProfile() { return iamInstanceProfile; }
    public RunInstancesRequest withIamInstanceProfile(IamInstanceProfileSpecification iamInstanceProfile) { this.iamInstanceProfile = iamInstanceProfile; return this; }
    public Boolean getEbsOptimized() { return ebsOptimized; }
    public RunInstancesRequest withEbsOptimized(Boolean ebsOptimized) { this.ebsOptimized = ebsOptimized; return this; }
}
