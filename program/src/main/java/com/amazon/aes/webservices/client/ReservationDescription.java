/*
 * Models a reservation: owner, reservation id and requester id plus lists of instances and group
 * ids that callers grow through addInstance and addGroup. The static nested Instance holds the
 * per-instance fields, set once by its constructor, and offers state checks that compare the state
 * name while ignoring case. The reservation's toString includes each Instance through the list's
 * own formatting, which calls Instance.toString per element.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReservationDescription {

    public String owner;
    public String resId;
    public List<Instance> instances = new ArrayList<Instance>();
    public List<String> groups = new ArrayList<String>();
    /**
     * The null initializer is overwritten by the constructor, which assigns requesterId from its
     * argument.
     */
    public String requesterId = null;

    public ReservationDescription(String owner, String resId, String requesterId) {
        this.owner = owner;
        this.resId = resId;
        this.requesterId = requesterId;
    }

    /**
     * Returns the same instance it appends so a caller can add and keep using it in one
     * expression; the list accepts duplicates and null as ArrayList does.
     */
    public Instance addInstance(Instance instance) {
        instances.add(instance);
        return instance;
    }

    /**
     * Returns the given group id after appending it; repeated ids are kept as separate entries.
     */
    public String addGroup(String groupId) {
        groups.add(groupId);
        return groupId;
    }

    /**
     * Static nested class, so an Instance can be built and held without any enclosing
     * ReservationDescription.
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
        /**
         * The numeric code is kept alongside the state name; nothing here checks that the two
         * agree.
         */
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
        public List<InstanceNetworkInterface> networkInterfaceAttachments;
        public Boolean ebsOptimized;
        public IamInstanceProfile iamInstanceIdentityProfile;
        public String clientToken;
        public List<ResourceTagDescription> tags;
        public List<String> groups;
        public String sriovNetSupport;

        /**
         * Parameter order differs from field order: stateName and stateCode come before reason and
         * keyName, and kernelId precedes ramdiskId, so positional arguments must follow this
         * signature.
         */
        public Instance(String imageId, String instanceId, String dnsName, String privateDnsName, 
          String stateName, int stateCode, String reason, String keyName, 
          String amiLaunchIndex, List<ProductCodeDescription> productCodes,
          String instanceType, Calendar launchTime, InstancePlacement placement, String kernelId, 
          String ramdiskId, String platform, MonitorInstance.MonitoringState monitoring, 
          String vpcId, String subnetId, String publicIpAddress, String privateIpAddress, 
          String rootDeviceType, String virtualizationType, String hypervisor, 
          List<InstanceBlockDeviceMappingResponseDescription> blockDevices,
          String instanceLifecycle, String spotInstanceRequestId, 
          List<InstanceNetworkInterface> networkInterfaceAttachments, 
          Boolean ebsOptimized, IamInstanceProfile iamInstanceIdentityProfile,
          String clientToken, List<ResourceTagDescription> tags, 
          List<String> groups, String sriovNetSupport) {

            this.imageId = imageId;
            this.instanceId = instanceId;
            this.dnsName = dnsName;
            this.privateDnsName = privateDnsName;
            this.state = stateName;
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
            this.networkInterfaceAttachments = networkInterfaceAttachments;
            this.ebsOptimized = ebsOptimized;
            this.iamInstanceIdentityProfile = iamInstanceIdentityProfile;
            this.clientToken = clientToken;
            this.tags = tags;
            this.groups = groups;
            this.sriovNetSupport = sriovNetSupport;
        }

        /**
         * Each state check calls equalsIgnoreCase on state, so a null state name throws
         * NullPointerException; for example, a state of "RUNNING" makes isRunning return true and
         * the other checks false.
         */
        public boolean isRunning() {
            return state.equalsIgnoreCase("running");
        }

        public boolean isPending() {
            return state.equalsIgnoreCase("pending");
        }

        public boolean isShuttingDown() {
            return state.equalsIgnoreCase("shutting-down");
        }

        public boolean isTerminated() {
            return state.equalsIgnoreCase("terminated");
        }

        /**
         * Reads monitoring.state directly, so toString throws NullPointerException when monitoring
         * is null. The loc= label is printed with no value after it, and keyName, vpcId, subnetId,
         * addresses, block devices, network interfaces, tags and groups are not included.
         */
        public String toString() {
            return "[img=" + imageId
                + ", instance=" + instanceId
                + ", dns=" + dnsName
                + ", privateDns=" + privateDnsName
                + ", loc=" 
                + ", state=" + state + "(" + stateCode + ")"
                + " reason=" + reason	
                + ", amiLaunchIndex=" + amiLaunchIndex
                + ", productCodes=" + productCodes
                + ", instanceType=" + instanceType
                + ", launchTime=" + launchTime
                + ", placement=" + placement
                + ", ramdiskId = " + ramdiskId
                + ", kernelId = " + kernelId 
                + ", platform = " + platform
                + ", monitoring = monitoring-" + monitoring.state
                + ", instanceLifecycle = " + instanceLifecycle
                + ", spotInstanceRequestId = " + spotInstanceRequestId
                + ", iamInstanceIdentityProfileArn = " + iamInstanceIdentityProfile
                + ", clientToken = " + clientToken
                + ", sriovNetSupport = " + sriovNetSupport
                + "]";
        }
    }

    /**
     * Prints the Loc= label with no value; owner and requesterId are not included, while each
     * instance appears through Instance.toString.
     */
    public String toString() {
        return "Reservation[id=" + resId + ", Loc="
            + ", instances=" + instances
            + ", groups=" + groups + "]";
    }
}
