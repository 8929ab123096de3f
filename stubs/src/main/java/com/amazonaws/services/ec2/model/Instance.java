// Stand-in for the vendor SDK's EC2 model class Instance (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Instance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String imageId;
    private InstanceState state;
    private String privateDnsName;
    private String publicDnsName;
    private String stateTransitionReason;
    private String keyName;
    private Integer amiLaunchIndex;
    private List<ProductCode> productCodes;
    private String instanceType;
    private Date launchTime;
    private Placement placement;
    private String kernelId;
    private String ramdiskId;
    private String platform;
    private Monitoring monitoring;
    private String subnetId;
    private String vpcId;
    private String privateIpAddress;
    private String publicIpAddress;
    private String architecture;
    private String rootDeviceType;
    private String rootDeviceName;
    private List<InstanceBlockDeviceMapping> blockDeviceMappings;
    private String virtualizationType;
    private String instanceLifecycle;
    private String spotInstanceRequestId;
    private String clientToken;
    private List<Tag> tags;
    private List<GroupIdentifier> securityGroups;
    private Boolean sourceDestCheck;
    private String hypervisor;
    private IamInstanceProfile iamInstanceProfile;
    private Boolean ebsOptimized;
    private String sriovNetSupport;

    public String getInstanceId() { return instanceId; }
    public Instance withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getImageId() { return imageId; }
    public Instance withImageId(String imageId) { this.imageId = imageId; return this; }
    public InstanceState getState() { return state; }
    public Instance withState(InstanceState state) { this.state = state; return this; }
    public String getPrivateDnsName() { return privateDnsName; }
    public Instance withPrivateDnsName(String privateDnsName) { this.privateDnsName = privateDnsName; return this; }
    public String getPublicDnsName() { return publicDnsName; }
    public Instance withPublicDnsName(String publicDnsName) { this.publicDnsName = publicDnsName; return this; }
    public String getStateTransitionReason() { return stateTransitionReason; }
    public Instance withStateTransitionReason(String stateTransitionReason) { this.stateTransitionReason = stateTransitionReason; return this; }
    public String getKeyName() { return keyName; }
    public Instance withKeyName(String keyName) { this.keyName = keyName; return this; }
    public Integer getAmiLaunchIndex() { return amiLaunchIndex; }
    public Instance withAmiLaunchIndex(Integer amiLaunchIndex) { this.amiLaunchIndex = amiLaunchIndex; return this; }
    public List<ProductCode> getProductCodes() { return productCodes; }
    public Instance withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
    public String getInstanceType() { return instanceType; }
    public Instance withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public Date getLaunchTime() { return launchTime; }
    public Instance withLaunchTime(Date launchTime) { this.launchTime = launchTime; return this; }
    public Placement getPlacement() { return placement; }
    public Instance withPlacement(Placement placement) { this.placement = placement; return this; }
    public String getKernelId() { return kernelId; }
    public Instance withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public Instance withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public String getPlatform() { return platform; }
    public Instance withPlatform(String platform) { this.platform = platform; return this; }
    public Monitoring getMonitoring() { return monitoring; }
    public Instance withMonitoring(Monitoring monitoring) { this.monitoring = monitoring; return this; }
    public String getSubnetId() { return subnetId; }
    public Instance withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getVpcId() { return vpcId; }
    public Instance withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public Instance withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public String getPublicIpAddress() { return publicIpAddress; }
    public Instance withPublicIpAddress(String publicIpAddress) { this.publicIpAddress = publicIpAddress; return this; }
    public String getArchitecture() { return architecture; }
    public Instance withArchitecture(String architecture) { this.architecture = architecture; return this; }
    public String getRootDeviceType() { return rootDeviceType; }
    public Instance withRootDeviceType(String rootDeviceType) { this.rootDeviceType = rootDeviceType; return this; }
    public String getRootDeviceName() { return rootDeviceName; }
    public Instance withRootDeviceName(String rootDeviceName) { this.rootDeviceName = rootDeviceName; return this; }
    public List<InstanceBlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public Instance withBlockDeviceMappings(List<InstanceBlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public String getVirtualizationType() { return virtualizationType; }
    public Instance withVirtualizationType(String virtualizationType) { this.virtualizationType = virtualizationType; return this; }
    public String getInstanceLifecycle() { return instanceLifecycle; }
    public Instance withInstanceLifecycle(String instanceLifecycle) { this.instanceLifecycle = instanceLifecycle; return this; }
    public String getSpotInstanceRequestId() { return spotInstanceRequestId; }
    public Instance withSpotInstanceRequestId(String spotInstanceRequestId) { this.spotInstanceRequestId = spotInstanceRequestId; return this; }
    public String getClientToken() { return clientToken; }
    public Instance withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
    public List<Tag> getTags() { return tags; }
    public Instance withTags(List<Tag> tags) { this.tags = tags; return this; }
    public List<GroupIdentifier> getSecurityGroups() { return securityGroups; }
    public Instance withSecurityGroups(List<GroupIdentifier> securityGroups) { this.securityGroups = securityGroups; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public Instance withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    public String getHypervisor() { return hypervisor; }
    public Instance withHypervisor(String hypervisor) { this.hypervisor = hypervisor; return this; }
    public IamInstanceProfile getIamInstanceProfile() { return iamInstanceProfile; }
    public Instance withIamInstanceProfile(IamInstanceProfile iamInstanceProfile) { this.iamInstanceProfile = iamInstanceProfile; return this; }
    public Boolean getEbsOptimized() { return ebsOptimized; }
    public Instance withEbsOptimized(Boolean ebsOptimized) { this.ebsOptimized = ebsOptimized; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public Instance withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
}
