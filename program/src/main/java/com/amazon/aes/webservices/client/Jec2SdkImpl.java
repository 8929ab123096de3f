package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;
import com.amazon.aes.webservices.client.volumeStatus.ActionSet;
import com.amazon.aes.webservices.client.volumeStatus.EventSet;
import com.amazon.aes.webservices.client.volumeStatus.VolumeDetails;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatus;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusContainer;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusDescription;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.ec2.AmazonEC2Client;
import com.amazonaws.services.ec2.model.Address;
import com.amazonaws.services.ec2.model.AllocateAddressRequest;
import com.amazonaws.services.ec2.model.AllocateAddressResult;
import com.amazonaws.services.ec2.model.AssignPrivateIpAddressesRequest;
import com.amazonaws.services.ec2.model.AssociateAddressRequest;
import com.amazonaws.services.ec2.model.AttachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.AttachVolumeRequest;
import com.amazonaws.services.ec2.model.AssociateRouteTableRequest;
import com.amazonaws.services.ec2.model.AttachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.AvailabilityZone;
import com.amazonaws.services.ec2.model.AvailabilityZoneMessage;
import com.amazonaws.services.ec2.model.BlockDeviceMapping;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;
import com.amazonaws.services.ec2.model.CopySnapshotRequest;
import com.amazonaws.services.ec2.model.CreateKeyPairRequest;
import com.amazonaws.services.ec2.model.CreateNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.CreateInternetGatewayRequest;
import com.amazonaws.services.ec2.model.CreateKeyPairRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclRequest;
import com.amazonaws.services.ec2.model.CreatePlacementGroupRequest;
import com.amazonaws.services.ec2.model.CreateRouteRequest;
import com.amazonaws.services.ec2.model.CreateRouteTableRequest;
import com.amazonaws.services.ec2.model.CreateSecurityGroupRequest;
import com.amazonaws.services.ec2.model.CreateSnapshotRequest;
import com.amazonaws.services.ec2.model.CreateTagsRequest;
import com.amazonaws.services.ec2.model.CreateVolumePermission;
import com.amazonaws.services.ec2.model.CreateVolumeRequest;
import com.amazonaws.services.ec2.model.DeleteKeyPairRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.CreateSubnetRequest;
import com.amazonaws.services.ec2.model.CreateTagsRequest;
import com.amazonaws.services.ec2.model.CreateVpcRequest;
import com.amazonaws.services.ec2.model.DeleteInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DeleteKeyPairRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclRequest;
import com.amazonaws.services.ec2.model.DeletePlacementGroupRequest;
import com.amazonaws.services.ec2.model.DeleteRouteRequest;
import com.amazonaws.services.ec2.model.DeleteRouteTableRequest;
import com.amazonaws.services.ec2.model.DeleteSecurityGroupRequest;
import com.amazonaws.services.ec2.model.DeleteSnapshotRequest;
import com.amazonaws.services.ec2.model.DeleteTagsRequest;
import com.amazonaws.services.ec2.model.DeleteVolumeRequest;
import com.amazonaws.services.ec2.model.DescribeAddressesRequest;
import com.amazonaws.services.ec2.model.DescribeAvailabilityZonesRequest;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeKeyPairsRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeResult;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfacesRequest;
import com.amazonaws.services.ec2.model.DeleteSubnetRequest;
import com.amazonaws.services.ec2.model.DeleteTagsRequest;
import com.amazonaws.services.ec2.model.DeleteVpcRequest;
import com.amazonaws.services.ec2.model.DescribeAvailabilityZonesRequest;
import com.amazonaws.services.ec2.model.DescribeInternetGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeKeyPairsRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkAclsRequest;
import com.amazonaws.services.ec2.model.DescribePlacementGroupsRequest;
import com.amazonaws.services.ec2.model.DescribeRegionsRequest;
import com.amazonaws.services.ec2.model.DescribeRouteTablesRequest;
import com.amazonaws.services.ec2.model.DescribeSecurityGroupsRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotsRequest;
import com.amazonaws.services.ec2.model.DescribeTagsRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusResult;
import com.amazonaws.services.ec2.model.DescribeVolumesRequest;
import com.amazonaws.services.ec2.model.DetachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.DetachVolumeRequest;
import com.amazonaws.services.ec2.model.DisassociateAddressRequest;
import com.amazonaws.services.ec2.model.DryRunSupportedRequest;
import com.amazonaws.services.ec2.model.EnableVolumeIORequest;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.EbsBlockDevice;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDevice;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.IamInstanceProfileSpecification;
import com.amazonaws.services.ec2.model.ImportKeyPairRequest;
import com.amazonaws.services.ec2.model.ImportKeyPairResult;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceSpecification;
import com.amazonaws.services.ec2.model.InstanceStateChange;
import com.amazonaws.services.ec2.model.IpPermission;
import com.amazonaws.services.ec2.model.KeyPair;
import com.amazonaws.services.ec2.model.ModifyNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.ModifySnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachmentChanges;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.DescribeSubnetsRequest;
import com.amazonaws.services.ec2.model.DescribeTagsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVpcsRequest;
import com.amazonaws.services.ec2.model.DetachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DisassociateRouteTableRequest;
import com.amazonaws.services.ec2.model.DryRunSupportedRequest;
import com.amazonaws.services.ec2.model.IcmpTypeCode;
import com.amazonaws.services.ec2.model.ImportKeyPairRequest;
import com.amazonaws.services.ec2.model.ImportKeyPairResult;
import com.amazonaws.services.ec2.model.InternetGateway;
import com.amazonaws.services.ec2.model.InternetGatewayAttachment;
import com.amazonaws.services.ec2.model.IpPermission;
import com.amazonaws.services.ec2.model.KeyPair;
import com.amazonaws.services.ec2.model.ModifySubnetAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVpcAttributeRequest;
import com.amazonaws.services.ec2.model.NetworkAcl;
import com.amazonaws.services.ec2.model.NetworkAclAssociation;
import com.amazonaws.services.ec2.model.NetworkAclEntry;
import com.amazonaws.services.ec2.model.PlacementGroup;
import com.amazonaws.services.ec2.model.PortRange;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.PrefixListId;
import com.amazonaws.services.ec2.model.ProductCode;
import com.amazonaws.services.ec2.model.Region;
import com.amazonaws.services.ec2.model.ReleaseAddressRequest;
import com.amazonaws.services.ec2.model.ResetNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.ResetSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.Placement;
import com.amazonaws.services.ec2.model.PlacementGroup;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.PrefixListId;
import com.amazonaws.services.ec2.model.PrivateIpAddressSpecification;
import com.amazonaws.services.ec2.model.ProductCode;
import com.amazonaws.services.ec2.model.RebootInstancesRequest;
import com.amazonaws.services.ec2.model.Region;
import com.amazonaws.services.ec2.model.Reservation;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.RunInstancesRequest;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Snapshot;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclAssociationRequest;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteTableAssociationRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.Route;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.RouteTableAssociation;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.UnassignPrivateIpAddressesRequest;
import com.amazonaws.services.ec2.model.StartInstancesRequest;
import com.amazonaws.services.ec2.model.StopInstancesRequest;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.TerminateInstancesRequest;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;
import com.amazonaws.services.ec2.model.Volume;
import com.amazonaws.services.ec2.model.VolumeAttachment;
import com.amazonaws.services.ec2.model.VolumeStatusAction;
import com.amazonaws.services.ec2.model.VolumeStatusDetails;
import com.amazonaws.services.ec2.model.VolumeStatusEvent;
import com.amazonaws.services.ec2.model.VolumeStatusItem;
import com.amazonaws.services.ec2.model.Vpc;
import com.amazonaws.services.ec2.model.VpcClassicLink;
import com.amazonaws.services.ec2.model.VpcEndpoint;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The Jec2 client over the vendor SDK: each method sends one request through AmazonEC2Client and
 * turns the service's answer into this package's description classes, with the request id. With
 * dryRun set, each request is only checked by the service, and the answer ends in an
 * AuthDryRunException.
 */
public class Jec2SdkImpl implements Jec2 {

    private final AmazonEC2Client ec2;
    private final boolean dryRun;
    private String endpoint;
    private String region;

    public Jec2SdkImpl(AWSCredentials credentials, String url, Boolean dryRun, Jec2Options options, String region)
            throws MalformedURLException {
        ClientConfiguration config = new ClientConfiguration();
        // Jec2Options holds seconds; the SDK takes milliseconds.
        if (options.getConnectionTimeoutSeconds() != null) {
            config.setConnectionTimeout(options.getConnectionTimeoutSeconds() * 1000);
        }
        if (options.getRequestTimeoutSeconds() != null) {
            config.setSocketTimeout(options.getRequestTimeoutSeconds() * 1000);
        }
        config.setUserAgent(options.getUserAgent());
        config.setUseGzip(options.useGzip());
        this.ec2 = new AmazonEC2Client(credentials, config);
        this.dryRun = dryRun;
        setEndpoint(url, region);
    }

    /** A delegation token, when given, makes session credentials. */
    public Jec2SdkImpl(String accessKey, String secretKey, String delegationToken, String url, Boolean dryRun,
            Jec2Options options, String region) throws MalformedURLException {
        this(delegationToken == null ? new BasicAWSCredentials(accessKey, secretKey)
                : new BasicSessionCredentials(accessKey, secretKey, delegationToken), url, dryRun, options, region);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String url) throws MalformedURLException {
        new URL(url);
        ec2.setEndpoint(url);
        endpoint = url;
    }

    public void setEndpoint(String url, String region) throws MalformedURLException {
        setEndpoint(url);
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    /** A security group id is "sg-" followed by eight characters. */
    public boolean isIdFormat(String resource) {
        return resource.length() == 11 && resource.startsWith("sg-");
    }

    /**
     * Sends the request, or with dryRun only asks whether it would succeed: the service's answer
     * then ends in an AuthDryRunException.
     */
    private <X extends AmazonWebServiceRequest & DryRunSupportedRequest<X>, R> R call(X request,
            Function<X, R> operation) {
        if (dryRun) {
            throw new AuthDryRunException(ec2.dryRun(request).getMessage());
        }
        return operation.apply(request);
    }

    /** Sends a request whose answer holds nothing but its request id. */
    private <X extends AmazonWebServiceRequest & DryRunSupportedRequest<X>> void run(X request, Consumer<X> operation) {
        call(request, r -> {
            operation.accept(r);
            return null;
        });
    }

    private String requestId(AmazonWebServiceRequest request) {
        return ec2.getCachedResponseMetadata(request).getRequestId();
    }

    private static List<String> list(String[] values) {
        return values == null ? null : Arrays.asList(values);
    }

    private static List<com.amazonaws.services.ec2.model.Filter> filters(List<Filter> filters) {
        if (filters == null) {
            return null;
        }
        List<com.amazonaws.services.ec2.model.Filter> result = new ArrayList<com.amazonaws.services.ec2.model.Filter>();
        for (Filter filter : filters) {
            result.add(new com.amazonaws.services.ec2.model.Filter(filter.getName(), filter.getValues()));
        }
        return result;
    }

    public RequestResultPair<List<RegionDescription>> describeRegions(String[] regionNames, List<Filter> filters)
            throws Exception {
        return describeRegions(list(regionNames), filters);
    }

    public RequestResultPair<List<RegionDescription>> describeRegions(List<String> regionNames, List<Filter> filters)
            throws Exception {
        DescribeRegionsRequest request = new DescribeRegionsRequest().withRegionNames(regionNames)
                .withFilters(filters(filters));
        List<RegionDescription> regions = new ArrayList<RegionDescription>();
        for (Region region : call(request, ec2::describeRegions).getRegions()) {
            regions.add(new RegionDescription(region.getRegionName(), region.getEndpoint()));
        }
        return new RequestResultPair<List<RegionDescription>>(regions, requestId(request));
    }

    public RequestResultPair<String> registerImage(String imageLocation) throws Exception {
        throw new UnsupportedOperationException("registerImage");
    }

    public RequestResultPair<String> registerImage(String imageLocation, String name, String kernel, String ramDisk, String imagePlatform, String imageArchitecture, String rootDeviceName, List<BlockDeviceMappingDescription> BlockMappings, String virtualizationType, String sriovNetSupport) throws Exception {
        throw new UnsupportedOperationException("registerImage");
    }

    public String deregisterImage(String imageId) throws Exception {
        throw new UnsupportedOperationException("deregisterImage");
    }

    public RequestResultPair<String> createImage(String instanceId, String name, String description, boolean noReboot, List<BlockDeviceMappingDescription> blockDeviceMappings) throws Exception {
        throw new UnsupportedOperationException("createImage");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] users) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] users, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<String> owner, List<String> executableBy, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeImages");
    }

    public RequestResultPair<InstanceAttribute<?>> describeInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType attribute) throws Exception {
        throw new UnsupportedOperationException("describeInstanceAttribute");
    }

    public RequestResultPair<Boolean> resetInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType attribute) throws Exception {
        throw new UnsupportedOperationException("resetInstanceAttribute");
    }

    public RequestResultPair<Boolean> modifyInstanceAttribute(String instanceId, InstanceAttribute<?> attribute) throws Exception {
        throw new UnsupportedOperationException("modifyInstanceAttribute");
    }

    public RequestResultPair<Boolean> modifyImageAttribute(String imageId, ImageAttribute attribute, ImageListAttribute.ImageListAttributeOperationType operationType) throws Exception {
        throw new UnsupportedOperationException("modifyImageAttribute");
    }

    public RequestResultPair<Boolean> resetImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute) throws Exception {
        throw new UnsupportedOperationException("resetImageAttribute");
    }

    public RequestResultPair<DescribeImageAttributeResult> describeImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute) throws Exception {
        throw new UnsupportedOperationException("describeImageAttribute");
    }

    /** Each group that has the shape of a group id is sent as an id, the others as names. */
    public RequestResultPair<ReservationDescription> runInstances(String imageId, int minCount, int maxCount, List<String> securityGroups, String keyName, String userData, String instanceType, String kernel, PlacementDescription placement, String ramdisk, String subnet, List<BlockDeviceMappingDescription> blockDeviceMapping, Boolean monitoringEnabled, String privateIpAddress, Boolean disableApiTermination, String instanceInitiatedShutdownBehavior, String clientToken, List<NetworkInterfaceAttachmentRequestDescription> networkInterfaceSet, Boolean ebsOptimized, IamInstanceProfileRequestDescription iamInstanceProfile, String placementGroup) throws Exception {
        List<String> groupNames = new ArrayList<String>();
        List<String> groupIds = new ArrayList<String>();
        if (securityGroups != null) {
            for (String group : securityGroups) {
                (isIdFormat(group) ? groupIds : groupNames).add(group);
            }
        }
        Placement sdkPlacement = null;
        if (placement != null || placementGroup != null) {
            sdkPlacement = new Placement().withGroupName(placementGroup);
            if (placement != null) {
                sdkPlacement.withAvailabilityZone(placement.getAvailabilityZone()).withGroupName(placement.getGroupName())
                        .withTenancy(placement.getTenancy() == null ? null : placement.getTenancy().externalName());
            }
        }
        RunInstancesRequest request = new RunInstancesRequest().withImageId(imageId).withMinCount(minCount)
                .withMaxCount(maxCount).withSecurityGroups(groupNames).withSecurityGroupIds(groupIds).withKeyName(keyName)
                .withUserData(userData).withInstanceType(instanceType).withKernelId(kernel).withPlacement(sdkPlacement)
                .withRamdiskId(ramdisk).withSubnetId(subnet).withBlockDeviceMappings(blockDeviceMappings(blockDeviceMapping))
                .withMonitoring(monitoringEnabled).withPrivateIpAddress(privateIpAddress)
                .withDisableApiTermination(disableApiTermination)
                .withInstanceInitiatedShutdownBehavior(instanceInitiatedShutdownBehavior).withClientToken(clientToken)
                .withNetworkInterfaces(networkInterfaces(networkInterfaceSet)).withEbsOptimized(ebsOptimized)
                .withIamInstanceProfile(iamInstanceProfile == null ? null : new IamInstanceProfileSpecification()
                        .withArn(iamInstanceProfile.getArn()).withName(iamInstanceProfile.getName()));
        return new RequestResultPair<ReservationDescription>(reservation(call(request, ec2::runInstances).getReservation()),
                requestId(request));
    }

    /** The block device mappings as the service takes them: EBS ones from a snapshot or of a size. */
    private static List<BlockDeviceMapping> blockDeviceMappings(List<BlockDeviceMappingDescription> mappings) {
        if (mappings == null) {
            return null;
        }
        List<BlockDeviceMapping> result = new ArrayList<BlockDeviceMapping>();
        for (BlockDeviceMappingDescription mapping : mappings) {
            BlockDeviceMapping sdkMapping = new BlockDeviceMapping().withDeviceName(mapping.getDeviceName());
            if (mapping.getType() == BlockDeviceMappingDescription.Type.EBS) {
                EbsSnapshotDescription snapshot = mapping.getSnapshot();
                sdkMapping.withEbs(new EbsBlockDevice().withSnapshotId(snapshot.getSnapshotId())
                        .withVolumeSize(snapshot.getVolumeSize()).withDeleteOnTermination(snapshot.getDeleteOnTermination())
                        .withVolumeType(mapping.getVolumeType()).withIops(mapping.getMaxIops())
                        .withEncrypted(mapping.isEncrypted()));
            } else if (mapping.getType() == BlockDeviceMappingDescription.Type.EPHEMERAL) {
                sdkMapping.withVirtualName(mapping.getVirtualName());
            } else {
                sdkMapping.withNoDevice("");
            }
            result.add(sdkMapping);
        }
        return result;
    }

    private static List<InstanceNetworkInterfaceSpecification> networkInterfaces(
            List<NetworkInterfaceAttachmentRequestDescription> attachments) {
        if (attachments == null) {
            return null;
        }
        List<InstanceNetworkInterfaceSpecification> result = new ArrayList<InstanceNetworkInterfaceSpecification>();
        for (NetworkInterfaceAttachmentRequestDescription attachment : attachments) {
            List<PrivateIpAddressSpecification> secondary = new ArrayList<PrivateIpAddressSpecification>();
            if (attachment.getSecondaryPrivateIpAddresses() != null) {
                for (String address : attachment.getSecondaryPrivateIpAddresses()) {
                    secondary.add(new PrivateIpAddressSpecification().withPrivateIpAddress(address).withPrimary(false));
                }
            }
            result.add(new InstanceNetworkInterfaceSpecification().withNetworkInterfaceId(attachment.getNetworkInterfaceId())
                    .withDeviceIndex(attachment.getDeviceIndex()).withSubnetId(attachment.getSubnetId())
                    .withDescription(attachment.getDescription()).withPrivateIpAddress(attachment.getPrivateIpAddress())
                    .withGroups(attachment.getGroupIds()).withDeleteOnTermination(attachment.getDeleteOnTermination())
                    .withPrivateIpAddresses(secondary)
                    .withSecondaryPrivateIpAddressCount(attachment.getSecondaryPrivateIpAddressCount())
                    .withAssociatePublicIpAddress(attachment.getAssociatePublicIpAddress()));
        }
        return result;
    }

    /** The service's reservation as this package shows it: its groups by name where they have one. */
    private static ReservationDescription reservation(Reservation reservation) throws Exception {
        ReservationDescription description = new ReservationDescription(reservation.getOwnerId(),
                reservation.getReservationId(), reservation.getRequesterId());
        for (GroupIdentifier group : reservation.getGroups()) {
            description.addGroup(group.getGroupName() != null ? group.getGroupName() : group.getGroupId());
        }
        for (Instance instance : reservation.getInstances()) {
            List<ProductCodeDescription> productCodes = new ArrayList<ProductCodeDescription>();
            if (instance.getProductCodes() != null) {
                for (ProductCode productCode : instance.getProductCodes()) {
                    productCodes.add(new ProductCodeDescription(productCode.getProductCodeId()));
                }
            }
            List<String> groups = new ArrayList<String>();
            for (GroupIdentifier group : instance.getSecurityGroups()) {
                groups.add(group.getGroupId());
            }
            Placement placement = instance.getPlacement();
            description.addInstance(new ReservationDescription.Instance(instance.getImageId(), instance.getInstanceId(),
                    instance.getPublicDnsName(), instance.getPrivateDnsName(), instance.getState().getName(),
                    instance.getState().getCode(), instance.getStateTransitionReason(), instance.getKeyName(),
                    String.valueOf(instance.getAmiLaunchIndex()), productCodes, instance.getInstanceType(),
                    calendar(instance.getLaunchTime()), new InstancePlacement(placement.getAvailabilityZone(),
                            placement.getGroupName(), placement.getTenancy()), instance.getKernelId(),
                    instance.getRamdiskId(), instance.getPlatform(),
                    MonitorInstance.MonitoringState.valueOf(instance.getMonitoring().getState()), instance.getVpcId(),
                    instance.getSubnetId(), instance.getPublicIpAddress(), instance.getPrivateIpAddress(),
                    instance.getRootDeviceType(), instance.getVirtualizationType(), instance.getHypervisor(),
                    blockDevices(instance.getBlockDeviceMappings()), instance.getInstanceLifecycle(),
                    instance.getSpotInstanceRequestId(), null, instance.getEbsOptimized(),
                    instance.getIamInstanceProfile() == null ? null
                            : new IamInstanceProfile(instance.getIamInstanceProfile().getArn()),
                    instance.getClientToken(), tags(instance.getTags()), groups, instance.getSriovNetSupport()));
        }
        return description;
    }

    /** The date in the local time zone; null for none. */
    private static GregorianCalendar calendar(Date date) {
        if (date == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar;
    }

    /** An instance's EBS devices as this package shows them. */
    private static List<InstanceBlockDeviceMappingResponseDescription> blockDevices(
            List<InstanceBlockDeviceMapping> mappings) throws Exception {
        List<InstanceBlockDeviceMappingResponseDescription> blockDevices =
                new ArrayList<InstanceBlockDeviceMappingResponseDescription>();
        for (InstanceBlockDeviceMapping mapping : mappings) {
            EbsInstanceBlockDevice ebs = mapping.getEbs();
            blockDevices.add(new InstanceBlockDeviceMappingResponseDescription(mapping.getDeviceName(), ebs == null ? null
                    : new EbsVolumeDescription(ebs.getVolumeId(), ebs.getDeleteOnTermination(), ebs.getStatus(),
                            DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar(ebs.getAttachTime())), null,
                            null)));
        }
        return blockDevices;
    }

    public RequestResultPair<Boolean> rebootInstances(String[] instanceIds) throws Exception {
        return rebootInstances(list(instanceIds));
    }

    public RequestResultPair<Boolean> rebootInstances(List<String> instanceIds) throws Exception {
        RebootInstancesRequest request = new RebootInstancesRequest().withInstanceIds(instanceIds);
        run(request, ec2::rebootInstances);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(String[] instanceIds) throws Exception {
        return terminateInstances(list(instanceIds));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(List<String> instanceIds) throws Exception {
        TerminateInstancesRequest request = new TerminateInstancesRequest().withInstanceIds(instanceIds);
        return new RequestResultPair<List<InstanceStateChangeDescription>>(
                stateChanges(call(request, ec2::terminateInstances).getTerminatingInstances()), requestId(request));
    }

    private static List<InstanceStateChangeDescription> stateChanges(List<InstanceStateChange> changes) {
        List<InstanceStateChangeDescription> result = new ArrayList<InstanceStateChangeDescription>();
        for (InstanceStateChange change : changes) {
            result.add(new InstanceStateChangeDescription(change.getInstanceId(), change.getPreviousState().getName(),
                    change.getPreviousState().getCode(), change.getCurrentState().getName(),
                    change.getCurrentState().getCode()));
        }
        return result;
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(String[] instanceIds, boolean force) throws Exception {
        return stopInstances(list(instanceIds), force);
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(List<String> instanceIds, boolean force) throws Exception {
        StopInstancesRequest request = new StopInstancesRequest().withInstanceIds(instanceIds).withForce(force);
        return new RequestResultPair<List<InstanceStateChangeDescription>>(
                stateChanges(call(request, ec2::stopInstances).getStoppingInstances()), requestId(request));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(String[] instanceIds) throws Exception {
        return startInstances(list(instanceIds));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(List<String> instanceIds) throws Exception {
        StartInstancesRequest request = new StartInstancesRequest().withInstanceIds(instanceIds);
        return new RequestResultPair<List<InstanceStateChangeDescription>>(
                stateChanges(call(request, ec2::startInstances).getStartingInstances()), requestId(request));
    }

    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds) throws Exception {
        return describeInstances(list(instanceIds), null);
    }

    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds, List<Filter> filters) throws Exception {
        return describeInstances(list(instanceIds), filters);
    }

    public RequestResultPair<List<ReservationDescription>> describeInstances(List<String> instanceIds, List<Filter> filters) throws Exception {
        DescribeInstancesRequest request = new DescribeInstancesRequest().withInstanceIds(instanceIds)
                .withFilters(filters(filters));
        List<ReservationDescription> reservations = new ArrayList<ReservationDescription>();
        for (Reservation reservation : call(request, ec2::describeInstances).getReservations()) {
            reservations.add(reservation(reservation));
        }
        return new RequestResultPair<List<ReservationDescription>>(reservations, requestId(request));
    }

    public ConfirmProductInstanceDescription confirmProductInstance(String productCode, String imageId) throws Exception {
        throw new UnsupportedOperationException("confirmProductInstance");
    }

    public RequestResultPair<String> createSecurityGroup(String name, String description, String vpcId) throws Exception {
        CreateSecurityGroupRequest request = new CreateSecurityGroupRequest().withGroupName(name)
                .withDescription(description).withVpcId(vpcId);
        return new RequestResultPair<String>(call(request, ec2::createSecurityGroup).getGroupId(), requestId(request));
    }

    public RequestResultPair<Boolean> createPlacementGroup(String groupName, String strategy) throws Exception {
        CreatePlacementGroupRequest request = new CreatePlacementGroupRequest().withGroupName(groupName)
                .withStrategy(strategy);
        run(request, ec2::createPlacementGroup);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deletePlacementGroup(String groupName) throws Exception {
        DeletePlacementGroupRequest request = new DeletePlacementGroupRequest().withGroupName(groupName);
        run(request, ec2::deletePlacementGroup);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<PlacementGroupDescription>> describePlacementGroups(List<String> groupNames,
            List<Filter> filters) throws Exception {
        DescribePlacementGroupsRequest request = new DescribePlacementGroupsRequest().withGroupNames(groupNames)
                .withFilters(filters(filters));
        List<PlacementGroupDescription> groups = new ArrayList<PlacementGroupDescription>();
        for (PlacementGroup group : call(request, ec2::describePlacementGroups).getPlacementGroups()) {
            PlacementGroupDescription description = new PlacementGroupDescription();
            description.setGroupName(group.getGroupName());
            description.setStrategy(group.getStrategy());
            description.setState(group.getState());
            groups.add(description);
        }
        return new RequestResultPair<List<PlacementGroupDescription>>(groups, requestId(request));
    }

    public RequestResultPair<ConsoleOutput> getConsoleOutput(String instanceId) throws Exception {
        throw new UnsupportedOperationException("getConsoleOutput");
    }

    public RequestResultPair<PasswordData> getPasswordData(String instanceId) throws Exception {
        throw new UnsupportedOperationException("getPasswordData");
    }

    public RequestResultPair<Boolean> deleteSecurityGroup(String name, String id) throws Exception {
        DeleteSecurityGroupRequest request = new DeleteSecurityGroupRequest().withGroupName(name).withGroupId(id);
        run(request, ec2::deleteSecurityGroup);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, String[] groupIds)
            throws Exception {
        return describeSecurityGroups(list(names), list(groupIds), null);
    }

    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names) throws Exception {
        return describeSecurityGroups(list(names), null, null);
    }

    /** Each entry that has the shape of a group id is sent as an id, the others as names. */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, List<Filter> filters)
            throws Exception {
        List<String> groupNames = new ArrayList<String>();
        List<String> groupIds = new ArrayList<String>();
        if (names != null) {
            for (String name : names) {
                (isIdFormat(name) ? groupIds : groupNames).add(name);
            }
        }
        return describeSecurityGroups(groupNames, groupIds, filters);
    }

    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(List<String> names, List<String> ids,
            List<Filter> filters) throws Exception {
        DescribeSecurityGroupsRequest request = new DescribeSecurityGroupsRequest().withGroupNames(names)
                .withGroupIds(ids).withFilters(filters(filters));
        List<SecurityGroupDescription> groups = new ArrayList<SecurityGroupDescription>();
        for (SecurityGroup group : call(request, ec2::describeSecurityGroups).getSecurityGroups()) {
            SecurityGroupDescription description = new SecurityGroupDescription(group.getGroupName(),
                    group.getDescription(), group.getOwnerId(), group.getGroupId(), group.getVpcId());
            addPermissions(description, group.getIpPermissions(), false);
            addPermissions(description, group.getIpPermissionsEgress(), true);
            description.tags = tags(group.getTags());
            groups.add(description);
        }
        return new RequestResultPair<List<SecurityGroupDescription>>(groups, requestId(request));
    }

    private static void addPermissions(SecurityGroupDescription group, List<IpPermission> permissions, boolean egress) {
        if (permissions == null) {
            return;
        }
        for (IpPermission permission : permissions) {
            SecurityGroupDescription.IpPermission perm = group.addPermission(permission.getIpProtocol(),
                    permission.getFromPort(), permission.getToPort(), egress);
            if (permission.getIpRanges() != null) {
                perm.cidrIps.addAll(permission.getIpRanges());
            }
            if (permission.getUserIdGroupPairs() != null) {
                for (com.amazonaws.services.ec2.model.UserIdGroupPair pair : permission.getUserIdGroupPairs()) {
                    perm.addUserGroupPair(pair.getUserId(), pair.getGroupId(), pair.getGroupName());
                }
            }
            if (permission.getPrefixListIds() != null) {
                for (PrefixListId prefixList : permission.getPrefixListIds()) {
                    perm.prefixListIds.add(prefixList.getPrefixListId());
                }
            }
        }
    }

    /**
     * Ingress and egress permissions go in separate requests: the ingress ones to the group named by
     * name or id, the egress ones to the group's id.
     */
    public RequestResultPair<Boolean> authorizeSecurityGroup(SecurityGroupDescription securityGroup) throws Exception {
        List<IpPermission> ingress = permissions(securityGroup, false);
        List<IpPermission> egress = permissions(securityGroup, true);
        AmazonWebServiceRequest last = null;
        if (!ingress.isEmpty()) {
            AuthorizeSecurityGroupIngressRequest request = new AuthorizeSecurityGroupIngressRequest()
                    .withGroupName(securityGroup.name).withGroupId(securityGroup.id).withIpPermissions(ingress);
            run(request, ec2::authorizeSecurityGroupIngress);
            last = request;
        }
        if (!egress.isEmpty()) {
            AuthorizeSecurityGroupEgressRequest request = new AuthorizeSecurityGroupEgressRequest()
                    .withGroupId(securityGroup.id).withIpPermissions(egress);
            run(request, ec2::authorizeSecurityGroupEgress);
            last = request;
        }
        return new RequestResultPair<Boolean>(true, last == null ? null : requestId(last));
    }

    /** Revokes the group's permissions given, ingress and egress alike (see authorizeSecurityGroup). */
    public RequestResultPair<Boolean> revokeSecurityGroupIngress(SecurityGroupDescription securityGroup)
            throws Exception {
        List<IpPermission> ingress = permissions(securityGroup, false);
        List<IpPermission> egress = permissions(securityGroup, true);
        AmazonWebServiceRequest last = null;
        if (!ingress.isEmpty()) {
            RevokeSecurityGroupIngressRequest request = new RevokeSecurityGroupIngressRequest()
                    .withGroupName(securityGroup.name).withGroupId(securityGroup.id).withIpPermissions(ingress);
            run(request, ec2::revokeSecurityGroupIngress);
            last = request;
        }
        if (!egress.isEmpty()) {
            RevokeSecurityGroupEgressRequest request = new RevokeSecurityGroupEgressRequest()
                    .withGroupId(securityGroup.id).withIpPermissions(egress);
            run(request, ec2::revokeSecurityGroupEgress);
            last = request;
        }
        return new RequestResultPair<Boolean>(true, last == null ? null : requestId(last));
    }

    /** The group's ingress, or egress, permissions as the service takes them. */
    private static List<IpPermission> permissions(SecurityGroupDescription securityGroup, boolean egress) {
        List<IpPermission> permissions = new ArrayList<IpPermission>();
        for (SecurityGroupDescription.IpPermission perm : securityGroup.perms) {
            if (perm.egress != egress) {
                continue;
            }
            List<com.amazonaws.services.ec2.model.UserIdGroupPair> pairs =
                    new ArrayList<com.amazonaws.services.ec2.model.UserIdGroupPair>();
            for (UserIdGroupPair pair : perm.uid_group_pairs) {
                pairs.add(new com.amazonaws.services.ec2.model.UserIdGroupPair().withUserId(pair.getUserId())
                        .withGroupId(pair.getGroupId()).withGroupName(pair.getName()));
            }
            List<PrefixListId> prefixLists = new ArrayList<PrefixListId>();
            for (String prefixListId : perm.prefixListIds) {
                prefixLists.add(new PrefixListId().withPrefixListId(prefixListId));
            }
            permissions.add(new IpPermission().withIpProtocol(perm.protocol).withFromPort(perm.fromPort)
                    .withToPort(perm.toPort).withIpRanges(perm.cidrIps).withUserIdGroupPairs(pairs)
                    .withPrefixListIds(prefixLists));
        }
        return permissions;
    }

    public RequestResultPair<KeyPairInfo> createKeyPair(String keyName) throws Exception {
        CreateKeyPairRequest request = new CreateKeyPairRequest().withKeyName(keyName);
        KeyPair keyPair = call(request, ec2::createKeyPair).getKeyPair();
        return new RequestResultPair<KeyPairInfo>(new KeyPairInfo(keyPair.getKeyName(), keyPair.getKeyFingerprint(),
                keyPair.getKeyMaterial()), requestId(request));
    }

    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] keyNames) throws Exception {
        return describeKeyPairs(list(keyNames), null);
    }

    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] keyNames, List<Filter> filters)
            throws Exception {
        return describeKeyPairs(list(keyNames), filters);
    }

    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(List<String> keyNames, List<Filter> filters)
            throws Exception {
        DescribeKeyPairsRequest request = new DescribeKeyPairsRequest().withKeyNames(keyNames)
                .withFilters(filters(filters));
        List<KeyPairInfo> keyPairs = new ArrayList<KeyPairInfo>();
        for (com.amazonaws.services.ec2.model.KeyPairInfo keyPair : call(request, ec2::describeKeyPairs).getKeyPairs()) {
            keyPairs.add(new KeyPairInfo(keyPair.getKeyName(), keyPair.getKeyFingerprint(), null));
        }
        return new RequestResultPair<List<KeyPairInfo>>(keyPairs, requestId(request));
    }

    public RequestResultPair<Boolean> deleteKeyPair(String keyName) throws Exception {
        DeleteKeyPairRequest request = new DeleteKeyPairRequest().withKeyName(keyName);
        run(request, ec2::deleteKeyPair);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] zoneNames)
            throws Exception {
        return describeAvailabilityZones(list(zoneNames), null);
    }

    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] zoneNames,
            List<Filter> filters) throws Exception {
        return describeAvailabilityZones(list(zoneNames), filters);
    }

    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(List<String> zoneNames,
            List<Filter> filters) throws Exception {
        DescribeAvailabilityZonesRequest request = new DescribeAvailabilityZonesRequest().withZoneNames(zoneNames)
                .withFilters(filters(filters));
        List<AvailabilityZoneDescription> zones = new ArrayList<AvailabilityZoneDescription>();
        for (AvailabilityZone zone : call(request, ec2::describeAvailabilityZones).getAvailabilityZones()) {
            List<String> messages = new ArrayList<String>();
            for (AvailabilityZoneMessage message : zone.getMessages()) {
                messages.add(message.getMessage());
            }
            zones.add(new AvailabilityZoneDescription(zone.getZoneName(), zone.getState(), zone.getRegionName(), messages));
        }
        return new RequestResultPair<List<AvailabilityZoneDescription>>(zones, requestId(request));
    }

    public RequestResultPair<ElasticIpDescription> allocateAddress() throws Exception {
        return allocateAddress(null);
    }

    public RequestResultPair<ElasticIpDescription> allocateAddress(String domain) throws Exception {
        AllocateAddressRequest request = new AllocateAddressRequest().withDomain(domain);
        AllocateAddressResult result = call(request, ec2::allocateAddress);
        return new RequestResultPair<ElasticIpDescription>(new ElasticIpDescription(result.getAllocationId(),
                result.getDomain(), result.getPublicIp()), requestId(request));
    }

    public RequestResultPair<Boolean> releaseAddress(String publicIp, String allocationId) throws Exception {
        ReleaseAddressRequest request = new ReleaseAddressRequest().withPublicIp(publicIp).withAllocationId(allocationId);
        run(request, ec2::releaseAddress);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<AddressInfo>> describeAddresses(String[] publicIps, String[] allocationIds,
            List<Filter> filters) throws Exception {
        return describeAddresses(list(publicIps), list(allocationIds), filters);
    }

    public RequestResultPair<List<AddressInfo>> describeAddresses(List<String> publicIps, List<String> allocationIds,
            List<Filter> filters) throws Exception {
        DescribeAddressesRequest request = new DescribeAddressesRequest().withPublicIps(publicIps)
                .withAllocationIds(allocationIds).withFilters(filters(filters));
        List<AddressInfo> addresses = new ArrayList<AddressInfo>();
        for (Address address : call(request, ec2::describeAddresses).getAddresses()) {
            addresses.add(new AddressInfo(address.getPublicIp(), address.getInstanceId(), address.getAllocationId(),
                    address.getDomain(), address.getAssociationId(), address.getNetworkInterfaceId(),
                    address.getPrivateIpAddress()));
        }
        return new RequestResultPair<List<AddressInfo>>(addresses, requestId(request));
    }

    public RequestResultPair<ElasticIpAssociationDescription> associateAddress(String instanceId, String publicIp,
            String allocationId, String networkInterfaceId, String privateIpAddress, Boolean allowReassociation)
            throws Exception {
        AssociateAddressRequest request = new AssociateAddressRequest().withInstanceId(instanceId).withPublicIp(publicIp)
                .withAllocationId(allocationId).withNetworkInterfaceId(networkInterfaceId)
                .withPrivateIpAddress(privateIpAddress).withAllowReassociation(allowReassociation);
        return new RequestResultPair<ElasticIpAssociationDescription>(new ElasticIpAssociationDescription(
                call(request, ec2::associateAddress).getAssociationId()), requestId(request));
    }

    /** The second argument is the association id that associating gave (a vpc address). */
    public RequestResultPair<Boolean> disassociateAddress(String publicIp, String associationId) throws Exception {
        DisassociateAddressRequest request = new DisassociateAddressRequest().withPublicIp(publicIp)
                .withAssociationId(associationId);
        run(request, ec2::disassociateAddress);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> assignPrivateIPAddresses(String networkInterfaceId, Integer secondaryCount,
            List<String> privateIpAddresses, boolean allowReassignment) throws Exception {
        AssignPrivateIpAddressesRequest request = new AssignPrivateIpAddressesRequest()
                .withNetworkInterfaceId(networkInterfaceId).withSecondaryPrivateIpAddressCount(secondaryCount)
                .withPrivateIpAddresses(privateIpAddresses).withAllowReassignment(allowReassignment);
        run(request, ec2::assignPrivateIpAddresses);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> unassignPrivateIPAddresses(String networkInterfaceId,
            List<String> privateIpAddresses) throws Exception {
        UnassignPrivateIpAddressesRequest request = new UnassignPrivateIpAddressesRequest()
                .withNetworkInterfaceId(networkInterfaceId).withPrivateIpAddresses(privateIpAddresses);
        run(request, ec2::unassignPrivateIpAddresses);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<BundleInstanceTask> bundleInstance(String instanceId, String bucket, String prefix, String uploadPolicy, String uploadPolicySignature, String awsAccessKeyId) throws Exception {
        throw new UnsupportedOperationException("bundleInstance");
    }

    public RequestResultPair<List<BundleInstanceTask>> describeBundleTasks(List<String> bundleIds, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeBundleTasks");
    }

    public RequestResultPair<BundleInstanceTask> cancelBundleTask(String bundleId) throws Exception {
        throw new UnsupportedOperationException("cancelBundleTask");
    }

    public RequestResultPair<VolumeDescription> createVolume(String snapshotId, String size, String zone,
            String volumeType, Integer iops, Boolean encrypted, String kmsKeyId) throws Exception {
        CreateVolumeRequest request = new CreateVolumeRequest().withSnapshotId(snapshotId)
                .withSize(size == null ? null : Integer.valueOf(size)).withAvailabilityZone(zone)
                .withVolumeType(volumeType).withIops(iops).withEncrypted(encrypted).withKmsKeyId(kmsKeyId);
        return new RequestResultPair<VolumeDescription>(volume(call(request, ec2::createVolume).getVolume()),
                requestId(request));
    }

    private static VolumeDescription volume(Volume volume) {
        VolumeDescription description = new VolumeDescription(volume.getVolumeId(), String.valueOf(volume.getSize()),
                volume.getSnapshotId(), volume.getAvailabilityZone(), volume.getState(),
                calendar(volume.getCreateTime()), tags(volume.getTags()), volume.getVolumeType(), volume.getIops(),
                volume.getEncrypted(), volume.getKmsKeyId());
        if (volume.getAttachments() != null) {
            for (VolumeAttachment attachment : volume.getAttachments()) {
                description.addAttachment(attachment(attachment));
            }
        }
        return description;
    }

    private static AttachmentDescription attachment(VolumeAttachment attachment) {
        return new AttachmentDescription(attachment.getVolumeId(), attachment.getInstanceId(), attachment.getDevice(),
                attachment.getState(), calendar(attachment.getAttachTime()), attachment.getDeleteOnTermination());
    }

    public RequestResultPair<Boolean> deleteVolume(String volumeId) throws Exception {
        DeleteVolumeRequest request = new DeleteVolumeRequest().withVolumeId(volumeId);
        run(request, ec2::deleteVolume);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<VolumeDescription>> describeVolumes(List<String> volumeIds, List<Filter> filters)
            throws Exception {
        DescribeVolumesRequest request = new DescribeVolumesRequest().withVolumeIds(volumeIds)
                .withFilters(filters(filters));
        List<VolumeDescription> volumes = new ArrayList<VolumeDescription>();
        for (Volume volume : call(request, ec2::describeVolumes).getVolumes()) {
            volumes.add(volume(volume));
        }
        return new RequestResultPair<List<VolumeDescription>>(volumes, requestId(request));
    }

    public RequestResultPair<List<VolumeDescription>> describeVolumes(String[] volumeIds, List<Filter> filters)
            throws Exception {
        return describeVolumes(list(volumeIds), filters);
    }

    public RequestResultPair<Boolean> enableVolumeIO(String volumeId) throws Exception {
        EnableVolumeIORequest request = new EnableVolumeIORequest().withVolumeId(volumeId);
        run(request, ec2::enableVolumeIO);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<VolumeStatusContainer> describeVolumeStatus(String[] volumeIds, BigInteger maxResults,
            List<Filter> filters, String nextToken) throws Exception {
        DescribeVolumeStatusRequest request = new DescribeVolumeStatusRequest().withVolumeIds(list(volumeIds))
                .withMaxResults(maxResults == null ? null : maxResults.intValue()).withFilters(filters(filters))
                .withNextToken(nextToken);
        DescribeVolumeStatusResult result = call(request, ec2::describeVolumeStatus);
        List<VolumeStatusDescription> statuses = new ArrayList<VolumeStatusDescription>();
        for (VolumeStatusItem item : result.getVolumeStatuses()) {
            List<VolumeDetails> details = new ArrayList<VolumeDetails>();
            for (VolumeStatusDetails detail : item.getVolumeStatus().getDetails()) {
                details.add(new VolumeDetails(detail.getName(), detail.getStatus()));
            }
            VolumeStatusDescription status = new VolumeStatusDescription();
            status.volumeId = item.getVolumeId();
            status.availabilityZone = item.getAvailabilityZone();
            status.volumeStatus = new VolumeStatus(item.getVolumeStatus().getStatus(), details);
            for (VolumeStatusEvent event : item.getEvents()) {
                status.addEvent(new EventSet(event.getEventType(), event.getEventId(), event.getDescription(),
                        calendar(event.getNotBefore()), calendar(event.getNotAfter())));
            }
            for (VolumeStatusAction action : item.getActions()) {
                status.addAction(new ActionSet(action.getCode(), action.getEventId(), action.getDescription(),
                        action.getEventType()));
            }
            statuses.add(status);
        }
        return new RequestResultPair<VolumeStatusContainer>(new VolumeStatusContainer(statuses, result.getNextToken()),
                requestId(request));
    }

    /** autoEnableIO is the one attribute that can be changed. */
    public RequestResultPair<Boolean> modifyVolumeAttribute(String volumeId,
            ModifyVolumeAttributeDescription modifyVolumeAttribute) throws Exception {
        ModifyVolumeAttributeRequest request = new ModifyVolumeAttributeRequest().withVolumeId(volumeId)
                .withAutoEnableIO(modifyVolumeAttribute.getFlag());
        run(request, ec2::modifyVolumeAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<VolumeAttributeDescription> describeVolumeAttribute(String volumeId,
            VolumeAttributeType attribute) throws Exception {
        DescribeVolumeAttributeRequest request = new DescribeVolumeAttributeRequest().withVolumeId(volumeId)
                .withAttribute(attribute == null ? null : attribute.name());
        DescribeVolumeAttributeResult result = call(request, ec2::describeVolumeAttribute);
        return new RequestResultPair<VolumeAttributeDescription>(new VolumeAttributeDescription(result.getVolumeId(),
                attribute, result.getAutoEnableIO(), productCodes(result.getProductCodes())), requestId(request));
    }

    private static List<ProductCodeDescription> productCodes(List<ProductCode> productCodes) {
        if (productCodes == null) {
            return null;
        }
        List<ProductCodeDescription> result = new ArrayList<ProductCodeDescription>();
        for (ProductCode productCode : productCodes) {
            result.add(new ProductCodeDescription(productCode.getProductCodeId()));
        }
        return result;
    }

    public RequestResultPair<AttachmentDescription> attachVolume(String volumeId, String instance, String device)
            throws Exception {
        AttachVolumeRequest request = new AttachVolumeRequest().withVolumeId(volumeId).withInstanceId(instance)
                .withDevice(device);
        return new RequestResultPair<AttachmentDescription>(attachment(call(request, ec2::attachVolume).getAttachment()),
                requestId(request));
    }

    public RequestResultPair<AttachmentDescription> detachVolume(String volumeId, String instance, String device,
            Boolean force) throws Exception {
        DetachVolumeRequest request = new DetachVolumeRequest().withVolumeId(volumeId).withInstanceId(instance)
                .withDevice(device).withForce(force);
        return new RequestResultPair<AttachmentDescription>(attachment(call(request, ec2::detachVolume).getAttachment()),
                requestId(request));
    }

    public RequestResultPair<String> copySnapshot(String sourceRegion, String sourceSnapshotId, String description,
            String destinationRegion, Boolean encrypted, String kmsKeyId) throws Exception {
        CopySnapshotRequest request = new CopySnapshotRequest().withSourceRegion(sourceRegion)
                .withSourceSnapshotId(sourceSnapshotId).withDescription(description)
                .withDestinationRegion(destinationRegion).withEncrypted(encrypted).withKmsKeyId(kmsKeyId);
        return new RequestResultPair<String>(call(request, ec2::copySnapshot).getSnapshotId(), requestId(request));
    }

    /** The first argument is the volume to snapshot. */
    public RequestResultPair<SnapshotDescription> createSnapshot(String volumeId, String description) throws Exception {
        CreateSnapshotRequest request = new CreateSnapshotRequest().withVolumeId(volumeId).withDescription(description);
        return new RequestResultPair<SnapshotDescription>(snapshot(call(request, ec2::createSnapshot).getSnapshot()),
                requestId(request));
    }

    private static SnapshotDescription snapshot(Snapshot snapshot) {
        return new SnapshotDescription(snapshot.getSnapshotId(), snapshot.getVolumeId(), snapshot.getState(),
                calendar(snapshot.getStartTime()), snapshot.getProgress(), snapshot.getOwnerId(),
                String.valueOf(snapshot.getVolumeSize()), snapshot.getDescription(), tags(snapshot.getTags()),
                snapshot.getEncrypted(), snapshot.getKmsKeyId());
    }

    public RequestResultPair<Boolean> deleteSnapshot(String snapshotId) throws Exception {
        DeleteSnapshotRequest request = new DeleteSnapshotRequest().withSnapshotId(snapshotId);
        run(request, ec2::deleteSnapshot);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(List<String> snapshotIds, List<String> owners,
            List<String> restorableBy, List<Filter> filters) throws Exception {
        DescribeSnapshotsRequest request = new DescribeSnapshotsRequest().withSnapshotIds(snapshotIds)
                .withOwnerIds(owners).withRestorableByUserIds(restorableBy).withFilters(filters(filters));
        List<SnapshotDescription> snapshots = new ArrayList<SnapshotDescription>();
        for (Snapshot snapshot : call(request, ec2::describeSnapshots).getSnapshots()) {
            snapshots.add(snapshot(snapshot));
        }
        return new RequestResultPair<List<SnapshotDescription>>(snapshots, requestId(request));
    }

    public RequestResultPair<DescribeSnapshotAttributeResult> describeSnapshotAttribute(String snapshotId,
            SnapshotAttribute.SnapshotAttributeType attribute) throws Exception {
        DescribeSnapshotAttributeRequest request = new DescribeSnapshotAttributeRequest().withSnapshotId(snapshotId)
                .withAttribute(attribute.name());
        com.amazonaws.services.ec2.model.DescribeSnapshotAttributeResult result =
                call(request, ec2::describeSnapshotAttribute);
        if (attribute == SnapshotAttribute.SnapshotAttributeType.productCodes) {
            return new RequestResultPair<DescribeSnapshotAttributeResult>(new DescribeSnapshotAttributeResult(
                    result.getSnapshotId(), productCodes(result.getProductCodes())), requestId(request));
        }
        CreateVolumePermissionAttribute permissions = new CreateVolumePermissionAttribute();
        for (CreateVolumePermission permission : result.getCreateVolumePermissions()) {
            if (permission.getGroup() != null) {
                permissions.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.group,
                        permission.getGroup());
            } else {
                permissions.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.userId,
                        permission.getUserId());
            }
        }
        return new RequestResultPair<DescribeSnapshotAttributeResult>(new DescribeSnapshotAttributeResult(
                result.getSnapshotId(), permissions), requestId(request));
    }

    /** The attribute's items are sent as the user ids and groups to add or remove. */
    public RequestResultPair<Boolean> modifySnapshotAttribute(String snapshotId, SnapshotAttribute attribute,
            SnapshotListAttribute.SnapshotListAttributeOperationType operationType) throws Exception {
        List<String> userIds = new ArrayList<String>();
        List<String> groupNames = new ArrayList<String>();
        for (SnapshotListAttributeItem item : ((SnapshotListAttribute) attribute).items) {
            (item.type == SnapshotListAttributeItem.SnapshotListAttributeItemType.group ? groupNames : userIds)
                    .add(item.value);
        }
        ModifySnapshotAttributeRequest request = new ModifySnapshotAttributeRequest().withSnapshotId(snapshotId)
                .withAttribute(attribute.type.name()).withOperationType(operationType.name()).withUserIds(userIds)
                .withGroupNames(groupNames);
        run(request, ec2::modifySnapshotAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> resetSnapshotAttribute(String snapshotId,
            SnapshotAttribute.SnapshotAttributeType attribute) throws Exception {
        ResetSnapshotAttributeRequest request = new ResetSnapshotAttributeRequest().withSnapshotId(snapshotId)
                .withAttribute(attribute.name());
        run(request, ec2::resetSnapshotAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<ReservedInstancesListingDescription>> describeReservedInstancesListings(String reservedInstancesId, String reservedInstancesListingId, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeReservedInstancesListings");
    }

    public RequestResultPair<List<ReservedInstancesListingDescription>> createReservedInstancesListing(String reservedInstanceID, Integer instanceCount, List<PriceScheduleRequestDescription> priceSchedules, String clientToken) throws Exception {
        throw new UnsupportedOperationException("createReservedInstancesListing");
    }

    public RequestResultPair<List<ReservedInstancesListingDescription>> cancelReservedInstancesListing(String reservedInstancesListingId) throws Exception {
        throw new UnsupportedOperationException("cancelReservedInstancesListing");
    }

    public RequestResultPair<List<ReservedInstancesOfferingDescription>> describeReservedInstancesOfferings(List<String> reservedInstancesOfferingIds, String instanceType, String availabilityZone, String productDescription, Tenancy instanceTenancy, String offeringType, Boolean includeMarketplace, Long minDuration, Long maxDuration, String maxInstanceCount, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeReservedInstancesOfferings");
    }

    public RequestResultPair<List<ReservedInstancesDescription>> describeReservedInstances(List<String> ids, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeReservedInstances");
    }

    public RequestResultPair<String> purchaseReservedInstancesOffering(String reservedInstancesOfferingId, int instanceCount, Double limitPrice, String clientToken) throws Exception {
        throw new UnsupportedOperationException("purchaseReservedInstancesOffering");
    }

    public RequestResultPair<String> modifyReservedInstances(List<String> reservedInstancesIds, List<ReservedInstancesConfigurationDescription> configurations, String clientToken) throws Exception {
        throw new UnsupportedOperationException("modifyReservedInstances");
    }

    public RequestResultPair<List<ReservedInstancesModificationDescription>> describeReservedInstancesModifications(List<String> reservedInstancesModifications, String nextToken , List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeReservedInstancesModifications");
    }

    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(String[] snapshotIds, List<Filter> filters)
            throws Exception {
        return describeSnapshots(list(snapshotIds), null, null, filters);
    }

    public RequestResultPair<List<MonitorInstance>> monitorInstances(String[] instanceIds) throws Exception {
        throw new UnsupportedOperationException("monitorInstances");
    }

    public RequestResultPair<List<MonitorInstance>> unmonitorInstances(String[] instanceIds) throws Exception {
        throw new UnsupportedOperationException("unmonitorInstances");
    }

    public RequestResultPair<Boolean> associateDhcpOptions(String dhcpOptionsId, String vpcId) throws Exception {
        throw new UnsupportedOperationException("associateDhcpOptions");
    }

    public RequestResultPair<VpnGatewayAttachmentDescription> attachVpnGateway(String vpnGatewayId, String vpcId) throws Exception {
        throw new UnsupportedOperationException("attachVpnGateway");
    }

    public RequestResultPair<VpcDescription> createVpc(String cidrBlock, Tenancy instanceTenancy) throws Exception {
        CreateVpcRequest request = new CreateVpcRequest().withCidrBlock(cidrBlock)
                .withInstanceTenancy(instanceTenancy == null ? null : instanceTenancy.externalName());
        return new RequestResultPair<VpcDescription>(vpc(call(request, ec2::createVpc).getVpc()), requestId(request));
    }

    private static VpcDescription vpc(Vpc vpc) {
        return new VpcDescription(vpc.getVpcId(), vpc.getState(), vpc.getCidrBlock(), vpc.getDhcpOptionsId(),
                vpc.getInstanceTenancy(), vpc.getIsDefault(), tags(vpc.getTags()));
    }

    public RequestResultPair<CustomerGatewayDescription> createCustomerGateway(String type, String ipAddress, Integer bgpAsn) throws Exception {
        throw new UnsupportedOperationException("createCustomerGateway");
    }

    public RequestResultPair<DhcpOptionsDescription> createDhcpOptions(Map<String, List<String>> dhcpConfigurations) throws Exception {
        throw new UnsupportedOperationException("createDhcpOptions");
    }

    public RequestResultPair<VpnConnectionDescription> createVpnConnection(String type, String customerGatewayId, String vpnGatewayId, Boolean staticRourtingOnly) throws Exception {
        throw new UnsupportedOperationException("createVpnConnection");
    }

    public RequestResultPair<VpnGatewayDescription> createVpnGateway(String type, String availabilityZone) throws Exception {
        throw new UnsupportedOperationException("createVpnGateway");
    }

    public RequestResultPair<SubnetDescription> createSubnet(String vpcId, String cidrBlock, String availabilityZone) throws Exception {
        CreateSubnetRequest request = new CreateSubnetRequest().withVpcId(vpcId).withCidrBlock(cidrBlock)
                .withAvailabilityZone(availabilityZone);
        return new RequestResultPair<SubnetDescription>(subnet(call(request, ec2::createSubnet).getSubnet()),
                requestId(request));
    }

    private static SubnetDescription subnet(Subnet subnet) {
        return new SubnetDescription(subnet.getSubnetId(), subnet.getState(), subnet.getVpcId(), subnet.getCidrBlock(),
                subnet.getAvailableIpAddressCount(), subnet.getAvailabilityZone(), subnet.getDefaultForAz(),
                subnet.getMapPublicIpOnLaunch(), tags(subnet.getTags()));
    }

    public RequestResultPair<Boolean> deleteVpc(String vpcId) throws Exception {
        DeleteVpcRequest request = new DeleteVpcRequest().withVpcId(vpcId);
        run(request, ec2::deleteVpc);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteCustomerGateway(String customerGatewayId) throws Exception {
        throw new UnsupportedOperationException("deleteCustomerGateway");
    }

    public RequestResultPair<Boolean> deleteDhcpOptions(String dhcpOptionsId) throws Exception {
        throw new UnsupportedOperationException("deleteDhcpOptions");
    }

    public RequestResultPair<Boolean> deleteVpnConnection(String vpnConnectionId) throws Exception {
        throw new UnsupportedOperationException("deleteVpnConnection");
    }

    public RequestResultPair<Boolean> deleteVpnGateway(String vpnGatewayId) throws Exception {
        throw new UnsupportedOperationException("deleteVpnGateway");
    }

    public RequestResultPair<Boolean> deleteSubnet(String subnetId) throws Exception {
        DeleteSubnetRequest request = new DeleteSubnetRequest().withSubnetId(subnetId);
        run(request, ec2::deleteSubnet);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<AccountAttribute>> describeAccountAttributes(String[] attributeNames) throws Exception {
        throw new UnsupportedOperationException("describeAccountAttributes");
    }

    public RequestResultPair<Boolean> describeVpcAttribute(String vpcId, VpcAttributeType attribute) throws Exception {
        DescribeVpcAttributeRequest request = new DescribeVpcAttributeRequest().withVpcId(vpcId)
                .withAttribute(attribute.name());
        DescribeVpcAttributeResult result = call(request, ec2::describeVpcAttribute);
        return new RequestResultPair<Boolean>(attribute == VpcAttributeType.enableDnsSupport
                ? result.getEnableDnsSupport() : result.getEnableDnsHostnames(), requestId(request));
    }

    public RequestResultPair<Boolean> modifyVpcAttribute(String vpcId, VpcAttributeType vpcAttribute, Boolean attributeValue) throws Exception {
        ModifyVpcAttributeRequest request = new ModifyVpcAttributeRequest().withVpcId(vpcId)
                .withEnableDnsSupport(vpcAttribute == VpcAttributeType.enableDnsSupport ? attributeValue : null)
                .withEnableDnsHostnames(vpcAttribute == VpcAttributeType.enableDnsHostnames ? attributeValue : null);
        run(request, ec2::modifyVpcAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<SpotInstanceRequestDescription>> requestSpotInstances(String spotPrice, String instanceCount, List<String> securityGroups, String type, String imageId, String keyName, String userData, String instanceType, String kernel, String ramdiskId, List<BlockDeviceMappingDescription> blockDeviceMappings, Boolean monitoring, Boolean ebsOptimized, String subnetId, List<NetworkInterfaceAttachmentRequestDescription> networkInterfaces, String availabilityZone, String placementGroup, GregorianCalendar validFrom, GregorianCalendar validUntil, String launchGroup, String availabilityZoneGroup, IamInstanceProfileRequestDescription iamInstanceProfile) throws Exception {
        throw new UnsupportedOperationException("requestSpotInstances");
    }

    public RequestResultPair<List<SpotInstanceRequestDescription>> describeSpotInstanceRequests(String[] spotInstanceRequestIds, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeSpotInstanceRequests");
    }

    public RequestResultPair<List<CancelSpotInstanceRequestDescription>> cancelSpotInstanceRequests(String[] spotInstanceRequestIds) throws Exception {
        throw new UnsupportedOperationException("cancelSpotInstanceRequests");
    }

    public RequestResultPair<SpotPriceHistoryContainer> describeSpotPriceHistory(GregorianCalendar startTime, GregorianCalendar endTime, List<String> instanceTypes, List<String> productDescriptions, String availabilityZone, BigInteger maxResults, List<Filter> filters, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describeSpotPriceHistory");
    }

    public RequestResultPair<SpotDatafeedSubscription> createSpotDatafeedSubscription(String bucket, String prefix) throws Exception {
        throw new UnsupportedOperationException("createSpotDatafeedSubscription");
    }

    public RequestResultPair<SpotDatafeedSubscription> describeSpotDatafeedSubscription() throws Exception {
        throw new UnsupportedOperationException("describeSpotDatafeedSubscription");
    }

    public RequestResultPair<Boolean> deleteSpotDatafeedSubscription() throws Exception {
        throw new UnsupportedOperationException("deleteSpotDatafeedSubscription");
    }

    public RequestResultPair<List<VpcDescription>> describeVpcs(Map<String, List<String>> filters, String ...vpcIds) throws Exception {
        DescribeVpcsRequest request = new DescribeVpcsRequest().withVpcIds(list(vpcIds)).withFilters(filters(filters));
        List<VpcDescription> vpcs = new ArrayList<VpcDescription>();
        for (Vpc vpc : call(request, ec2::describeVpcs).getVpcs()) {
            vpcs.add(vpc(vpc));
        }
        return new RequestResultPair<List<VpcDescription>>(vpcs, requestId(request));
    }

    /** Filters given as a map, filter name to values. */
    private static List<com.amazonaws.services.ec2.model.Filter> filters(Map<String, List<String>> filters) {
        if (filters == null) {
            return null;
        }
        List<com.amazonaws.services.ec2.model.Filter> result = new ArrayList<com.amazonaws.services.ec2.model.Filter>();
        for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
            result.add(new com.amazonaws.services.ec2.model.Filter(filter.getKey(), filter.getValue()));
        }
        return result;
    }

    public RequestResultPair<List<CustomerGatewayDescription>> describeCustomerGateways(Map<String, List<String>> filter, String... customerGatewayIds) throws Exception {
        throw new UnsupportedOperationException("describeCustomerGateways");
    }

    public RequestResultPair<List<DhcpOptionsDescription>> describeDhcpOptions(List<Filter> filters, String ...dhcpIds) throws Exception {
        throw new UnsupportedOperationException("describeDhcpOptions");
    }

    public RequestResultPair<List<VpnGatewayDescription>> describeVpnGateways(Map<String, List<String>> filters, String ...vpnGatewayIds) throws Exception {
        throw new UnsupportedOperationException("describeVpnGateways");
    }

    public RequestResultPair<List<VpnConnectionDescription>> describeVpnConnections(Map<String, List<String>> filters, String ...vpnConnectionIds) throws Exception {
        throw new UnsupportedOperationException("describeVpnConnections");
    }

    public RequestResultPair<List<SubnetDescription>> describeSubnets(Map<String, List<String>> filters, String ...subnetIds) throws Exception {
        DescribeSubnetsRequest request = new DescribeSubnetsRequest().withSubnetIds(list(subnetIds))
                .withFilters(filters(filters));
        List<SubnetDescription> subnets = new ArrayList<SubnetDescription>();
        for (Subnet subnet : call(request, ec2::describeSubnets).getSubnets()) {
            subnets.add(subnet(subnet));
        }
        return new RequestResultPair<List<SubnetDescription>>(subnets, requestId(request));
    }

    public RequestResultPair<Boolean> detachVpnGateway(String vpnGatewayId, String vpcId) throws Exception {
        throw new UnsupportedOperationException("detachVpnGateway");
    }

    public RequestResultPair<Boolean> enableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception {
        throw new UnsupportedOperationException("enableVgwRoutePropagation");
    }

    public RequestResultPair<Boolean> disableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception {
        throw new UnsupportedOperationException("disableVgwRoutePropagation");
    }

    public RequestResultPair<Boolean> createVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock) throws Exception {
        throw new UnsupportedOperationException("createVpnConnectionRoute");
    }

    public RequestResultPair<Boolean> deleteVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock) throws Exception {
        throw new UnsupportedOperationException("deleteVpnConnectionRoute");
    }

    public RequestResultPair<List<License>> describeLicenses(List<Filter> filters, String... licenseIds) throws Exception {
        throw new UnsupportedOperationException("describeLicenses");
    }

    public RequestResultPair<ActivateLicenseResponse> activateLicense(String licenseId, int capacity) throws Exception {
        throw new UnsupportedOperationException("activateLicense");
    }

    public RequestResultPair<DeactivateLicenseResponse> deactivateLicense(String licenseId, int capacity) throws Exception {
        throw new UnsupportedOperationException("deactivateLicense");
    }

    public RequestResultPair<Boolean> createTags(List<String> resources, List<TagType> tags) throws Exception {
        CreateTagsRequest request = new CreateTagsRequest().withResources(resources).withTags(sdkTags(tags));
        run(request, ec2::createTags);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<TagDescription>> describeTags(List<Filter> filters) throws Exception {
        DescribeTagsRequest request = new DescribeTagsRequest().withFilters(filters(filters));
        List<TagDescription> tags = new ArrayList<TagDescription>();
        for (com.amazonaws.services.ec2.model.TagDescription tag : call(request, ec2::describeTags).getTags()) {
            tags.add(new TagDescription(tag.getResourceId(), tag.getResourceType(), tag.getKey(), tag.getValue()));
        }
        return new RequestResultPair<List<TagDescription>>(tags, requestId(request));
    }

    public List<ConversionTaskDescription> describeConversionTasks(String [] conversionTaskIds) throws Exception {
        throw new UnsupportedOperationException("describeConversionTasks");
    }

    public ConversionTaskDescription describeConversionTask(String conversionTaskId) throws Exception {
        throw new UnsupportedOperationException("describeConversionTask");
    }

    public RequestResultPair<Boolean> deleteConversionTask(String conversionTaskId) throws Exception {
        throw new UnsupportedOperationException("deleteConversionTask");
    }

    /** A tag given without value deletes the key whatever its value. */
    public RequestResultPair<Boolean> deleteTags(List<String> resources, List<TagType> tags) throws Exception {
        DeleteTagsRequest request = new DeleteTagsRequest().withResources(resources).withTags(sdkTags(tags));
        run(request, ec2::deleteTags);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /** The tags as the service takes them: a tag without value keeps a null value. */
    private static List<Tag> sdkTags(List<TagType> tags) {
        List<Tag> result = new ArrayList<Tag>();
        for (TagType tag : tags) {
            result.add(new Tag().withKey(tag.getKey()).withValue(tag.getValue(false)));
        }
        return result;
    }

    /** The service's tags of a resource as this package shows them; null when it has none. */
    private static List<ResourceTagDescription> tags(List<Tag> tags) {
        if (tags == null) {
            return null;
        }
        List<ResourceTagDescription> result = new ArrayList<ResourceTagDescription>();
        for (Tag tag : tags) {
            result.add(new ResourceTagDescription(tag.getKey(), tag.getValue()));
        }
        return result;
    }

    public ConversionTaskDescription importVolume(String availabilityZone, String platform, String volume, String volumeId, long volumeSize, int deviceNumber) throws Exception {
        throw new UnsupportedOperationException("importVolume");
    }

    public RequestResultPair<KeyPairInfo> importKeyPair(String keyName, byte[] publicKeyMaterial) throws Exception {
        ImportKeyPairRequest request = new ImportKeyPairRequest().withKeyName(keyName)
                .withPublicKeyMaterial(new String(publicKeyMaterial, "UTF-8"));
        ImportKeyPairResult result = call(request, ec2::importKeyPair);
        return new RequestResultPair<KeyPairInfo>(new KeyPairInfo(result.getKeyName(), result.getKeyFingerprint(), null),
                requestId(request));
    }

    public RequestResultPair<ExportTaskDescription> createInstanceExportTask(String description, String instanceId, String targetEnvironemnt, String exportToS3Bucket, String exportToS3Prefix, String diskImageFormat, String containerFormat) throws Exception {
        throw new UnsupportedOperationException("createInstanceExportTask");
    }

    public RequestResultPair<List<ExportTaskDescription>> describeExportTasks(String[] taskIds) throws Exception {
        throw new UnsupportedOperationException("describeExportTasks");
    }

    public RequestResultPair<Boolean> cancelExportTask(String taskId) throws Exception {
        throw new UnsupportedOperationException("cancelExportTask");
    }

    public ConversionTaskDescription importInstance(String availabilityZone, String platform, String volume, String diskImageFormat, String diskImageSize, String volumeId, List<String> groupIds, String subnetId, String privateIpAddress, String imageArchitecture, Boolean monitoring, String instanceType, String userData, long volumeSize, int deviceNumber) throws Exception {
        throw new UnsupportedOperationException("importInstance");
    }

    public RequestResultPair<Boolean> deleteNetworkAcl(String networkAclId) throws Exception {
        DeleteNetworkAclRequest request = new DeleteNetworkAclRequest().withNetworkAclId(networkAclId);
        run(request, ec2::deleteNetworkAcl);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<NetworkAclDescription>> describeNetworkAcls(String[] networkAclIds, List<Filter> filters) throws Exception {
        DescribeNetworkAclsRequest request = new DescribeNetworkAclsRequest().withNetworkAclIds(list(networkAclIds))
                .withFilters(filters(filters));
        List<NetworkAclDescription> acls = new ArrayList<NetworkAclDescription>();
        for (NetworkAcl acl : call(request, ec2::describeNetworkAcls).getNetworkAcls()) {
            acls.add(networkAcl(acl));
        }
        return new RequestResultPair<List<NetworkAclDescription>>(acls, requestId(request));
    }

    /** The service's protocol -1 is shown as "all". */
    private static NetworkAclDescription networkAcl(NetworkAcl acl) {
        List<NetworkAclAssociationDescription> associations = new ArrayList<NetworkAclAssociationDescription>();
        for (NetworkAclAssociation association : acl.getAssociations()) {
            associations.add(new NetworkAclAssociationDescription(association.getNetworkAclAssociationId(),
                    association.getNetworkAclId(), association.getSubnetId()));
        }
        List<NetworkAclEntryDescription> entries = new ArrayList<NetworkAclEntryDescription>();
        for (NetworkAclEntry entry : acl.getEntries()) {
            IcmpTypeCode icmp = entry.getIcmpTypeCode();
            PortRange ports = entry.getPortRange();
            entries.add(new NetworkAclEntryDescription(entry.getRuleAction(), entry.getCidrBlock(),
                    icmp == null ? null : new IcmpTypeCodeDescription(icmp.getCode(), icmp.getType()),
                    ports == null ? null : new PortRangeDescription(ports.getFrom(), ports.getTo()),
                    "-1".equals(entry.getProtocol()) ? "all" : entry.getProtocol(), entry.getRuleNumber(),
                    entry.getEgress()));
        }
        return new NetworkAclDescription(acl.getNetworkAclId(), acl.getVpcId(), associations, entries,
                tags(acl.getTags()), acl.getIsDefault());
    }

    public RequestResultPair<NetworkAclDescription> createNetworkAcl(String vpcId) throws Exception {
        CreateNetworkAclRequest request = new CreateNetworkAclRequest().withVpcId(vpcId);
        return new RequestResultPair<NetworkAclDescription>(networkAcl(call(request, ec2::createNetworkAcl).getNetworkAcl()),
                requestId(request));
    }

    /** The port range and the ICMP type and code are each two numbers: from and to, type and code. */
    public RequestResultPair<NetworkAclEntryDescription> createNetworkAclEntry(String networkAclId, int ruleNumber, String protocol, boolean allow, String cidrBlock, int[] portRange, int[] icmpTypeCode, boolean egress) throws Exception {
        CreateNetworkAclEntryRequest request = new CreateNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withProtocol(protocol).withRuleAction(allow ? "allow" : "deny")
                .withCidrBlock(cidrBlock).withPortRange(portRange(portRange)).withIcmpTypeCode(icmpTypeCode(icmpTypeCode))
                .withEgress(egress);
        run(request, ec2::createNetworkAclEntry);
        return new RequestResultPair<NetworkAclEntryDescription>(networkAclEntry(ruleNumber, protocol, allow, cidrBlock,
                portRange, icmpTypeCode, egress), requestId(request));
    }

    private static PortRange portRange(int[] portRange) {
        return portRange == null ? null : new PortRange().withFrom(portRange[0]).withTo(portRange[1]);
    }

    private static IcmpTypeCode icmpTypeCode(int[] icmpTypeCode) {
        return icmpTypeCode == null ? null : new IcmpTypeCode().withType(icmpTypeCode[0]).withCode(icmpTypeCode[1]);
    }

    /** The entry as it was asked for. */
    private static NetworkAclEntryDescription networkAclEntry(int ruleNumber, String protocol, boolean allow,
            String cidrBlock, int[] portRange, int[] icmpTypeCode, boolean egress) {
        return new NetworkAclEntryDescription(allow ? "allow" : "deny", cidrBlock,
                icmpTypeCode == null ? null : new IcmpTypeCodeDescription(icmpTypeCode[1], icmpTypeCode[0]),
                portRange == null ? null : new PortRangeDescription(portRange[0], portRange[1]), protocol, ruleNumber,
                egress);
    }

    public RequestResultPair<NetworkAclEntryDescription> replaceNetworkAclEntry(String networkAclId, int ruleNumber, String protocol, boolean allow, String cidrBlock, int[] portRange, int[] icmpTypeCode, boolean egress) throws Exception {
        ReplaceNetworkAclEntryRequest request = new ReplaceNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withProtocol(protocol).withRuleAction(allow ? "allow" : "deny")
                .withCidrBlock(cidrBlock).withPortRange(portRange(portRange)).withIcmpTypeCode(icmpTypeCode(icmpTypeCode))
                .withEgress(egress);
        run(request, ec2::replaceNetworkAclEntry);
        return new RequestResultPair<NetworkAclEntryDescription>(networkAclEntry(ruleNumber, protocol, allow, cidrBlock,
                portRange, icmpTypeCode, egress), requestId(request));
    }

    public RequestResultPair<Boolean> deleteNetworkAclEntry(String networkAclId, int ruleNumber, boolean egress) throws Exception {
        DeleteNetworkAclEntryRequest request = new DeleteNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withEgress(egress);
        run(request, ec2::deleteNetworkAclEntry);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<String> replaceNetworkAclAssociation(String associationId, String networkAclId) throws Exception {
        ReplaceNetworkAclAssociationRequest request = new ReplaceNetworkAclAssociationRequest()
                .withAssociationId(associationId).withNetworkAclId(networkAclId);
        return new RequestResultPair<String>(call(request, ec2::replaceNetworkAclAssociation).getNewAssociationId(),
                requestId(request));
    }

    public RequestResultPair<Boolean> deleteRoute(String routeTableId, String destinationCidrBlock) throws Exception {
        DeleteRouteRequest request = new DeleteRouteRequest().withRouteTableId(routeTableId)
                .withDestinationCidrBlock(destinationCidrBlock);
        run(request, ec2::deleteRoute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /** The route goes to the resource of that type: a gateway, an instance, a network interface or a peering connection. */
    public RequestResultPair<RouteDescription> createRoute(String routeTableId, String destinationCidrBlock, String resourceId, RouteResourceType routeResourceType) throws Exception {
        CreateRouteRequest request = new CreateRouteRequest().withRouteTableId(routeTableId)
                .withDestinationCidrBlock(destinationCidrBlock)
                .withGatewayId(routeResourceType == RouteResourceType.gateway ? resourceId : null)
                .withInstanceId(routeResourceType == RouteResourceType.instance ? resourceId : null)
                .withNetworkInterfaceId(routeResourceType == RouteResourceType.networkInterface ? resourceId : null)
                .withVpcPeeringConnectionId(routeResourceType == RouteResourceType.vpcPeeringConnection ? resourceId : null);
        run(request, ec2::createRoute);
        return new RequestResultPair<RouteDescription>(route(destinationCidrBlock, resourceId, routeResourceType),
                requestId(request));
    }

    /** The route as it was asked for. */
    private static RouteDescription route(String destinationCidrBlock, String resourceId, RouteResourceType type) {
        switch (type) {
        case gateway:
            return RouteDescription.createGatewayRoute(destinationCidrBlock, resourceId, null);
        case instance:
            return RouteDescription.createInstanceRoute(destinationCidrBlock, resourceId, null);
        case networkInterface:
            return RouteDescription.createNetworkInterfaceRoute(destinationCidrBlock, resourceId, null);
        default:
            return RouteDescription.createVpcPeeringConnectionRoute(destinationCidrBlock, resourceId, null);
        }
    }

    public RequestResultPair<RouteDescription> replaceRoute(String routeTableId, String destinationCidrBlock, String resourceId, RouteResourceType routeResourceType) throws Exception {
        ReplaceRouteRequest request = new ReplaceRouteRequest().withRouteTableId(routeTableId)
                .withDestinationCidrBlock(destinationCidrBlock)
                .withGatewayId(routeResourceType == RouteResourceType.gateway ? resourceId : null)
                .withInstanceId(routeResourceType == RouteResourceType.instance ? resourceId : null)
                .withNetworkInterfaceId(routeResourceType == RouteResourceType.networkInterface ? resourceId : null)
                .withVpcPeeringConnectionId(routeResourceType == RouteResourceType.vpcPeeringConnection ? resourceId : null);
        run(request, ec2::replaceRoute);
        return new RequestResultPair<RouteDescription>(route(destinationCidrBlock, resourceId, routeResourceType),
                requestId(request));
    }

    public RequestResultPair<Boolean> disassociateRouteTable(String routeTableAssociationId) throws Exception {
        DisassociateRouteTableRequest request = new DisassociateRouteTableRequest()
                .withAssociationId(routeTableAssociationId);
        run(request, ec2::disassociateRouteTable);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<String> replaceRouteTableAssociation(String routeTableAssociationId, String routeTableId) throws Exception {
        ReplaceRouteTableAssociationRequest request = new ReplaceRouteTableAssociationRequest()
                .withAssociationId(routeTableAssociationId).withRouteTableId(routeTableId);
        return new RequestResultPair<String>(call(request, ec2::replaceRouteTableAssociation).getNewAssociationId(),
                requestId(request));
    }

    public RequestResultPair<String> associateRouteTable(String routeTableId, String subnetId) throws Exception {
        AssociateRouteTableRequest request = new AssociateRouteTableRequest().withRouteTableId(routeTableId)
                .withSubnetId(subnetId);
        return new RequestResultPair<String>(call(request, ec2::associateRouteTable).getAssociationId(),
                requestId(request));
    }

    public RequestResultPair<Boolean> deleteRouteTable(String routeTableId) throws Exception {
        DeleteRouteTableRequest request = new DeleteRouteTableRequest().withRouteTableId(routeTableId);
        run(request, ec2::deleteRouteTable);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<RouteTableDescription>> describeRouteTables(String[] routeTableIds, List<Filter> filters) throws Exception {
        DescribeRouteTablesRequest request = new DescribeRouteTablesRequest().withRouteTableIds(list(routeTableIds))
                .withFilters(filters(filters));
        List<RouteTableDescription> tables = new ArrayList<RouteTableDescription>();
        for (RouteTable table : call(request, ec2::describeRouteTables).getRouteTables()) {
            tables.add(routeTable(table));
        }
        return new RequestResultPair<List<RouteTableDescription>>(tables, requestId(request));
    }

    private static RouteTableDescription routeTable(RouteTable table) {
        List<RouteTableAssociationDescription> associations = new ArrayList<RouteTableAssociationDescription>();
        for (RouteTableAssociation association : table.getAssociations()) {
            associations.add(new RouteTableAssociationDescription(association.getRouteTableAssociationId(),
                    association.getRouteTableId(), association.getSubnetId(), association.getMain()));
        }
        List<RouteDescription> routes = new ArrayList<RouteDescription>();
        for (Route route : table.getRoutes()) {
            routes.add(new RouteDescription(route.getDestinationCidrBlock(), route.getGatewayId(),
                    route.getDestinationPrefixListId(), route.getInstanceId(), route.getNetworkInterfaceId(),
                    route.getVpcPeeringConnectionId(), route.getState(), route.getOrigin()));
        }
        return new RouteTableDescription(table.getRouteTableId(), associations, routes, table.getVpcId(),
                tags(table.getTags()));
    }

    public RequestResultPair<RouteTableDescription> createRouteTable(String vpcId) throws Exception {
        CreateRouteTableRequest request = new CreateRouteTableRequest().withVpcId(vpcId);
        return new RequestResultPair<RouteTableDescription>(routeTable(call(request, ec2::createRouteTable).getRouteTable()),
                requestId(request));
    }

    public RequestResultPair<Boolean> detachInternetGateway(String internetGatewayId, String vpcId) throws Exception {
        DetachInternetGatewayRequest request = new DetachInternetGatewayRequest().withInternetGatewayId(internetGatewayId)
                .withVpcId(vpcId);
        run(request, ec2::detachInternetGateway);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /** The attachment is shown as it begins: "attaching". */
    public RequestResultPair<InternetGatewayAttachmentDescription> attachInternetGateway(String internetGatewayId, String vpcId) throws Exception {
        AttachInternetGatewayRequest request = new AttachInternetGatewayRequest().withInternetGatewayId(internetGatewayId)
                .withVpcId(vpcId);
        run(request, ec2::attachInternetGateway);
        return new RequestResultPair<InternetGatewayAttachmentDescription>(
                new InternetGatewayAttachmentDescription(vpcId, "attaching"), requestId(request));
    }

    public RequestResultPair<Boolean> deleteInternetGateway(String internetGatewayId) throws Exception {
        DeleteInternetGatewayRequest request = new DeleteInternetGatewayRequest().withInternetGatewayId(internetGatewayId);
        run(request, ec2::deleteInternetGateway);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<InternetGatewayDescription>> describeInternetGateways(String[] internetGatewayIds, List<Filter> filters) throws Exception {
        DescribeInternetGatewaysRequest request = new DescribeInternetGatewaysRequest()
                .withInternetGatewayIds(list(internetGatewayIds)).withFilters(filters(filters));
        List<InternetGatewayDescription> gateways = new ArrayList<InternetGatewayDescription>();
        for (InternetGateway gateway : call(request, ec2::describeInternetGateways).getInternetGateways()) {
            gateways.add(internetGateway(gateway));
        }
        return new RequestResultPair<List<InternetGatewayDescription>>(gateways, requestId(request));
    }

    private static InternetGatewayDescription internetGateway(InternetGateway gateway) {
        List<InternetGatewayAttachmentDescription> attachments = new ArrayList<InternetGatewayAttachmentDescription>();
        for (InternetGatewayAttachment attachment : gateway.getAttachments()) {
            attachments.add(new InternetGatewayAttachmentDescription(attachment.getVpcId(), attachment.getState()));
        }
        return new InternetGatewayDescription(tags(gateway.getTags()), attachments, gateway.getInternetGatewayId());
    }

    public RequestResultPair<InternetGatewayDescription> createInternetGateway() throws Exception {
        CreateInternetGatewayRequest request = new CreateInternetGatewayRequest();
        return new RequestResultPair<InternetGatewayDescription>(
                internetGateway(call(request, ec2::createInternetGateway).getInternetGateway()), requestId(request));
    }

    public RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, Integer maxResults, List<Filter> filters, Boolean includeAllInstances, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describeInstanceStatus");
    }

    public RequestResultPair<Boolean> reportInstanceStatus(String[] instanceIds, String status, XMLGregorianCalendar startTime, XMLGregorianCalendar endTime, String[] reasonCodes, String description) throws Exception {
        throw new UnsupportedOperationException("reportInstanceStatus");
    }

    public RequestResultPair<NetworkInterfaceDescription> createNetworkInterface(String subnetId,
            String networkInterfaceDescription, Collection<String> groupIds, String privateIpAddress,
            Collection<String> additionalPrivateIpAddresses, Integer secondaryPrivateIpAddressCount) throws Exception {
        CreateNetworkInterfaceRequest request = new CreateNetworkInterfaceRequest().withSubnetId(subnetId)
                .withDescription(networkInterfaceDescription)
                .withGroups(groupIds == null ? null : new ArrayList<String>(groupIds))
                .withPrivateIpAddress(privateIpAddress)
                .withPrivateIpAddresses(additionalPrivateIpAddresses == null ? null
                        : new ArrayList<String>(additionalPrivateIpAddresses))
                .withSecondaryPrivateIpAddressCount(secondaryPrivateIpAddressCount);
        return new RequestResultPair<NetworkInterfaceDescription>(networkInterface(
                call(request, ec2::createNetworkInterface).getNetworkInterface()), requestId(request));
    }

    private static NetworkInterfaceDescription networkInterface(NetworkInterface nic) {
        List<PrivateIpAddressDescription> addresses = new ArrayList<PrivateIpAddressDescription>();
        for (NetworkInterfacePrivateIpAddress address : nic.getPrivateIpAddresses()) {
            NetworkInterfaceAssociation association = address.getAssociation();
            addresses.add(new PrivateIpAddressDescription(address.getPrivateIpAddress(), address.getPrimary(),
                    association == null ? null : new NetworkInterfaceAssociationDescription(association.getPublicIp(),
                            association.getIpOwnerId(), association.getAllocationId(), association.getAssociationId(),
                            association.getPublicDnsName()), address.getPrivateDnsName()));
        }
        return new NetworkInterfaceDescription(nic.getNetworkInterfaceId(), nic.getDescription(), nic.getSubnetId(),
                nic.getVpcId(), nic.getAvailabilityZone(), nic.getOwnerId(), null, null, nic.getStatus(),
                nic.getMacAddress(), nic.getPrivateIpAddress(), nic.getPrivateDnsName(), nic.getSourceDestCheck(),
                groups(nic.getGroups()), attachment(nic.getAttachment()), addresses, tags(nic.getTags()));
    }

    private static List<GroupDescription> groups(List<GroupIdentifier> groups) {
        List<GroupDescription> result = new ArrayList<GroupDescription>();
        for (GroupIdentifier group : groups) {
            result.add(new GroupDescription(group.getGroupId(), group.getGroupName()));
        }
        return result;
    }

    private static NetworkInterfaceAttachmentDescription attachment(NetworkInterfaceAttachment attachment) {
        return attachment == null ? null : new NetworkInterfaceAttachmentDescription(attachment.getInstanceId(),
                attachment.getAttachmentId(), attachment.getStatus(), attachment.getDeleteOnTermination());
    }

    public RequestResultPair<List<NetworkInterfaceDescription>> describeNetworkInterfaces(Map<String, List<String>> filter,
            String... networkInterfaceIds) throws Exception {
        DescribeNetworkInterfacesRequest request = new DescribeNetworkInterfacesRequest()
                .withNetworkInterfaceIds(list(networkInterfaceIds)).withFilters(filters(filter));
        List<NetworkInterfaceDescription> nics = new ArrayList<NetworkInterfaceDescription>();
        for (NetworkInterface nic : call(request, ec2::describeNetworkInterfaces).getNetworkInterfaces()) {
            nics.add(networkInterface(nic));
        }
        return new RequestResultPair<List<NetworkInterfaceDescription>>(nics, requestId(request));
    }

    public RequestResultPair<Boolean> deleteNetworkInterface(String networkInterfaceId) throws Exception {
        DeleteNetworkInterfaceRequest request = new DeleteNetworkInterfaceRequest()
                .withNetworkInterfaceId(networkInterfaceId);
        run(request, ec2::deleteNetworkInterface);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<String> attachNetworkInterface(String networkInterfaceId, String instanceId, int deviceIndex)
            throws Exception {
        AttachNetworkInterfaceRequest request = new AttachNetworkInterfaceRequest()
                .withNetworkInterfaceId(networkInterfaceId).withInstanceId(instanceId).withDeviceIndex(deviceIndex);
        return new RequestResultPair<String>(call(request, ec2::attachNetworkInterface).getAttachmentId(),
                requestId(request));
    }

    public RequestResultPair<Boolean> detachNetworkInterface(String attachmentId, boolean force) throws Exception {
        DetachNetworkInterfaceRequest request = new DetachNetworkInterfaceRequest().withAttachmentId(attachmentId)
                .withForce(force);
        run(request, ec2::detachNetworkInterface);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /** The one attribute the description names is sent. */
    public RequestResultPair<Boolean> modifyNetworkInterfaceAttribute(String networkInterfaceId,
            ModifyNetworkInterfaceAttributeDescription modifyInterfaceAttribute) throws Exception {
        ModifyNetworkInterfaceAttributeRequest request = new ModifyNetworkInterfaceAttributeRequest()
                .withNetworkInterfaceId(networkInterfaceId);
        switch (modifyInterfaceAttribute.getType()) {
            case attachment:
                request.withAttachment(new NetworkInterfaceAttachmentChanges()
                        .withAttachmentId(modifyInterfaceAttribute.getNetworkInterfaceAttachmentId())
                        .withDeleteOnTermination(modifyInterfaceAttribute.getDeleteOnTermination()));
                break;
            case description:
                request.withDescription(modifyInterfaceAttribute.getAttributeValue());
                break;
            case group:
                request.withGroups(modifyInterfaceAttribute.getGroupdIds());
                break;
            case sourceDestCheck:
                request.withSourceDestCheck(modifyInterfaceAttribute.getFlag());
                break;
        }
        run(request, ec2::modifyNetworkInterfaceAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> resetNetworkInterfaceAttribute(String networkInterfaceId,
            NetworkInterfaceAttributeType attribute) throws Exception {
        ResetNetworkInterfaceAttributeRequest request = new ResetNetworkInterfaceAttributeRequest()
                .withNetworkInterfaceId(networkInterfaceId).withAttribute(attribute.name());
        run(request, ec2::resetNetworkInterfaceAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<NetworkInterfaceAttributeDescription> describeNetworkInterfaceAttribute(
            String networkInterfaceId, NetworkInterfaceAttributeType networkInterfaceAttributeType) throws Exception {
        DescribeNetworkInterfaceAttributeRequest request = new DescribeNetworkInterfaceAttributeRequest()
                .withNetworkInterfaceId(networkInterfaceId).withAttribute(networkInterfaceAttributeType.name());
        DescribeNetworkInterfaceAttributeResult result = call(request, ec2::describeNetworkInterfaceAttribute);
        return new RequestResultPair<NetworkInterfaceAttributeDescription>(new NetworkInterfaceAttributeDescription(
                result.getNetworkInterfaceId(), networkInterfaceAttributeType, attachment(result.getAttachment()),
                result.getDescription(), result.getGroups() == null ? null : groups(result.getGroups()),
                result.getSourceDestCheck()), requestId(request));
    }

    public RequestResultPair<String> copyImage(String sourceRegion, String sourceImageId, String name, String description, String clientToken) throws Exception {
        throw new UnsupportedOperationException("copyImage");
    }

    public RequestResultPair<VpcPeeringConnection> acceptVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        throw new UnsupportedOperationException("acceptVpcPeeringConnection");
    }

    public RequestResultPair<VpcPeeringConnection> createVpcPeeringConnection(String vpcId, String peerVpcId, String peerOwnerId) throws Exception {
        throw new UnsupportedOperationException("createVpcPeeringConnection");
    }

    public RequestResultPair<List<VpcPeeringConnection>> describeVpcPeeringConnections(Map<String, List<String>> filters, String... vpcPeeringConnectionIds) throws Exception {
        throw new UnsupportedOperationException("describeVpcPeeringConnections");
    }

    public RequestResultPair<Boolean> deleteVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        throw new UnsupportedOperationException("deleteVpcPeeringConnection");
    }

    public RequestResultPair<Boolean> rejectVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        throw new UnsupportedOperationException("rejectVpcPeeringConnection");
    }

    /** The one subnet attribute is mapPublicIpOnLaunch. */
    public RequestResultPair<Boolean> modifySubnetAttribute(String subnetId, SubnetAttribute<?> subnetAttribute) throws Exception {
        ModifySubnetAttributeRequest request = new ModifySubnetAttributeRequest().withSubnetId(subnetId)
                .withMapPublicIpOnLaunch((Boolean) subnetAttribute.getValue());
        run(request, ec2::modifySubnetAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> enableVpcClassicLink(String vpcId) throws Exception {
        throw new UnsupportedOperationException("enableVpcClassicLink");
    }

    public RequestResultPair<Boolean> disableVpcClassicLink(String vpcId) throws Exception {
        throw new UnsupportedOperationException("disableVpcClassicLink");
    }

    public RequestResultPair<Boolean> attachClassicLinkVpc(String instanceId, String vpcId, String[] groupIds) throws Exception {
        throw new UnsupportedOperationException("attachClassicLinkVpc");
    }

    public RequestResultPair<Boolean> detachClassicLinkVpc(String instanceId, String vpcId) throws Exception {
        throw new UnsupportedOperationException("detachClassicLinkVpc");
    }

    public RequestResultPair<List<ClassicLinkInstance>> describeClassicLinkInstances(String[] instanceIds, List<Filter> filters, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describeClassicLinkInstances");
    }

    public RequestResultPair<List<VpcClassicLink>> describeVpcClassicLink(String[] vpcIds, List<Filter> filters) throws Exception {
        throw new UnsupportedOperationException("describeVpcClassicLink");
    }

    public RequestResultPair<VpcEndpoint> createVpcEndpoint(String vpcId, String serviceName, String[] routeTableIds, String policyDocument, String clientToken) throws Exception {
        throw new UnsupportedOperationException("createVpcEndpoint");
    }

    public RequestResultPair<List<VpcEndpoint>> describeVpcEndpoints(String[] vpcEndpointIds, List<Filter> filters, Integer maxResults, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describeVpcEndpoints");
    }

    public RequestResultPair<List<UnsuccessfulItem>> deleteVpcEndpoints(String[] vpcEndpointIds) throws Exception {
        throw new UnsupportedOperationException("deleteVpcEndpoints");
    }

    public RequestResultPair<Boolean> modifyVpcEndpoint(String vpcEndpointId, String[] addRouteTableIds, String[] removeRouteTableIds, String policyDocument, Boolean resetPolicy) throws Exception {
        throw new UnsupportedOperationException("modifyVpcEndpoint");
    }

    public RequestResultPair<List<String>> describeVpcEndpointServices(Integer maxResults, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describeVpcEndpointServices");
    }

    public RequestResultPair<List<PrefixList>> describePrefixLists(String[] prefixListIds, List<Filter> filters, Integer maxResults, String nextToken) throws Exception {
        throw new UnsupportedOperationException("describePrefixLists");
    }
}
