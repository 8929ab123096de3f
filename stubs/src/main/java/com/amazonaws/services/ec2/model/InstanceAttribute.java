// Stand-in for the vendor SDK's EC2 model class InstanceAttribute (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fields can be set only through the with-methods, and equality is by identity. The SDK class adds
 * set-methods and field-based equals and hashCode.
 */
public class InstanceAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String instanceType;
    private String kernelId;
    private String ramdiskId;
    private String userData;
    private Boolean disableApiTermination;
    private String instanceInitiatedShutdownBehavior;
    private String rootDeviceName;
    private List<InstanceBlockDeviceMapping> blockDeviceMappings;
    private List<ProductCode> productCodes;
    private Boolean ebsOptimized;
    private String sriovNetSupport;
    private Boolean sourceDestCheck;
    private List<GroupIdentifier> groups;

    public String getInstanceId() { return instanceId; }
    public InstanceAttribute withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getInstanceType() { return instanceType; }
    public InstanceAttribute withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getKernelId() { return kernelId; }
    public InstanceAttribute withKernelId(String kernelId) { this.kernelId = kernelId; return this; }
    public String getRamdiskId() { return ramdiskId; }
    public InstanceAttribute withRamdiskId(String ramdiskId) { this.ramdiskId = ramdiskId; return this; }
    public String getUserData() { return userData; }
    public InstanceAttribute withUserData(String userData) { this.userData = userData; return this; }
    public Boolean getDisableApiTermination() { return disableApiTermination; }
    public InstanceAttribute withDisableApiTermination(Boolean disableApiTermination) { this.disableApiTermination = disableApiTermination; return this; }
    public String getInstanceInitiatedShutdownBehavior() { return instanceInitiatedShutdownBehavior; }
    public InstanceAttribute withInstanceInitiatedShutdownBehavior(String instanceInitiatedShutdownBehavior) { this.instanceInitiatedShutdownBehavior = instanceInitiatedShutdownBehavior; return this; }
    public String getRootDeviceName() { return rootDeviceName; }
    public InstanceAttribute withRootDeviceName(String rootDeviceName) { this.rootDeviceName = rootDeviceName; return this; }
    /**
     * This list, productCodes and groups read as null until set, whereas the SDK getters return an
     * empty list. The Boolean fields have only get-forms here, without the SDK's is-forms.
     */
    public List<InstanceBlockDeviceMapping> getBlockDeviceMappings() { return blockDeviceMappings; }
    public InstanceAttribute withBlockDeviceMappings(List<InstanceBlockDeviceMapping> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public List<ProductCode> getProductCodes() { return productCodes; }
    public InstanceAttribute withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
    public Boolean getEbsOptimized() { return ebsOptimized; }
    public InstanceAttribute withEbsOptimized(Boolean ebsOptimized) { this.ebsOptimized = ebsOptimized; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public InstanceAttribute withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public InstanceAttribute withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    public List<GroupIdentifier> getGroups() { return groups; }
    public InstanceAttribute withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
}
