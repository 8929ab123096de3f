/*
 * Models one reservation: its owner, id, requester, and the instances and group ids it holds.
 * Callers build it with the constructor and then append through addInstance, either handing in a
 * ready Instance or passing raw fields. The long overload turns those fields into an Instance by
 * splitting the state object into name and code and converting the monitoring string. addGroup
 * appends group ids the same way, and the nested Instance answers state questions by comparing the
 * state name text.
 */
package com.amazon.aes.webservices.client;

import com.amazonaws.ec2.doc._2013_02_01.InstanceStateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReservationDescription
{
  public String owner;
  public String resId;
  /**
   * Both lists start empty and only grow; nothing here removes entries or checks for duplicates,
   * so adding the same instance twice lists it twice.
   */
  public List<Instance> instances = new ArrayList();
  public List<String> groups = new ArrayList();

  /**
   * May still be null after construction, since the constructor stores whatever it is given.
   */
  public String requesterId = null;

  public ReservationDescription(String owner, String resId, String requesterId) {
    this.owner = owner;
    this.resId = resId;
    this.requesterId = requesterId;
  }

  /**
   * Appends the given object as is and returns the same reference, so the caller can keep working
   * with it.
   */
  public Instance addInstance(Instance obj) {
    this.instances.add(obj);
    return obj;
  }

  /**
   * Builds an Instance from raw response fields and appends it. instanceState must be non-null,
   * since its name and code are read here, and monitoring goes through MonitoringState.valueOf, so
   * the string must be one that valueOf accepts. ipAddress becomes publicIpAddress and
   * iamInstanceProfile becomes iamInstanceIdentityProfile on the new object.
   */
  public Instance addInstance(String imageId, String instanceId, String dnsName, String privateDnsName, InstanceStateType instanceState, String reason, String keyName, String amiLaunchIndex, List<ProductCodeDescription> productCodeDetails, String instanceType, Calendar launchTime, InstancePlacement instancePlacement, String kernel, String ramdisk, String platform, String monitoring, String vpcId, String subnetId, String ipAddress, String privateIpAddress, String rootDeviceType, String virtualizationType, String hypervisor, List<InstanceBlockDeviceMappingResponseDescription> instanceBlockDeviceMappingResponse, String instanceLifecycle, String spotInstanceRequestId, InstanceLicense license, List<InstanceNetworkInterface> instanceNetworkInterfaces, Boolean ebsOptimized, IamInstanceProfile iamInstanceProfile, String clientToken, List<ResourceTagDescription> tags, List<String> groups)
  {
    // The state object is split in two: its name becomes the state text that the is-methods
    // compare, and its numeric code becomes stateCode, which toString shows in brackets after the
    // name.
    Instance obj = new Instance(imageId, instanceId, dnsName, privateDnsName, instanceState.getName(), instanceState.getCode(), reason, keyName, amiLaunchIndex, productCodeDetails, instanceType, launchTime, instancePlacement, kernel, ramdisk, platform, MonitorInstance.MonitoringState.valueOf(monitoring), vpcId, subnetId, ipAddress, privateIpAddress, rootDeviceType, virtualizationType, hypervisor, instanceBlockDeviceMappingResponse, instanceLifecycle, spotInstanceRequestId, license, instanceNetworkInterfaces, ebsOptimized, iamInstanceProfile, clientToken, tags, groups);
    this.instances.add(obj);
    return obj;
  }

  /**
   * Appends the id, duplicates included, and hands the same id back.
   */
  public String addGroup(String groupId) {
    this.groups.add(groupId);
    return groupId;
  }

  /**
   * Static nested class, so an Instance can be built without a reservation; every field is public
   * and assigned straight from the constructor, with lists kept by reference.
   */
  public static class Instance {
    public String imageId;
    public String instanceId;
    public String dnsName;
    public String privateDnsName;
    public String reason;
    public String keyName;
    public String amiLaunchIndex;
    public List<ProductCodeDescription> productCodes;

    public String instanceType;
    public Calendar launchTime;
    public String state;
    public int stateCode;
    public InstancePlacement placement;
    public String ramdiskId;
    public String kernelId;
    public String platform;
    public MonitorInstance.MonitoringState monitoring;
    public String vpcId;
    public String subnetId;
    public String publicIpAddress;
    public String privateIpAddress;
    public String rootDeviceType;
    public String virtualizationType;
    public String hypervisor;
    public List<InstanceBlockDeviceMappingResponseDescription> blockDevices;
    public String instanceLifecycle;
    public String spotInstanceRequestId;
    public InstanceLicense license;
    public List<InstanceNetworkInterface> networkInterfaceAttachments;
    public Boolean ebsOptimized;
    public IamInstanceProfile iamInstanceIdentityProfile;
    public String clientToken;
    public List<ResourceTagDescription> tags;
    public List<String> groups;

    public Instance(String imageId, String instanceId, String dnsName, String privateDnsName, String state, int stateCode, String reason, String keyName, String amiLaunchIndex, List<ProductCodeDescription> productCodes, String instanceType, Calendar launchTime, InstancePlacement placement, String kernelId, String ramdiskId, String platform, MonitorInstance.MonitoringState monitoring, String vpcId, String subnetId, String publicIpAddress, String privateIpAddress, String rootDeviceType, String virtualizationType, String hypervisor, List<InstanceBlockDeviceMappingResponseDescription> blockDevices, String instanceLifecycle, String spotInstanceRequestId, InstanceLicense license, List<InstanceNetworkInterface> networkInterfaceAttachments, Boolean ebsOptimized, IamInstanceProfile iamInstanceIdentityProfile, String clientToken, List<ResourceTagDescription> tags, List<String> groups)
    {
      this.imageId = imageId;
      this.instanceId = instanceId;
      this.dnsName = dnsName;
      this.privateDnsName = privateDnsName;
      this.state = state;
      this.stateCode = stateCode;
      this.reason = reason;
      this.keyName = keyName;
      this.amiLaunchIndex = amiLaunchIndex;
      this.productCodes = productCodes;
      this.instanceType = instanceType;
      this.launchTime = launchTime;
      this.placement = placement;
      this.ramdiskId = ramdiskId;
      this.kernelId = kernelId;
      this.platform = platform;
      this.monitoring = monitoring;
      this.vpcId = vpcId;
      this.subnetId = subnetId;
      this.publicIpAddress = publicIpAddress;
      this.privateIpAddress = privateIpAddress;
      this.rootDeviceType = rootDeviceType;
      this.virtualizationType = virtualizationType;
      this.hypervisor = hypervisor;
      this.blockDevices = blockDevices;
      this.instanceLifecycle = instanceLifecycle;
      this.spotInstanceRequestId = spotInstanceRequestId;
      this.license = license;
      this.networkInterfaceAttachments = networkInterfaceAttachments;
      this.ebsOptimized = ebsOptimized;
      this.iamInstanceIdentityProfile = iamInstanceIdentityProfile;
      this.clientToken = clientToken;
      this.tags = tags;
      this.groups = groups;
    }

    /**
     * Compares ignoring case, so "Running" or "RUNNING" also count; a null state throws
     * NullPointerException, and the same holds for the three checks below.
     */
    public boolean isRunning() {
      return this.state.equalsIgnoreCase("running");
    }

    public boolean isPending() {
      return this.state.equalsIgnoreCase("pending");
    }

    public boolean isShuttingDown() {
      return this.state.equalsIgnoreCase("shutting-down");
    }

    public boolean isTerminated() {
      return this.state.equalsIgnoreCase("terminated");
    }

    /**
     * Reads monitoring.state directly, so monitoring must be non-null here. The vpc, subnet,
     * address, device, network interface, ebsOptimized, tag and group fields are not part of the
     * text.
     */
    public String toString() {
      return "[img=" + this.imageId + ", instance=" + this.instanceId + ", dns=" + this.dnsName + ", privateDns=" + this.privateDnsName + ", loc=" + ", state=" + this.state + "(" + this.stateCode + ") reason=" + this.reason + ", amiLaunchIndex=" + this.amiLaunchIndex + ", productCodes=" + this.productCodes + "]" + ", instanceType=" + this.instanceType + ", launchTime=" + this.launchTime + ", placement=" + this.placement + ", ramdiskId = " + this.ramdiskId + ", kernelId = " + this.kernelId + ", platform = " + this.platform + ", monitoring = monitoring-" + this.monitoring.state + ", instanceLifecycle = " + this.instanceLifecycle + ", spotInstanceRequestId = " + this.spotInstanceRequestId + ", license = " + this.license + ", iamInstanceIdentityProfileArn = " + this.iamInstanceIdentityProfile + ", clientToken = " + this.clientToken + "]";
    }
  }

  /**
   * Prints the instance list through each Instance's own toString.
   */
  public String toString()
  {
    return "Reservation[id=" + this.resId + ", Loc=" + ", instances=" + this.instances + ", groups=" + this.groups + "]";
  }
}
