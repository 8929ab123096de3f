// Stand-in for the vendor SDK's EC2 model class ImportInstanceLaunchSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class ImportInstanceLaunchSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String architecture;
    private List<String> groupIds;
    private String userData;
    private String instanceType;
    private Placement placement;
    private Boolean monitoring;
    private String subnetId;
    private String privateIpAddress;

    public String getArchitecture() { return architecture; }
    public ImportInstanceLaunchSpecification withArchitecture(String architecture) { this.architecture = architecture; return this; }
    /**
     * In this stub this returns null until withGroupIds is called, whereas the SDK getter creates
     * and returns an empty list when none was set.
     */
    public List<String> getGroupIds() { return groupIds; }
    public ImportInstanceLaunchSpecification withGroupIds(List<String> groupIds) { this.groupIds = groupIds; return this; }
    public String getUserData() { return userData; }
    public ImportInstanceLaunchSpecification withUserData(String userData) { this.userData = userData; return this; }
    public String getInstanceType() { return instanceType; }
    public ImportInstanceLaunchSpecification withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public Placement getPlacement() { return placement; }
    public ImportInstanceLaunchSpecification withPlacement(Placement placement) { this.placement = placement; return this; }
    public Boolean getMonitoring() { return monitoring; }
    public ImportInstanceLaunchSpecification withMonitoring(Boolean monitoring) { this.monitoring = monitoring; return this; }
    public String getSubnetId() { return subnetId; }
    public ImportInstanceLaunchSpecification withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public ImportInstanceLaunchSpecification withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
}
