/*
 * Holds one reservation returned by the service: its id, owner, requester, group names and the
 * instances launched in it, each as a nested Instance record. Callers construct the reservation
 * first and then fill it through addGroup and either addInstance overload, and the two lists grow
 * in call order. The long addInstance overload turns the wire-level state object into a state name
 * and numeric code, and the monitoring string into an enum constant, before it builds the
 * Instance. Because Instance is an inner class rather than a static one, each Instance is created
 * through an enclosing ReservationDescription.
 */
package com.amazon.aes.webservices.client;

import com.amazonaws.ec2.doc._2011_11_01.InstanceStateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReservationDescription {

    /**
     * Inner class, so constructing one needs an enclosing ReservationDescription instance, which
     * the addInstance overload supplies implicitly as this. Lists are stored by reference as
     * passed, so the caller and this record share them.
     */
    public class Instance {

        public String imageId;
        public String instanceId;
        public String dnsName;
        public String privateDnsName;

        public String reason;
        public String keyName;
        public String amiLaunchIndex;
        public List<String> productCodes;

        public String instanceType;
        public Calendar launchTime;

        /**
         * State name as text. The is* predicates compare it ignoring case, so it must be non-null
         * before any of them is called.
         */
        public String state;
        /**
         * Numeric code paired with state. It is kept alongside the name, but none of the
         * predicates consult it.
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
        public InstanceLicense license;
        public String clientToken;
        public List<ResourceTagDescription> tags;
        public List<String> groups;
        
        /**
         * Assigns each argument straight to its field with no checks. The argument order differs
         * from the field order (state comes before reason, and kernelId before ramdiskId), so
         * positional callers must follow this signature.
         */
        public Instance(String imageId, String instanceId, String dnsName, String privateDnsName, String state, int stateCode, String reason, String keyName,
                        String amiLaunchIndex, List<String> productCodes, String instanceType, Calendar launchTime, InstancePlacement placement, String kernelId, String ramdiskId,
                        String platform, MonitorInstance.MonitoringState monitoring, String vpcId, String subnetId, String publicIpAddress, String privateIpAddress, String rootDeviceType,
                        String virtualizationType, String hypervisor, List<InstanceBlockDeviceMappingResponseDescription> blockDevices, String instanceLifecycle,
                        String spotInstanceRequestId, InstanceLicense license, String clientToken, List<ResourceTagDescription> tags, List<String> groups) {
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
            this.clientToken = clientToken;
            this.tags = tags;
            this.groups = groups;
        }

        /**
         * True when state is "running" in any letter case, so "Running" also matches. stateCode is
         * not consulted.
         */
        public boolean isRunning() {
            return state.equalsIgnoreCase("running");
        }

        /**
         * Same case-insensitive test as isRunning, against "pending".
         */
        public boolean isPending() {
            return state.equalsIgnoreCase("pending");
        }

        /**
         * Matches the hyphenated form "shutting-down" exactly, apart from letter case.
         */
        public boolean isShuttingDown() {
            return state.equalsIgnoreCase("shutting-down");
        }

        public boolean isTerminated() {
            return state.equalsIgnoreCase("terminated");
        }

        /**
         * Builds a one-line debug string. It reads monitoring.state, so monitoring must be
         * non-null here. keyName and the network, device, tag and group fields are left out.
         */
        public String toString() {
            return "[img=" + this.imageId + ", instance=" + this.instanceId + ", dns=" + this.dnsName
                    + ", privateDns=" + this.privateDnsName + ", loc=" + "" + ", state=" + this.state + "("
                    + this.stateCode + ") reason=" + this.reason + ", amiLaunchIndex=" + this.amiLaunchIndex
                    + ", productCodes=" + this.productCodes + "]" + ", instanceType=" + this.instanceType + ", launchTime=" + this.launchTime
                    + ", placement=" + this.placement + ", ramdiskId = " + this.ramdiskId + ", kernelId = " + this.kernelId
                    + ", platform = " + this.platform + ", monitoring = monitoring-" + this.monitoring.state + ", instanceLifecycle = " + this.instanceLifecycle
                    + ", spotInstanceRequestId = " + this.spotInstanceRequestId + ", license = " + this.license + ", clientToken = " + this.clientToken + "]";
        }
    }

    public String resId;

    public String owner;

    /**
     * Group names for the reservation, filled through addGroup. The list starts empty, not null.
     */
    public List<String> groups = new ArrayList<String>();

    /**
     * Instances in insertion order; both addInstance overloads append here.
     */
    public List<Instance> instances = new ArrayList<Instance>();

    /**
     * The constructor overwrites this initial null with whatever the caller passes, which may
     * itself be null.
     */
    public String requesterId = null;

    /**
     * Leaves groups and instances empty; populate them afterwards with addGroup and addInstance.
     */
    public ReservationDescription(String owner, String resId, String requesterId) {
        this.owner = owner;
        this.resId = resId;
        this.requesterId = requesterId;
    }

    /**
     * Appends an already built Instance and returns the same reference, so the caller can keep or
     * chain it. Duplicates are not filtered.
     */
    public Instance addInstance(Instance r) {
        instances.add(r);
        return r;
    }

    /**
     * Builds an Instance from raw response values: instanceState supplies both the state name and
     * the code, and valueOf maps monitoring to the MonitoringState constant of exactly that name.
     * A monitoring text that names no constant throws IllegalArgumentException, and a null one
     * throws NullPointerException.
     */
    public Instance addInstance(String imageId, String instanceId, String dnsName, String privateDnsName,
                                InstanceStateType instanceState, String reason, String keyName, String amiLaunchIndex,
                                List<String> productCodes, String instanceType, Calendar launchTime, InstancePlacement placement,
                                String kernelId, String ramdiskId, String platform, String monitoring, String vpcId, String subnetId, String publicIpAddress, String privateIpAddress,
                                String rootDeviceType, String virtualizationType, String hypervisor, List<InstanceBlockDeviceMappingResponseDescription> blockDevices,String instanceLifecycle,
                                String spotInstanceRequestId, InstanceLicense license, String clientToken, List<ResourceTagDescription> tags, List<String> groups) {
        Instance r = new Instance(imageId, instanceId, dnsName, privateDnsName, instanceState.getName(), instanceState.getCode(), reason, keyName, amiLaunchIndex, productCodes,
                instanceType, launchTime, placement, kernelId, ramdiskId, platform, MonitorInstance.MonitoringState.valueOf(monitoring),vpcId, subnetId, publicIpAddress,
                privateIpAddress,rootDeviceType,virtualizationType,hypervisor,blockDevices, instanceLifecycle, spotInstanceRequestId, license, clientToken,
                tags, groups);
        // Reached only after construction and the valueOf conversion succeed, so a failed
        // conversion leaves instances unchanged.
        instances.add(r);
        return r;
    }

    /**
     * Appends gid even if it is already present, and returns it unchanged.
     */
    public String addGroup(String gid) {
        groups.add(gid);
        return gid;
    }

    /**
     * Prints resId, the instances (each through Instance.toString) and the groups. owner and
     * requesterId are not shown.
     */
    public String toString() {
        return "Reservation[" + "id=" + this.resId + ", Loc=" + ", instances=" + this.instances + ", groups="
                + this.groups + "]";
    }
}
