// Stand-in for the vendor SDK's EC2 model class ModifyInstanceAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

/**
 * Unlike the SDK class, equals and hashCode are not overridden, so two requests with the same
 * fields are unequal.
 */
public class ModifyInstanceAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyInstanceAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String instanceType;
    private String kernel;
    private String ramdisk;
    private String userData;
    private Boolean disableApiTermination;
    private String instanceInitiatedShutdownBehavior;
    private Boolean sourceDestCheck;
    private List<String> groups;
    private List<InstanceBlockDeviceMappingSpecification> blockDeviceMappings;
    private Boolean ebsOptimized;
    private String sriovNetSupport;

    public String getInstanceId() { return instanceId; }
    public ModifyInstanceAttributeRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getInstanceType() { return instanceType; }
    public ModifyInstanceAttributeRequest withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getKernel() { return kernel; }
    public ModifyInstanceAttributeRequest withKernel(String kernel) { this.kernel = kernel; return this; }
    public String getRamdisk() { return ramdisk; }
    public ModifyInstanceAttributeRequest withRamdisk(String ramdisk) { this.ramdisk = ramdisk; return this; }
    public String getUserData() { return userData; }
    public ModifyInstanceAttributeRequest withUserData(String userData) { this.userData = userData; return this; }
    public Boolean getDisableApiTermination() { return disableApiTermination; }
    public ModifyInstanceAttributeRequest withDisableApiTermination(Boolean disableApiTermination) { this.disableApiTermination = disableApiTermination; return this; }
    public String getInstanceInitiatedShutdownBehavior() { return instanceInitiatedShutdownBehavior; }
    public ModifyInstanceAttributeRequest withInstanceInitiatedShutdownBehavior(String instanceInitiatedShutdownBehavior) { this.instanceInitiatedShutdownBehavior = instanceInitiatedShutdownBehavior; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public ModifyInstanceAttributeRequest withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    /**
     * Both list getters give null until set; the SDK getters return empty lists instead.
     */
    public List<String> getGroups() { return groups; }
    /**
     * Keeps the caller's list, so later changes to it show through; the SDK copies it.
     */
    public ModifyInstanceAttributeRequest withGroups(List<String> groups) { this.groups = groups; return this; }
    public List<InstanceBlockDeviceMappingSpecification> getBlockDeviceMappings() { return blockDeviceMappings; }
    public ModifyInstanceAttributeRequest withBlockDeviceMappings(List<InstanceBlockDeviceMappingSpecification> blockDeviceMappings) { this.blockDeviceMappings = blockDeviceMappings; return this; }
    public Boolean getEbsOptimized() { return ebsOptimized; }
    public ModifyInstanceAttributeRequest withEbsOptimized(Boolean ebsOptimized) { this.ebsOptimized = ebsOptimized; return this; }
    public String getSriovNetSupport() { return sriovNetSupport; }
    public ModifyInstanceAttributeRequest withSriovNetSupport(String sriovNetSupport) { this.sriovNetSupport = sriovNetSupport; return this; }
}
