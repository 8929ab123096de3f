/*
 * Declares the client contract for EC2 web service actions, with one method per action covering
 * images, instances, security groups, key pairs, addresses, volumes, snapshots, reserved
 * instances, spot requests, VPC networking, tags, conversion and export tasks, and network
 * interfaces. Most methods wrap their result in a RequestResultPair whose type argument is the
 * parsed answer, with Boolean used by many actions that return no object, while a few return the
 * bare value. Every action method apart from the endpoint accessors and isIdFormat declares throws
 * Exception, so callers catch failures generically. Many lookups come as paired String[] and
 * List<String> overloads, some with an optional List<Filter> and others with a filter Map.
 */
package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusContainer;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The endpoint is the only settable state the interface exposes; every other input is passed
 * afresh as arguments on each call.
 */
public interface Jec2 {

    /**
     * Reports the endpoint as a plain string and, unlike its setter, declares no checked
     * exception.
     */
    String getEndpoint();

    /**
     * Declares MalformedURLException, so a bad endpoint value can be rejected here, when it is
     * set, rather than on a later action call.
     */
    void setEndpoint(String endpoint) throws MalformedURLException;

    /**
     * Registers a machine image stored in S3 with EC2.
     *
     * @param imageLocation The S3 bucket and key to fetch the image from.
     * @return The id assigned to the image.
     */
    RequestResultPair<String> registerImage(String imageLocation) throws Exception;

    /**
     * Registers from the listed attributes instead of a stored image location, yet returns the
     * same RequestResultPair<String> shape as the one-argument form; its
     * BlockDeviceMappingDescription list is the same element type taken by createImage,
     * runInstances and requestSpotInstances.
     */
    RequestResultPair<String> registerImage(String imageName, String description, String architecture, String kernelId,
        String ramdiskId, String rootDeviceName, String virtualizationType,
        List<BlockDeviceMappingDescription> blockDeviceMapping) throws Exception;

    /**
     * Deregisters an AMI.
     *
     * @param imageId The id of the image to remove.
     * @return The amiId of the removed AMI.
     */
    String deregisterImage(String imageId) throws Exception;

    /**
     * noReboot is a primitive boolean, so each call must send an explicit true or false, unlike
     * the boxed Boolean flags elsewhere in this interface.
     */
    RequestResultPair<String> createImage(String instanceId, String name, String description, boolean noReboot,
        List<BlockDeviceMappingDescription> blockDeviceMapping) throws Exception;

    /**
     * Six describeImages overloads narrow the lookup by image ids, owners, executorId values and
     * filters; the array and list forms carry the same inputs in two container types.
     */
    RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds) throws Exception;

    RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, List<Filter> filters) throws Exception;

    RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] executorId)
        throws Exception;

    RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] executorId,
        List<Filter> filters) throws Exception;

    /**
     * The four-list overload below takes the same ids and filters plus owners and executorId, so
     * it covers everything this deprecated form does.
     */
    @Deprecated
    RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<Filter> filters) throws Exception;

    RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<String> owners, List<String> executorId,
        List<Filter> filters) throws Exception;

    /**
     * The wildcard InstanceAttribute<?> leaves the value's type open, so callers must match it to
     * the InstanceAttributeType they asked for before reading it.
     */
    RequestResultPair<InstanceAttribute<?>> describeInstanceAttribute(String instanceId,
        InstanceAttribute.InstanceAttributeType attribute) throws Exception;

    /**
     * Reset needs only the attribute type, while modifyInstanceAttribute below takes a full
     * InstanceAttribute<?> object carrying the type together with the new value.
     */
    RequestResultPair<Boolean> resetInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType attribute)
        throws Exception;

    RequestResultPair<Boolean> modifyInstanceAttribute(String instanceId, InstanceAttribute<?> attribute) throws Exception;

    /**
     * The operation type travels apart from the ImageAttribute, so one attribute object can be
     * sent with different ImageListAttributeOperationType values.
     */
    RequestResultPair<Boolean> modifyImageAttribute(String imageId, ImageAttribute attribute,
        ImageListAttribute.ImageListAttributeOperationType operationType) throws Exception;

    RequestResultPair<Boolean> resetImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute) throws Exception;

    /**
     * Image attributes follow a modify, reset and describe trio, and snapshot attributes repeat
     * the same pattern; only describe returns a result object rather than a Boolean.
     */
    RequestResultPair<DescribeImageAttributeResult> describeImageAttribute(String imageId,
        ImageAttribute.ImageAttributeType attribute) throws Exception;

    /**
     * Launch new AMI instances. This request fails atomically; if all instances cannot be created then none are.
     *
     * @param imageId The id of the ami to launch.
     * @param minCount The minimum number of instances to launch. If this many instances cannot be created, then no instances
     *            are launched.
     * @param maxCount The maximum number of instances to launch. If more instances than this are available, exactly this
     *            many are started.
     * @param securityGroups The names of the security groups to attach to these instances.
     * @param keyName Specifies the public SSH key to associate with these instances.
     * @param userData The userData to associate with these instances.
     * @param instanceType The type of instances to be launched.
     * @return The description of the successfully launched instances.
     */
    RequestResultPair<ReservationDescription> runInstances(String imageId, int minCount, int maxCount, List<String> securityGroups,
        String keyName, String userData, String instanceType, String kernel, String ramdisk, PlacementDescription placement,
        String subnetId, String privateIpAddress, List<BlockDeviceMappingDescription> blockDeviceMapping,
        Boolean monitoringEnabled, String clientToken, Boolean disableApiTermination,
        String instanceInitiatedShutdownBehavior, String additionalInfo, String iamArn,
        List<NetworkInterfaceAttachmentRequestDescription> attachmentRequestList, Boolean isEbsOptimized,
        IamInstanceProfileRequestDescription iamInstanceProfileDescription, String placementGroupName) throws Exception;

    /**
     * Reboot the specified instances.
     *
     * @param instanceIds The ids of the instances to reboot.
     */
    RequestResultPair<Boolean> rebootInstances(String[] instanceIds) throws Exception;

    /**
     * Reboot, terminate, stop and start each come as array and list overloads with matching return
     * types; only stopInstances adds a force flag, a primitive boolean in both forms.
     */
    RequestResultPair<Boolean> rebootInstances(List<String> instanceIds) throws Exception;

    /**
     * Terminate the specified instances.
     * 
     * @param instanceIds The ids of the instances to terminate.
     * @return The set of terminated instances and their associated state changes.
     */
    RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(String[] instanceIds) throws Exception;

    RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(List<String> instanceIds) throws Exception;

    /**
     * Stop the specified instances.
     * 
     * @param instanceIds The ids of the instances to stop.
     * @param force Set to true when an instance is unhealthy and you want to ensure that it stops.
     * @return The set of stopped instances and their associated state changes.
     */
    RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(String[] instanceIds, boolean force) throws Exception;

    RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(List<String> instanceIds, boolean force) throws Exception;

    /**
     * Start the specified instances.
     * 
     * @param instanceIds The ids of the instances to start.
     * @return The set of started instances and their associated state changes.
     */
    RequestResultPair<List<InstanceStateChangeDescription>> startInstances(String[] instanceIds) throws Exception;

    RequestResultPair<List<InstanceStateChangeDescription>> startInstances(List<String> instanceIds) throws Exception;

    /**
     * Results are grouped as ReservationDescription entries rather than a flat list of instances,
     * the same type runInstances returns for one launch.
     */
    RequestResultPair<List<ReservationDescription>> describeInstances(String[] instances) throws Exception;

    RequestResultPair<List<ReservationDescription>> describeInstances(String[] instances, List<Filter> filters) throws Exception;

    RequestResultPair<List<ReservationDescription>> describeInstances(List<String> instanceIds, List<Filter> filters)
        throws Exception;

    /**
     * Unlike most actions here, returns the description without a RequestResultPair, so the caller
     * receives only the result object.
     */
    ConfirmProductInstanceDescription confirmProductInstance(final String instanceId, final String productCode) throws Exception;

    /**
     * vpcId is passed with the name and description, and the result is a String inside the pair
     * rather than a SecurityGroupDescription.
     */
    RequestResultPair<String> createSecurityGroup(String name, String description, String vpcId) throws Exception;

    RequestResultPair<Boolean> createPlacementGroup(String groupName, String strategy) throws Exception;

    RequestResultPair<Boolean> deletePlacementGroup(String groupName) throws Exception;

    RequestResultPair<List<PlacementGroupDescription>> describePlacementGroups(List<String> groupNames, List<Filter> filters)
        throws Exception;

    RequestResultPair<ConsoleOutput> getConsoleOutput(String instanceId) throws Exception;

    RequestResultPair<PasswordData> getPasswordData(String instanceId) throws Exception;

    /**
     * Accepts both a group name and a groupId string as separate arguments.
     */
    RequestResultPair<Boolean> deleteSecurityGroup(String name, String groupId) throws Exception;

    /**
     * Four describeSecurityGroups overloads: names with groupIds, names alone, names with filters,
     * and a list form taking all three inputs.
     */
    RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, final String[] groupIds)
        throws Exception;

    RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names) throws Exception;

    RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, List<Filter> filters) throws Exception;

    /**
     * Takes a resource id string and returns a bare boolean, with no RequestResultPair and no
     * checked exception, unlike the service actions declared around it.
     */
    boolean isIdFormat(String resourceId);

    RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(List<String> names, List<String> groupIds,
        List<Filter> filters) throws Exception;

    /**
     * Authorize and revoke take the same SecurityGroupDescription type and both report a Boolean.
     */
    RequestResultPair<Boolean> authorizeSecurityGroup(SecurityGroupDescription group) throws Exception;

    RequestResultPair<Boolean> revokeSecurityGroupIngress(SecurityGroupDescription group) throws Exception;

    /**
     * Returns KeyPairInfo, the same type importKeyPair returns for a key supplied by the caller.
     */
    RequestResultPair<KeyPairInfo> createKeyPair(String name) throws Exception;

    RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] names) throws Exception;

    RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] names, List<Filter> filters) throws Exception;

    RequestResultPair<List<KeyPairInfo>> describeKeyPairs(List<String> names, List<Filter> filters) throws Exception;

    RequestResultPair<Boolean> deleteKeyPair(String name) throws Exception;

    RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] names) throws Exception;

    RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] names, List<Filter> filters)
        throws Exception;

    RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(List<String> names, List<Filter> filters)
        throws Exception;

    /**
     * Regions have only the array-with-filters and list-with-filters forms, with no names-only
     * overload as availability zones have.
     */
    RequestResultPair<List<RegionDescription>> describeRegions(String[] names, List<Filter> filters) throws Exception;

    RequestResultPair<List<RegionDescription>> describeRegions(List<String> names, List<Filter> filters) throws Exception;

    RequestResultPair<ElasticIpDescription> allocateAddress() throws Exception;

    /**
     * The two allocateAddress forms differ only by the domain string; both return an
     * ElasticIpDescription.
     */
    RequestResultPair<ElasticIpDescription> allocateAddress(String domain) throws Exception;

    /**
     * Takes both a public IP and an allocation id string, as disassociateAddress takes a public IP
     * and an association id.
     */
    RequestResultPair<Boolean> releaseAddress(String publicIp, String allocationId) throws Exception;

    RequestResultPair<List<AddressInfo>> describeAddresses(String[] publicIps, String[] allocationIds, List<Filter> filters)
        throws Exception;

    RequestResultPair<List<AddressInfo>> describeAddresses(List<String> publicIps, List<String> allocationIds,
        List<Filter> filters) throws Exception;

    /**
     * allowReassociation is a boxed Boolean, so null can be passed alongside true and false,
     * unlike the primitive allowReassignment flag two declarations below.
     */
    RequestResultPair<ElasticIpAssociationDescription> associateAddress(String publicIp, String instanceId, String allocationId,
        String networkInterfaceId, String privateIpAddress, Boolean allowReassociation) throws Exception;

    RequestResultPair<Boolean> disassociateAddress(String publicIp, String associationId) throws Exception;

    /**
     * Takes a boxed Integer count and an explicit address list as separate arguments;
     * allowReassignment is a primitive boolean and must always be given.
     */
    RequestResultPair<Boolean> assignPrivateIPAddresses(String networkInterfaceId, Integer secondaryPrivateIpAddressCount,
        List<String> privateIpAddresses, boolean allowReassignment) throws Exception;

    RequestResultPair<Boolean> unassignPrivateIPAddresses(String networkInterfaceId, List<String> privateIpAddresses)
        throws Exception;

    /**
     * The caller supplies the upload policy, its signature and the access key id as separate
     * strings along with the bucket and prefix.
     */
    RequestResultPair<BundleInstanceTask> bundleInstance(String instanceId, String bucket, String prefix, String awsAccessKeyId,
        String uploadPolicy, String uploadPolicySignature) throws Exception;

    RequestResultPair<List<BundleInstanceTask>> describeBundleTasks(List<String> bundleIds, List<Filter> filters) throws Exception;

    /**
     * Cancelling returns the BundleInstanceTask itself, the same type bundleInstance and
     * describeBundleTasks return.
     */
    RequestResultPair<BundleInstanceTask> cancelBundleTask(final String bundleId) throws Exception;

    /**
     * size is a String while iops is a boxed Integer, so iops can be absent and size needs no
     * numeric conversion by the caller.
     */
    RequestResultPair<VolumeDescription> createVolume(String size, String snapshotId, String availabilityZone,
        String volumeType, Integer iops) throws Exception;

    RequestResultPair<Boolean> deleteVolume(String volumeId) throws Exception;

    RequestResultPair<List<VolumeDescription>> describeVolumes(List<String> volumeIds, List<Filter> filters) throws Exception;

    RequestResultPair<List<VolumeDescription>> describeVolumes(String[] volumeIds, List<Filter> filters) throws Exception;

    /**
     * Paged lookup: a BigInteger maxResults and a nextToken string go in, and a
     * VolumeStatusContainer comes back instead of a bare list, as with describeSpotPriceHistory
     * and describeInstanceStatus.
     */
    RequestResultPair<VolumeStatusContainer> describeVolumeStatus(String[] volumeIds, BigInteger maxResults,
        List<Filter> filters, String nextToken) throws Exception;

    RequestResultPair<Boolean> enableVolumeIO(final String volumeId) throws Exception;

    /**
     * Modify takes a ModifyVolumeAttributeDescription, while describeVolumeAttribute below selects
     * by VolumeAttributeType and returns a VolumeAttributeDescription.
     */
    RequestResultPair<Boolean> modifyVolumeAttribute(String volumeId, ModifyVolumeAttributeDescription volumeAttribute)
        throws Exception;

    RequestResultPair<VolumeAttributeDescription> describeVolumeAttribute(String volumeId, VolumeAttributeType volumeAttribute)
        throws Exception;

    RequestResultPair<AttachmentDescription> attachVolume(String volumeId, String instanceId, String device) throws Exception;

    /**
     * force is a boxed Boolean, unlike the primitive force flags of stopInstances and
     * detachNetworkInterface.
     */
    RequestResultPair<AttachmentDescription> detachVolume(String volumeId, String instanceId, String device, Boolean force)
        throws Exception;

    /**
     * Copies by source region and source snapshot id and returns a String; unlike copyImage it
     * takes no client token.
     */
    RequestResultPair<String> copySnapshot(String sourceRegion, String sourceSnapshotId, String description) throws Exception;

    RequestResultPair<SnapshotDescription> createSnapshot(String volumeId, String description) throws Exception;

    RequestResultPair<Boolean> deleteSnapshot(String snapshotId) throws Exception;

    /**
     * The list form also narrows by owners and restorableBy, while the array form at
     * describeSnapshots(String[], ...) takes only ids and filters.
     */
    RequestResultPair<List<SnapshotDescription>> describeSnapshots(List<String> snapshotIds, List<String> owners,
        List<String> restorableBy, List<Filter> filters) throws Exception;

    RequestResultPair<DescribeSnapshotAttributeResult> describeSnapshotAttribute(String snapshotId,
        SnapshotAttribute.SnapshotAttributeType snapshotAttribute) throws Exception;

    RequestResultPair<Boolean> modifySnapshotAttribute(String snapshotId, SnapshotAttribute snapshotAttribute,
        SnapshotListAttribute.SnapshotListAttributeOperationType snapshotListAttributeOperationType) throws Exception;

    RequestResultPair<Boolean> resetSnapshotAttribute(String snapshotId, SnapshotAttribute.SnapshotAttributeType snapshotAttribute)
        throws Exception;

    RequestResultPair<List<ReservedInstancesListingDescription>> describeReservedInstancesListings(List<String> reservedInstancesListings,
        List<String> reservedInstances, List<Filter> filters) throws Exception;

    RequestResultPair<List<ReservedInstancesListingDescription>> createReservedInstancesListing(String reservedInstances,
        Integer instanceCount, List<PriceScheduleRequestDescription> versionRequests, String clientToken) throws Exception;

    RequestResultPair<List<ReservedInstancesListingDescription>> cancelReservedInstancesListing(String reservedInstances)
        throws Exception;

    /**
     * minDuration and maxDuration are boxed Longs and includeMarketplace a boxed Boolean, so each
     * can be absent; maxInstanceCount is a String, not a number.
     */
    RequestResultPair<List<ReservedInstancesOfferingDescription>> describeReservedInstancesOfferings(List<String> offeringIds,
        String instanceType, String availabilityZone, String productDescription, Tenancy tenancy, String currencyCode,
        Boolean includeMarketplace, Long minDuration, Long maxDuration, String maxInstanceCount, List<Filter> filters)
        throws Exception;

    RequestResultPair<List<ReservedInstancesDescription>> describeReservedInstances(List<String> reservedInstancesIds,
        List<Filter> filters) throws Exception;

    /**
     * instanceCount is a primitive int that must always be given, while limitPrice is a boxed
     * Double that can be absent.
     */
    RequestResultPair<String> purchaseReservedInstancesOffering(String reservedInstancesOfferingId, int instanceCount,
        Double limitPrice, String currencyCode) throws Exception;

    RequestResultPair<List<SnapshotDescription>> describeSnapshots(String[] snapshotId, List<Filter> filters) throws Exception;

    /**
     * Monitor and unmonitor take the same array of instance ids and both return a list of
     * MonitorInstance entries.
     */
    RequestResultPair<List<MonitorInstance>> monitorInstances(String[] instances) throws Exception;

    RequestResultPair<List<MonitorInstance>> unmonitorInstances(String[] instances) throws Exception;

    RequestResultPair<Boolean> associateDhcpOptions(String dhcpOptionsId, String vpcId) throws Exception;

    RequestResultPair<VpnGatewayAttachmentDescription> attachVpnGateway(String vpnGatewayId, String vpcId) throws Exception;

    /**
     * Tenancy is the same type used by describeReservedInstancesOfferings.
     */
    RequestResultPair<VpcDescription> createVpc(String cidrBlock, Tenancy instanceTenancy) throws Exception;

    /**
     * bgpAsn is a boxed Integer, while type and ipAddress are strings.
     */
    RequestResultPair<CustomerGatewayDescription> createCustomerGateway(String type, String ipAddress, Integer bgpAsn)
        throws Exception;

    /**
     * Each map key holds a list of values, so one DHCP option can carry several values in a single
     * call.
     */
    RequestResultPair<DhcpOptionsDescription> createDhcpOptions(Map<String, List<String>> envMap) throws Exception;

    /**
     * staticRoutesOnly is a boxed Boolean, so it can be left null.
     */
    RequestResultPair<VpnConnectionDescription> createVpnConnection(String type, String customerGatewayId, String vpnGatewayId,
        Boolean staticRoutesOnly) throws Exception;

    RequestResultPair<VpnGatewayDescription> createVpnGateway(String type, String availabilityZone) throws Exception;

    RequestResultPair<SubnetDescription> createSubnet(String vpcId, String cidrBlock, String availabilityZone) throws Exception;

    RequestResultPair<Boolean> deleteVpc(String vpcId) throws Exception;

    RequestResultPair<Boolean> deleteCustomerGateway(String customerGatewayId) throws Exception;

    RequestResultPair<Boolean> deleteDhcpOptions(String dhcpOptionsId) throws Exception;

    RequestResultPair<Boolean> deleteVpnConnection(String vpnConnectionId) throws Exception;

    RequestResultPair<Boolean> deleteVpnGateway(String vpnGatewayId) throws Exception;

    RequestResultPair<Boolean> deleteSubnet(String subnetId) throws Exception;

    RequestResultPair<List<AccountAttribute>> describeAccountAttributes(String[] attributeNames) throws Exception;

    /**
     * The attribute type selects which flag is read; modifyVpcAttribute below sets the same
     * attribute types from a Boolean value.
     */
    RequestResultPair<Boolean> describeVpcAttribute(String vpcId, VpcAttributeType vpcAttributeType) throws Exception;

    RequestResultPair<Boolean> modifyVpcAttribute(String vpcId, VpcAttributeType vpcAttributeType, Boolean value)
        throws Exception;

    /**
     * spotPrice and instanceCount are Strings; validFrom and validUntil are GregorianCalendar,
     * unlike the XMLGregorianCalendar times taken by reportInstanceStatus.
     */
    RequestResultPair<List<SpotInstanceRequestDescription>> requestSpotInstances(String spotPrice, String instanceCount,
        List<String> groupNames, String launchConfigurationName, String imageId, String keyName, String userData, String instanceType,
        String kernelId, String ramdiskId, String availabilityZone, List<BlockDeviceMappingDescription> blockDeviceMapping,
        Boolean monitoringEnabled, Boolean ebsOptimized, String subnetId,
        List<NetworkInterfaceAttachmentRequestDescription> networkInterfaceSet, String placementGroupName, String launchGroup,
        GregorianCalendar validFrom, GregorianCalendar validUntil, String type, String additionalInfo,
        IamInstanceProfileRequestDescription description) throws Exception;

    RequestResultPair<List<SpotInstanceRequestDescription>> describeSpotInstanceRequests(String[] requestsIds,
        List<Filter> filters) throws Exception;

    RequestResultPair<List<CancelSpotInstanceRequestDescription>> cancelSpotInstanceRequests(String[] requestsIds)
        throws Exception;

    /**
     * Paged like describeVolumeStatus: maxResults and nextToken bound one call, and the result is
     * a SpotPriceHistoryContainer rather than a list.
     */
    RequestResultPair<SpotPriceHistoryContainer> describeSpotPriceHistory(GregorianCalendar startTime, GregorianCalendar endTime,
        List<String> instanceTypes, List<String> productDescription, String availabilityZone, BigInteger maxResults,
        List<Filter> filters, String nextToken) throws Exception;

    RequestResultPair<SpotDatafeedSubscription> createSpotDatafeedSubscription(String s3Bucket, String s3Prefix) throws Exception;

    /**
     * Describe and delete take no arguments, unlike createSpotDatafeedSubscription, which needs a
     * bucket and prefix.
     */
    RequestResultPair<SpotDatafeedSubscription> describeSpotDatafeedSubscription() throws Exception;

    RequestResultPair<Boolean> deleteSpotDatafeedSubscription() throws Exception;

    /**
     * Filters here take a Map from name to value list, as in the customer gateway, VPN gateway,
     * VPN connection, subnet and network interface lookups, while describeDhcpOptions takes
     * List<Filter>; in each the ids are varargs placed last.
     */
    RequestResultPair<List<VpcDescription>> describeVpcs(Map<String, List<String>> params, String... vpcIds) throws Exception;

    RequestResultPair<List<CustomerGatewayDescription>> describeCustomerGateways(Map<String, List<String>> filters,
        String... customerGatewayIds) throws Exception;

    RequestResultPair<List<DhcpOptionsDescription>> describeDhcpOptions(List<Filter> filters, String... dhcpOptionsIds)
        throws Exception;

    RequestResultPair<List<VpnGatewayDescription>> describeVpnGateways(Map<String, List<String>> filters, String... vpnGatewayIds)
        throws Exception;

    RequestResultPair<List<VpnConnectionDescription>> describeVpnConnections(Map<String, List<String>> filters,
        String... vpnConnectionIds) throws Exception;

    RequestResultPair<List<SubnetDescription>> describeSubnets(Map<String, List<String>> params, String... subnetIds)
        throws Exception;

    RequestResultPair<Boolean> detachVpnGateway(String vpnGatewayId, String vpcId) throws Exception;

    /**
     * Enable and disable route propagation take the same route table and gateway pair and both
     * return Boolean.
     */
    RequestResultPair<Boolean> enableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception;

    RequestResultPair<Boolean> disableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception;

    /**
     * Create and delete VPN connection routes share the same connection id and CIDR block
     * arguments.
     */
    RequestResultPair<Boolean> createVpnConnectionRoute(String vpnConnectionId, String cidrBlock) throws Exception;

    RequestResultPair<Boolean> deleteVpnConnectionRoute(String vpnConnectionId, String cidrBlock) throws Exception;

    RequestResultPair<List<License>> describeLicenses(List<Filter> filters, String... licenseIds) throws Exception;

    /**
     * capacity is a primitive int for both activate and deactivate.
     */
    RequestResultPair<ActivateLicenseResponse> activateLicense(String licenseId, int capacity) throws Exception;

    RequestResultPair<DeactivateLicenseResponse> deactivateLicense(String licenseId, int capacity) throws Exception;

    /**
     * createTags and deleteTags share an identical parameter list of resource ids and TagType
     * entries.
     */
    RequestResultPair<Boolean> createTags(List<String> resourceIds, List<TagType> tags) throws Exception;

    RequestResultPair<List<TagDescription>> describeTags(List<Filter> filters) throws Exception;

    /**
     * Returns the list directly with no RequestResultPair; describeConversionTask below is the
     * single-id form.
     */
    List<ConversionTaskDescription> describeConversionTasks(String[] taskIds) throws Exception;

    ConversionTaskDescription describeConversionTask(String taskId) throws Exception;

    RequestResultPair<Boolean> deleteConversionTask(String taskId) throws Exception;

    RequestResultPair<Boolean> deleteTags(List<String> resourceIds, List<TagType> tags) throws Exception;

    /**
     * bytes is a long while volumeSize is an int, so the byte count can pass the int limit of
     * 2,147,483,647; a 5 GiB image is 5,368,709,120 bytes and fits only in the long.
     */
    ConversionTaskDescription importVolume(String availabilityZone, String imageFormat, String bucketName, String imageKey,
        long bytes, int volumeSize) throws Exception;

    /**
     * Imports the given public key under the given name.
     *
     * @see #createKeyPair(String)
     *
     * @param keyName the name that will be assigned to the imported public key
     * @param publicKeyMaterial the public key material
     * @return the name assigned to the imported key and its fingerprint
     */
    RequestResultPair<KeyPairInfo> importKeyPair(String keyName, byte[] publicKeyMaterial) throws Exception;

    /**
     * Every export detail is a String, including the hypervisor and container types.
     */
    RequestResultPair<ExportTaskDescription> createInstanceExportTask(String instanceId, String ebsVolumeId,
        String hypervisorType, String exportOwnerId, String s3Bucket, String s3Prefix, String containerType) throws Exception;

    RequestResultPair<List<ExportTaskDescription>> describeExportTasks(String[] exportTaskIds) throws Exception;

    RequestResultPair<Boolean> cancelExportTask(String exportTaskId) throws Exception;

    /**
     * Returns a ConversionTaskDescription directly, as importVolume does; size is a long and part
     * an int.
     */
    ConversionTaskDescription importInstance(String imageId, String launchGroup, String launchPermissions,
        String productCodes, String userData, String instanceType, List<String> blockDeviceMappings, String platform,
        String clientToken, String description, Boolean monitoring, String subnetId, String privateIpAddress,
        long size, int part) throws Exception;

    RequestResultPair<Boolean> deleteNetworkAcl(String networkAclId) throws Exception;

    RequestResultPair<List<NetworkAclDescription>> describeNetworkAcls(String[] networkAclIds, List<Filter> filters)
        throws Exception;

    RequestResultPair<NetworkAclDescription> createNetworkAcl(String vpcId) throws Exception;

    /**
     * Create and replace share identical parameter lists, so one argument set can be sent to
     * either; the ruleNumber and isEgress pair also appears in deleteNetworkAclEntry.
     */
    RequestResultPair<NetworkAclEntryDescription> createNetworkAclEntry(String networkAclId, int ruleNumber, String protocol,
        boolean allow, String cidrBlock, int[] icmpTypeCode, int[] portRange, boolean isEgress) throws Exception;

    RequestResultPair<NetworkAclEntryDescription> replaceNetworkAclEntry(String networkAclId, int ruleNumber, String protocol,
        boolean allow, String cidrBlock, int[] icmpTypeCode, int[] portRange, boolean isEgress) throws Exception;

    RequestResultPair<Boolean> deleteNetworkAclEntry(String networkAclId, int ruleNumber, boolean isEgress) throws Exception;

    /**
     * Returns a String, as replaceRouteTableAssociation and associateRouteTable do.
     */
    RequestResultPair<String> replaceNetworkAclAssociation(String associationId, String networkAclId) throws Exception;

    RequestResultPair<Boolean> deleteRoute(String routeTableId, String cidrBlock) throws Exception;

    /**
     * Replace and create share a parameter list; resourceType travels with resourceId so the same
     * id string can be read as different resource kinds.
     */
    RequestResultPair<RouteDescription> replaceRoute(String routeTableId, String cidrBlock, String resourceId,
        RouteResourceType resourceType) throws Exception;

    RequestResultPair<RouteDescription> createRoute(String routeTableId, String cidrBlock, String resourceId,
        RouteResourceType resourceType) throws Exception;

    RequestResultPair<Boolean> disassociateRouteTable(String routeTableId) throws Exception;

    RequestResultPair<String> replaceRouteTableAssociation(String associationId, String routeTableId) throws Exception;

    RequestResultPair<String> associateRouteTable(String subnetId, String routeTableId) throws Exception;

    RequestResultPair<Boolean> deleteRouteTable(String routeTableId) throws Exception;

    RequestResultPair<List<RouteTableDescription>> describeRouteTables(String[] routeTableIds, List<Filter> filters)
        throws Exception;

    /**
     * Returns the created RouteTableDescription, which describeRouteTables also lists.
     */
    RequestResultPair<RouteTableDescription> createRouteTable(String vpcId) throws Exception;

    RequestResultPair<Boolean> detachInternetGateway(String internetGatewayId, String vpcId) throws Exception;

    /**
     * Attach returns an InternetGatewayAttachmentDescription while detach returns only a Boolean.
     */
    RequestResultPair<InternetGatewayAttachmentDescription> attachInternetGateway(String internetGatewayId, String vpcId)
        throws Exception;

    RequestResultPair<Boolean> deleteInternetGateway(String internetGatewayId) throws Exception;

    RequestResultPair<List<InternetGatewayDescription>> describeInternetGateways(String[] internetGatewayIds,
        List<Filter> filters) throws Exception;

    RequestResultPair<InternetGatewayDescription> createInternetGateway() throws Exception;

    /**
     * The two overloads share filters, includeAllInstances and nextToken; this one selects by
     * instance ids, the other caps the page with a boxed Integer maxResults instead of the
     * BigInteger used by the volume-status and spot-price calls.
     */
    RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, List<Filter> filters,
        Boolean includeAllInstances, String nextToken) throws Exception;

    RequestResultPair<InstanceStatusContainer> describeInstanceStatus(Integer maxResults, List<Filter> filters,
        Boolean includeAllInstances, String nextToken) throws Exception;

    /**
     * Times are XMLGregorianCalendar values, and instance ids and reason codes are String arrays.
     */
    RequestResultPair<Boolean> reportInstanceStatus(String[] instanceIds, String status, XMLGregorianCalendar startTime,
        XMLGregorianCalendar endTime, String[] reasonCodes, String description) throws Exception;

    /**
     * Takes Collections rather than Lists, plus a single privateIpAddress alongside the
     * privateIpAddresses collection and a boxed secondaryCount.
     */
    RequestResultPair<NetworkInterfaceDescription> createNetworkInterface(String subnetId, String description,
        Collection<String> securityGroupIds, String privateIpAddress, Collection<String> privateIpAddresses,
        Integer secondaryCount) throws Exception;

    RequestResultPair<List<NetworkInterfaceDescription>> describeNetworkInterfaces(Map<String, List<String>> parameters,
        String... networkInterfaceIds) throws Exception;

    RequestResultPair<Boolean> deleteNetworkInterface(String networkInterfaceId) throws Exception;

    /**
     * deviceIndex is a primitive int; the String returned is what detachNetworkInterface takes as
     * its attachmentId argument, going by that method's parameter name.
     */
    RequestResultPair<String> attachNetworkInterface(String networkInterfaceId, String instanceId, int deviceIndex)
        throws Exception;

    /**
     * Detaches by attachment id rather than interface id; force is a primitive boolean here.
     */
    RequestResultPair<Boolean> detachNetworkInterface(String attachmentId, boolean force) throws Exception;

    /**
     * Modify, reset and describe network interface attributes follow the same trio as the image
     * and snapshot attributes.
     */
    RequestResultPair<Boolean> modifyNetworkInterfaceAttribute(String networkInterfaceId,
        ModifyNetworkInterfaceAttributeDescription attribute) throws Exception;

    RequestResultPair<Boolean> resetNetworkInterfaceAttribute(String networkInterfaceId,
        NetworkInterfaceAttributeType networkInterfaceAttribute) throws Exception;

    RequestResultPair<NetworkInterfaceAttributeDescription> describeNetworkInterfaceAttribute(String networkInterfaceId,
        NetworkInterfaceAttributeType networkInterfaceAttribute) throws Exception;

    /**
     * Takes a clientToken, which copySnapshot does not; the result is a String inside the pair.
     */
    RequestResultPair<String> copyImage(String sourceRegion, String sourceImageId, String name, String description,
        String clientToken) throws Exception;
}
