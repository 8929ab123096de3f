/*
 * Wraps one AmazonEC2Client, built once in the constructor from the credentials and the
 * Jec2Options timeouts, user agent and gzip flag, and pointed at the endpoint URL before any
 * request is sent. Public methods fill an SDK request from their arguments, send it through call
 * or run, which consult the shared dryRun flag, and turn the result into this package's
 * description classes with private static mappers that several create and describe methods share.
 * The request id is read afterwards from the client's cached response metadata for the very
 * request object sent, so requestId must follow the call on that object. Only endpoint and region
 * change after construction.
 */
package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.instanceStatus.Event;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStateDescription;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusDescription;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusDetail;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusSummaryDescription;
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
import com.amazonaws.services.ec2.model.AcceptVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.AccountAttributeValue;
import com.amazonaws.services.ec2.model.ActivateLicenseRequest;
import com.amazonaws.services.ec2.model.Address;
import com.amazonaws.services.ec2.model.AllocateAddressRequest;
import com.amazonaws.services.ec2.model.AllocateAddressResult;
import com.amazonaws.services.ec2.model.AssignPrivateIpAddressesRequest;
import com.amazonaws.services.ec2.model.AssociateAddressRequest;
import com.amazonaws.services.ec2.model.AssociateDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.AssociateRouteTableRequest;
import com.amazonaws.services.ec2.model.AttachClassicLinkVpcRequest;
import com.amazonaws.services.ec2.model.AttachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.AttachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.AttachVolumeRequest;
import com.amazonaws.services.ec2.model.AttachVpnGatewayRequest;
import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.AvailabilityZone;
import com.amazonaws.services.ec2.model.AvailabilityZoneMessage;
import com.amazonaws.services.ec2.model.BlockDeviceMapping;
import com.amazonaws.services.ec2.model.BundleInstanceRequest;
import com.amazonaws.services.ec2.model.BundleTask;
import com.amazonaws.services.ec2.model.BundleTaskError;
import com.amazonaws.services.ec2.model.CancelBundleTaskRequest;
import com.amazonaws.services.ec2.model.CancelConversionTaskRequest;
import com.amazonaws.services.ec2.model.CancelExportTaskRequest;
import com.amazonaws.services.ec2.model.CancelReservedInstancesListingRequest;
import com.amazonaws.services.ec2.model.CancelSpotInstanceRequestsRequest;
import com.amazonaws.services.ec2.model.CancelledSpotInstanceRequest;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;
import com.amazonaws.services.ec2.model.ConfirmProductInstanceRequest;
import com.amazonaws.services.ec2.model.ConfirmProductInstanceResult;
import com.amazonaws.services.ec2.model.ConversionTask;
import com.amazonaws.services.ec2.model.CopyImageRequest;
import com.amazonaws.services.ec2.model.CopySnapshotRequest;
import com.amazonaws.services.ec2.model.CreateCustomerGatewayRequest;
import com.amazonaws.services.ec2.model.CreateDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.CreateImageRequest;
import com.amazonaws.services.ec2.model.CreateInstanceExportTaskRequest;
import com.amazonaws.services.ec2.model.CreateInternetGatewayRequest;
import com.amazonaws.services.ec2.model.CreateKeyPairRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclRequest;
import com.amazonaws.services.ec2.model.CreateNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.CreatePlacementGroupRequest;
import com.amazonaws.services.ec2.model.CreateReservedInstancesListingRequest;
import com.amazonaws.services.ec2.model.CreateRouteRequest;
import com.amazonaws.services.ec2.model.CreateRouteTableRequest;
import com.amazonaws.services.ec2.model.CreateSecurityGroupRequest;
import com.amazonaws.services.ec2.model.CreateSnapshotRequest;
import com.amazonaws.services.ec2.model.CreateSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.CreateSubnetRequest;
import com.amazonaws.services.ec2.model.CreateTagsRequest;
import com.amazonaws.services.ec2.model.CreateVolumePermission;
import com.amazonaws.services.ec2.model.CreateVolumeRequest;
import com.amazonaws.services.ec2.model.CreateVpcEndpointRequest;
import com.amazonaws.services.ec2.model.CreateVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.CreateVpcRequest;
import com.amazonaws.services.ec2.model.CreateVpnConnectionRequest;
import com.amazonaws.services.ec2.model.CreateVpnConnectionRouteRequest;
import com.amazonaws.services.ec2.model.CreateVpnGatewayRequest;
import com.amazonaws.services.ec2.model.CustomerGateway;
import com.amazonaws.services.ec2.model.DeactivateLicenseRequest;
import com.amazonaws.services.ec2.model.DeleteCustomerGatewayRequest;
import com.amazonaws.services.ec2.model.DeleteDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.DeleteInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DeleteKeyPairRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.DeletePlacementGroupRequest;
import com.amazonaws.services.ec2.model.DeleteRouteRequest;
import com.amazonaws.services.ec2.model.DeleteRouteTableRequest;
import com.amazonaws.services.ec2.model.DeleteSecurityGroupRequest;
import com.amazonaws.services.ec2.model.DeleteSnapshotRequest;
import com.amazonaws.services.ec2.model.DeleteSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.DeleteSubnetRequest;
import com.amazonaws.services.ec2.model.DeleteTagsRequest;
import com.amazonaws.services.ec2.model.DeleteVolumeRequest;
import com.amazonaws.services.ec2.model.DeleteVpcEndpointsRequest;
import com.amazonaws.services.ec2.model.DeleteVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.DeleteVpcRequest;
import com.amazonaws.services.ec2.model.DeleteVpnConnectionRequest;
import com.amazonaws.services.ec2.model.DeleteVpnConnectionRouteRequest;
import com.amazonaws.services.ec2.model.DeleteVpnGatewayRequest;
import com.amazonaws.services.ec2.model.DeregisterImageRequest;
import com.amazonaws.services.ec2.model.DescribeAccountAttributesRequest;
import com.amazonaws.services.ec2.model.DescribeAddressesRequest;
import com.amazonaws.services.ec2.model.DescribeAvailabilityZonesRequest;
import com.amazonaws.services.ec2.model.DescribeBundleTasksRequest;
import com.amazonaws.services.ec2.model.DescribeClassicLinkInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeClassicLinkInstancesResult;
import com.amazonaws.services.ec2.model.DescribeConversionTasksRequest;
import com.amazonaws.services.ec2.model.DescribeCustomerGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.DescribeExportTasksRequest;
import com.amazonaws.services.ec2.model.DescribeImageAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeImagesRequest;
import com.amazonaws.services.ec2.model.DescribeInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeInstanceStatusRequest;
import com.amazonaws.services.ec2.model.DescribeInstanceStatusResult;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeInternetGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeKeyPairsRequest;
import com.amazonaws.services.ec2.model.DescribeLicensesRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkAclsRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeResult;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfacesRequest;
import com.amazonaws.services.ec2.model.DescribePlacementGroupsRequest;
import com.amazonaws.services.ec2.model.DescribePrefixListsRequest;
import com.amazonaws.services.ec2.model.DescribePrefixListsResult;
import com.amazonaws.services.ec2.model.DescribeRegionsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesListingsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesModificationsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesModificationsResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesOfferingsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesOfferingsResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeRouteTablesRequest;
import com.amazonaws.services.ec2.model.DescribeSecurityGroupsRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotsRequest;
import com.amazonaws.services.ec2.model.DescribeSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.DescribeSpotInstanceRequestsRequest;
import com.amazonaws.services.ec2.model.DescribeSpotPriceHistoryRequest;
import com.amazonaws.services.ec2.model.DescribeSpotPriceHistoryResult;
import com.amazonaws.services.ec2.model.DescribeSubnetsRequest;
import com.amazonaws.services.ec2.model.DescribeTagsRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusResult;
import com.amazonaws.services.ec2.model.DescribeVolumesRequest;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointServicesRequest;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointServicesResult;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointsResult;
import com.amazonaws.services.ec2.model.DescribeVpcPeeringConnectionsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcsRequest;
import com.amazonaws.services.ec2.model.DescribeVpnConnectionsRequest;
import com.amazonaws.services.ec2.model.DescribeVpnGatewaysRequest;
import com.amazonaws.services.ec2.model.DetachClassicLinkVpcRequest;
import com.amazonaws.services.ec2.model.DetachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DetachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.DetachVolumeRequest;
import com.amazonaws.services.ec2.model.DetachVpnGatewayRequest;
import com.amazonaws.services.ec2.model.DhcpConfiguration;
import com.amazonaws.services.ec2.model.DhcpOptions;
import com.amazonaws.services.ec2.model.DisableVgwRoutePropagationRequest;
import com.amazonaws.services.ec2.model.DisableVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.DisassociateAddressRequest;
import com.amazonaws.services.ec2.model.DisassociateRouteTableRequest;
import com.amazonaws.services.ec2.model.DiskImage;
import com.amazonaws.services.ec2.model.DiskImageDetail;
import com.amazonaws.services.ec2.model.DryRunSupportedRequest;
import com.amazonaws.services.ec2.model.EbsBlockDevice;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDevice;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDeviceSpecification;
import com.amazonaws.services.ec2.model.EnableVgwRoutePropagationRequest;
import com.amazonaws.services.ec2.model.EnableVolumeIORequest;
import com.amazonaws.services.ec2.model.EnableVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.ExportTask;
import com.amazonaws.services.ec2.model.ExportToS3Task;
import com.amazonaws.services.ec2.model.ExportToS3TaskSpecification;
import com.amazonaws.services.ec2.model.GetConsoleOutputRequest;
import com.amazonaws.services.ec2.model.GetConsoleOutputResult;
import com.amazonaws.services.ec2.model.GetPasswordDataRequest;
import com.amazonaws.services.ec2.model.GetPasswordDataResult;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.IamInstanceProfileSpecification;
import com.amazonaws.services.ec2.model.IcmpTypeCode;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.ImportInstanceLaunchSpecification;
import com.amazonaws.services.ec2.model.ImportInstanceRequest;
import com.amazonaws.services.ec2.model.ImportInstanceTaskDetails;
import com.amazonaws.services.ec2.model.ImportInstanceVolumeDetailItem;
import com.amazonaws.services.ec2.model.ImportKeyPairRequest;
import com.amazonaws.services.ec2.model.ImportKeyPairResult;
import com.amazonaws.services.ec2.model.ImportVolumeRequest;
import com.amazonaws.services.ec2.model.ImportVolumeTaskDetails;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMappingSpecification;
import com.amazonaws.services.ec2.model.InstanceCount;
import com.amazonaws.services.ec2.model.InstanceExportDetails;
import com.amazonaws.services.ec2.model.InstanceMonitoring;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceSpecification;
import com.amazonaws.services.ec2.model.InstancePrivateIpAddress;
import com.amazonaws.services.ec2.model.InstanceStateChange;
import com.amazonaws.services.ec2.model.InstanceStatus;
import com.amazonaws.services.ec2.model.InstanceStatusDetails;
import com.amazonaws.services.ec2.model.InstanceStatusEvent;
import com.amazonaws.services.ec2.model.InstanceStatusSummary;
import com.amazonaws.services.ec2.model.InternetGateway;
import com.amazonaws.services.ec2.model.InternetGatewayAttachment;
import com.amazonaws.services.ec2.model.IpPermission;
import com.amazonaws.services.ec2.model.KeyPair;
import com.amazonaws.services.ec2.model.LaunchPermission;
import com.amazonaws.services.ec2.model.LaunchPermissionModifications;
import com.amazonaws.services.ec2.model.ModifyImageAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyReservedInstancesRequest;
import com.amazonaws.services.ec2.model.ModifySnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.ModifySubnetAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVpcAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVpcEndpointRequest;
import com.amazonaws.services.ec2.model.MonitorInstancesRequest;
import com.amazonaws.services.ec2.model.NetworkAcl;
import com.amazonaws.services.ec2.model.NetworkAclAssociation;
import com.amazonaws.services.ec2.model.NetworkAclEntry;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachmentChanges;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.Placement;
import com.amazonaws.services.ec2.model.PlacementGroup;
import com.amazonaws.services.ec2.model.PortRange;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.PrefixListId;
import com.amazonaws.services.ec2.model.PriceSchedule;
import com.amazonaws.services.ec2.model.PriceScheduleSpecification;
import com.amazonaws.services.ec2.model.PricingDetail;
import com.amazonaws.services.ec2.model.PrivateIpAddressSpecification;
import com.amazonaws.services.ec2.model.ProductCode;
import com.amazonaws.services.ec2.model.PropagatingVgw;
import com.amazonaws.services.ec2.model.PurchaseReservedInstancesOfferingRequest;
import com.amazonaws.services.ec2.model.RebootInstancesRequest;
import com.amazonaws.services.ec2.model.Region;
import com.amazonaws.services.ec2.model.RegisterImageRequest;
import com.amazonaws.services.ec2.model.RejectVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.ReleaseAddressRequest;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclAssociationRequest;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteTableAssociationRequest;
import com.amazonaws.services.ec2.model.ReportInstanceStatusRequest;
import com.amazonaws.services.ec2.model.RequestSpotInstancesRequest;
import com.amazonaws.services.ec2.model.Reservation;
import com.amazonaws.services.ec2.model.ReservedInstanceLimitPrice;
import com.amazonaws.services.ec2.model.ReservedInstances;
import com.amazonaws.services.ec2.model.ReservedInstancesConfiguration;
import com.amazonaws.services.ec2.model.ReservedInstancesListing;
import com.amazonaws.services.ec2.model.ReservedInstancesModification;
import com.amazonaws.services.ec2.model.ReservedInstancesModificationResult;
import com.amazonaws.services.ec2.model.ReservedInstancesOffering;
import com.amazonaws.services.ec2.model.ResetImageAttributeRequest;
import com.amazonaws.services.ec2.model.ResetInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.ResetNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.ResetSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.Route;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.RouteTableAssociation;
import com.amazonaws.services.ec2.model.RunInstancesRequest;
import com.amazonaws.services.ec2.model.S3Storage;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Snapshot;
import com.amazonaws.services.ec2.model.SpotInstanceRequest;
import com.amazonaws.services.ec2.model.SpotInstanceStatus;
import com.amazonaws.services.ec2.model.SpotPlacement;
import com.amazonaws.services.ec2.model.SpotPrice;
import com.amazonaws.services.ec2.model.StartInstancesRequest;
import com.amazonaws.services.ec2.model.StopInstancesRequest;
import com.amazonaws.services.ec2.model.Storage;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.TerminateInstancesRequest;
import com.amazonaws.services.ec2.model.UnassignPrivateIpAddressesRequest;
import com.amazonaws.services.ec2.model.UnmonitorInstancesRequest;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;
import com.amazonaws.services.ec2.model.VgwTelemetry;
import com.amazonaws.services.ec2.model.Volume;
import com.amazonaws.services.ec2.model.VolumeAttachment;
import com.amazonaws.services.ec2.model.VolumeDetail;
import com.amazonaws.services.ec2.model.VolumeStatusAction;
import com.amazonaws.services.ec2.model.VolumeStatusDetails;
import com.amazonaws.services.ec2.model.VolumeStatusEvent;
import com.amazonaws.services.ec2.model.VolumeStatusItem;
import com.amazonaws.services.ec2.model.Vpc;
import com.amazonaws.services.ec2.model.VpcAttachment;
import com.amazonaws.services.ec2.model.VpcClassicLink;
import com.amazonaws.services.ec2.model.VpcEndpoint;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;
import com.amazonaws.services.ec2.model.VpnConnection;
import com.amazonaws.services.ec2.model.VpnConnectionOptionsSpecification;
import com.amazonaws.services.ec2.model.VpnGateway;
import com.amazonaws.services.ec2.model.VpnStaticRoute;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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

    /**
     * The single client every request goes through; setEndpoint changes where it sends them.
     */
    private final AmazonEC2Client ec2;
    /**
     * Fixed at construction: when true, call never performs the real operation, so every method
     * that goes through call or run ends in an AuthDryRunException instead of a result.
     */
    private final boolean dryRun;
    /**
     * The URL last accepted by setEndpoint, kept so getEndpoint can report it without asking the
     * client.
     */
    private String endpoint;
    /**
     * Stored next to the endpoint and read only by getRegion; no request built in this class sends
     * it.
     */
    private String region;

    /**
     * The client configuration is filled first because AmazonEC2Client takes it at construction; a
     * malformed url then makes setEndpoint throw MalformedURLException, so no instance is made.
     * The dryRun argument is unboxed into the final field.
     */
    public Jec2SdkImpl(AWSCredentials credentials, String url, Boolean dryRun, Jec2Options options, String region)
            throws MalformedURLException {
        ClientConfiguration config = new ClientConfiguration();
        // Jec2Options holds seconds; the SDK takes milliseconds.
        if (options.getConnectionTimeoutSeconds() != null) {
            // For example 30 seconds becomes 30000 milliseconds; a null option is skipped, leaving
            // the ClientConfiguration default in place.
            config.setConnectionTimeout(options.getConnectionTimeoutSeconds() * 1000);
        }
        if (options.getRequestTimeoutSeconds() != null) {
            // The socket timeout bounds each wait for data on an open connection; the same
            // seconds-to-milliseconds scaling applies and null is again skipped.
            config.setSocketTimeout(options.getRequestTimeoutSeconds() * 1000);
        }
        // User agent and gzip are copied as Jec2Options gives them, with no checking here.
        config.setUserAgent(options.getUserAgent());
        config.setUseGzip(options.useGzip());
        this.ec2 = new AmazonEC2Client(credentials, config);
        this.dryRun = dryRun;
        // Goes through the two-argument setEndpoint so the URL check and the region store happen
        // in one place.
        setEndpoint(url, region);
    }

    /** A delegation token, when given, makes session credentials. */
    public Jec2SdkImpl(String accessKey, String secretKey, String delegationToken, String url, Boolean dryRun,
            Jec2Options options, String region) throws MalformedURLException {
        // The credential type depends on the token alone: null gives plain key credentials, any
        // non-null token gives session credentials carrying it.
        this(delegationToken == null ? new BasicAWSCredentials(accessKey, secretKey)
                : new BasicSessionCredentials(accessKey, secretKey, delegationToken), url, dryRun, options, region);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String url) throws MalformedURLException {
        // The URL object is built only to check the syntax; it throws MalformedURLException before
        // the client or the field change, so a bad URL leaves the previous endpoint in force.
        new URL(url);
        ec2.setEndpoint(url);
        // Updated after the client, so getEndpoint never reports a URL that the client was not
        // given.
        endpoint = url;
    }

    public void setEndpoint(String url, String region) throws MalformedURLException {
        setEndpoint(url);
        // Reached only when the URL passed the check in setEndpoint, so a rejected URL also leaves
        // the region unchanged.
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    /** A security group id is "sg-" followed by eight characters. */
    public boolean isIdFormat(String resource) {
        // A shape test only: "sg-1a2b3c4d" (11 characters) counts as an id, while "sg-web" or
        // "default" count as names. A null resource throws NullPointerException.
        return resource.length() == 11 && resource.startsWith("sg-");
    }

    /**
     * Sends the request, or with dryRun only asks whether it would succeed: the service's answer
     * then ends in an AuthDryRunException.
     */
    private <X extends AmazonWebServiceRequest & DryRunSupportedRequest<X>, R> R call(X request,
            Function<X, R> operation) {
        // Checked before the operation, so with dryRun the real call never runs; ec2.dryRun asks
        // the service whether the request would be allowed, and its message becomes the exception
        // text whatever the answer was.
        if (dryRun) {
            throw new AuthDryRunException(ec2.dryRun(request).getMessage());
        }
        // Without dryRun the method reference, such as ec2::describeRegions, sends the request;
        // SDK exceptions reach the caller unchanged.
        return operation.apply(request);
    }

    /** Sends a request whose answer holds nothing but its request id. */
    private <X extends AmazonWebServiceRequest & DryRunSupportedRequest<X>> void run(X request, Consumer<X> operation) {
        // Adapts a void-style use to call's Function, so both paths share the dryRun check;
        // whatever the operation returns is dropped and null is handed back.
        call(request, r -> {
            operation.accept(r);
            return null;
        });
    }

    private String requestId(AmazonWebServiceRequest request) {
        // The SDK caches response metadata per request object, so this must receive the same
        // object that was just sent; every method keeps its request in a local for this lookup
        // after the call.
        return ec2.getCachedResponseMetadata(request).getRequestId();
    }

    private static List<String> list(String[] values) {
        // Null stays null, so the request leaves that list unset; otherwise Arrays.asList wraps
        // the array without copying it, and the request sees the array's own elements.
        return values == null ? null : Arrays.asList(values);
    }

    private static List<com.amazonaws.services.ec2.model.Filter> filters(List<Filter> filters) {
        // A null list gives null, so no filters are sent; each Filter becomes an SDK filter with
        // the same name and the very same values list object.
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
        // The array form delegates to the list form through list, so a null array means no region
        // names and every region the service offers is asked for.
        return describeRegions(list(regionNames), filters);
    }

    public RequestResultPair<List<RegionDescription>> describeRegions(List<String> regionNames, List<Filter> filters)
            throws Exception {
        // Names and filters may both be null; each returned region keeps only its name and
        // endpoint.
        DescribeRegionsRequest request = new DescribeRegionsRequest().withRegionNames(regionNames)
                .withFilters(filters(filters));
        List<RegionDescription> regions = new ArrayList<RegionDescription>();
        // call runs the request, or the dry run, in the loop header; requestId below then reads
        // the metadata of this same request object.
        for (Region region : call(request, ec2::describeRegions).getRegions()) {
            regions.add(new RegionDescription(region.getRegionName(), region.getEndpoint()));
        }
        return new RequestResultPair<List<RegionDescription>>(regions, requestId(request));
    }

    public RequestResultPair<String> registerImage(String imageLocation) throws Exception {
        // Only the location is given; every other parameter is passed as null and so left out of
        // the request.
        return registerImage(imageLocation, null, null, null, null, null, null, null, null, null);
    }

    /** The service takes no platform on registering: imagePlatform is not sent. */
    public RequestResultPair<String> registerImage(String imageLocation, String name, String kernel, String ramDisk, String imagePlatform, String imageArchitecture, String rootDeviceName, List<BlockDeviceMappingDescription> BlockMappings, String virtualizationType, String sriovNetSupport) throws Exception {
        // BlockMappings go through blockDeviceMappings, which turns null into null so no mappings
        // are sent; kernel, ramdisk, architecture, root device, virtualization type and SR-IOV
        // support are passed as given.
        RegisterImageRequest request = new RegisterImageRequest().withImageLocation(imageLocation).withName(name)
                .withKernelId(kernel).withRamdiskId(ramDisk).withArchitecture(imageArchitecture)
                .withRootDeviceName(rootDeviceName).withBlockDeviceMappings(blockDeviceMappings(BlockMappings))
                .withVirtualizationType(virtualizationType).withSriovNetSupport(sriovNetSupport);
        return new RequestResultPair<String>(call(request, ec2::registerImage).getImageId(), requestId(request));
    }

    public String deregisterImage(String imageId) throws Exception {
        DeregisterImageRequest request = new DeregisterImageRequest().withImageId(imageId);
        // run discards the answer; the request id alone is returned, since deregistering yields
        // nothing else.
        run(request, ec2::deregisterImage);
        return requestId(request);
    }

    public RequestResultPair<String> createImage(String instanceId, String name, String description, boolean noReboot, List<BlockDeviceMappingDescription> blockDeviceMappings) throws Exception {
        // noReboot is a primitive, so it is sent on every call, false included; block device
        // mappings are converted as for registerImage.
        CreateImageRequest request = new CreateImageRequest().withInstanceId(instanceId).withName(name)
                .withDescription(description).withNoReboot(noReboot)
                .withBlockDeviceMappings(blockDeviceMappings(blockDeviceMappings));
        return new RequestResultPair<String>(call(request, ec2::createImage).getImageId(), requestId(request));
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds) throws Exception {
        // The array overloads funnel into the four-list form; owners, users or filters that an
        // overload lacks are passed as null and left out of the request.
        return describeImages(list(imageIds), null, null, null);
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, List<Filter> filters) throws Exception {
        return describeImages(list(imageIds), null, null, filters);
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] users) throws Exception {
        return describeImages(list(imageIds), list(owners), list(users), null);
    }

    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, String[] owners, String[] users, List<Filter> filters) throws Exception {
        return describeImages(list(imageIds), list(owners), list(users), filters);
    }

    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<Filter> filters) throws Exception {
        return describeImages(imageIds, null, null, filters);
    }

    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<String> owner, List<String> executableBy, List<Filter> filters) throws Exception {
        // owner maps to the owners list and executableBy to executable users; any null list is not
        // sent, so describeImages(null, null, null, null) applies no restriction from this side.
        DescribeImagesRequest request = new DescribeImagesRequest().withImageIds(imageIds).withOwners(owner)
                .withExecutableUsers(executableBy).withFilters(filters(filters));
        List<ImageDescription> images = new ArrayList<ImageDescription>();
        for (Image image : call(request, ec2::describeImages).getImages()) {
            // The fifth constructor argument is null on every image; product codes become an empty
            // list when the image has none, while block device mappings and tags stay null when
            // absent.
            images.add(new ImageDescription(image.getImageId(), image.getImageLocation(), image.getName(),
                    image.getOwnerId(), null, image.getState(), image.getPublic(), image.getArchitecture(),
                    productCodes(image.getProductCodes()),
                    image.getImageType(), image.getKernelId(), image.getRamdiskId(), image.getPlatform(),
                    image.getDescription(), image.getRootDeviceType(), image.getRootDeviceName(),
                    image.getVirtualizationType(), image.getHypervisor(),
                    blockDeviceMappingDescriptions(image.getBlockDeviceMappings()), tags(image.getTags()),
                    image.getSriovNetSupport(), image.getCreationDate()));
        }
        return new RequestResultPair<List<ImageDescription>>(images, requestId(request));
    }

    /** The service's block device mappings as this package shows them; null for none. */
    private static List<BlockDeviceMappingDescription> blockDeviceMappingDescriptions(List<BlockDeviceMapping> mappings) {
        // Null in gives null out, so a caller can tell "no list in the answer" from an empty one.
        if (mappings == null) {
            return null;
        }
        List<BlockDeviceMappingDescription> result = new ArrayList<BlockDeviceMappingDescription>();
        for (BlockDeviceMapping mapping : mappings) {
            EbsBlockDevice ebs = mapping.getEbs();
            // Chosen in order: an EBS part wins; otherwise a virtual name makes an EPHEMERAL
            // mapping; a mapping with neither is reported as NO_DEVICE. For example
            // {deviceName=/dev/sdb, virtualName=ephemeral0} becomes EPHEMERAL with that virtual
            // name.
            if (ebs != null) {
                // The encryption flag is passed twice, once inside the snapshot description and
                // once for the mapping itself.
                result.add(new BlockDeviceMappingDescription(mapping.getDeviceName(), BlockDeviceMappingDescription.Type.EBS,
                        new EbsSnapshotDescription(ebs.getSnapshotId(), ebs.getVolumeSize(), ebs.getDeleteOnTermination(),
                                ebs.getEncrypted()), ebs.getVolumeType(), ebs.getIops(), ebs.getEncrypted()));
            } else if (mapping.getVirtualName() != null) {
                result.add(new BlockDeviceMappingDescription(mapping.getDeviceName(),
                        BlockDeviceMappingDescription.Type.EPHEMERAL, mapping.getVirtualName(), null));
            } else {
                result.add(new BlockDeviceMappingDescription(mapping.getDeviceName(),
                        BlockDeviceMappingDescription.Type.NO_DEVICE, null));
            }
        }
        return result;
    }

    public RequestResultPair<InstanceAttribute<?>> describeInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType attribute) throws Exception {
        // The enum constant's name is sent as the attribute, so each constant name has to equal
        // the service's attribute name exactly.
        DescribeInstanceAttributeRequest request = new DescribeInstanceAttributeRequest().withInstanceId(instanceId)
                .withAttribute(attribute.name());
        com.amazonaws.services.ec2.model.InstanceAttribute value = call(request, ec2::describeInstanceAttribute)
                .getInstanceAttribute();
        Object result;
        // Only the getter for the asked attribute is read; the other fields of the answer are
        // ignored.
        switch (attribute) {
            case instanceType:
                result = value.getInstanceType();
                break;
            case kernel:
                result = value.getKernelId();
                break;
            case ramdisk:
                result = value.getRamdiskId();
                break;
            case userData:
                result = value.getUserData();
                break;
            case disableApiTermination:
                result = value.getDisableApiTermination();
                break;
            case instanceInitiatedShutdownBehavior:
                result = value.getInstanceInitiatedShutdownBehavior();
                break;
            case rootDeviceName:
                result = value.getRootDeviceName();
                break;
            case blockDeviceMapping:
                // Converted through blockDevices, the same mapper that describeInstances uses for
                // each instance, then copied into a List of Object.
                result = new ArrayList<Object>(blockDevices(value.getBlockDeviceMappings()));
                break;
            case productCodes:
                result = productCodes(value.getProductCodes());
                break;
            case ebsOptimized:
                result = value.getEbsOptimized();
                break;
            case sriovNetSupport:
                result = value.getSriovNetSupport();
                break;
            case sourceDestCheck:
                result = value.getSourceDestCheck();
                break;
            // Reached for groupSet and any other type not listed above: the value becomes the list
            // of group ids, with the group names dropped.
            default:
                List<String> groupIds = new ArrayList<String>();
                for (GroupIdentifier group : value.getGroups()) {
                    groupIds.add(group.getGroupId());
                }
                result = groupIds;
        }
        // The attribute type is paired with the value, whose runtime type depends on the case
        // taken above: a String, a Boolean or a List.
        return new RequestResultPair<InstanceAttribute<?>>(new InstanceAttribute<Object>(attribute, result),
                requestId(request));
    }

    /** An instance's EBS devices as this package shows them. */
    private static List<InstanceBlockDeviceMappingResponseDescription> blockDevices(
            List<InstanceBlockDeviceMapping> mappings) throws Exception {
        List<InstanceBlockDeviceMappingResponseDescription> blockDevices =
                new ArrayList<InstanceBlockDeviceMappingResponseDescription>();
        // One entry per mapping; a mapping without an EBS part keeps its device name with a null
        // volume description.
        for (InstanceBlockDeviceMapping mapping : mappings) {
            EbsInstanceBlockDevice ebs = mapping.getEbs();
            // The attach time goes Date to local GregorianCalendar to XMLGregorianCalendar, the
            // type EbsVolumeDescription takes, and its last two arguments are null;
            // DatatypeFactory.newInstance may throw DatatypeConfigurationException, which is why
            // this method declares Exception.
            blockDevices.add(new InstanceBlockDeviceMappingResponseDescription(mapping.getDeviceName(), ebs == null ? null
                    : new EbsVolumeDescription(ebs.getVolumeId(), ebs.getDeleteOnTermination(), ebs.getStatus(),
                            DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar(ebs.getAttachTime())), null,
                            null)));
        }
        return blockDevices;
    }

    /** The date in the local time zone; null for none. */
    private static GregorianCalendar calendar(Date date) {
        if (date == null) {
            return null;
        }
        // new GregorianCalendar starts with the default time zone and locale, then setTime moves
        // it to the given instant; the instant is kept, only the zone it is shown in is local.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar;
    }

    private static List<ProductCodeDescription> productCodes(List<ProductCode> productCodes) {
        // Unlike tags and the block device mappers, a null input gives an empty list, never null,
        // so callers can iterate the result directly.
        List<ProductCodeDescription> result = new ArrayList<ProductCodeDescription>();
        if (productCodes != null) {
            for (ProductCode productCode : productCodes) {
                result.add(new ProductCodeDescription(productCode.getProductCodeId()));
            }
        }
        return result;
    }

    /** Only kernel, ramdisk and sourceDestCheck can be reset; the service refuses the others. */
    public RequestResultPair<Boolean> resetInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType attribute) throws Exception {
        // The enum name is sent as the attribute; the reply carries no value, so true is returned
        // once the call has not thrown.
        ResetInstanceAttributeRequest request = new ResetInstanceAttributeRequest().withInstanceId(instanceId)
                .withAttribute(attribute.name());
        run(request, ec2::resetInstanceAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /** The attribute's value has the type that its command gives it (a String[] for groupSet). */
    @SuppressWarnings("unchecked")
    public RequestResultPair<Boolean> modifyInstanceAttribute(String instanceId, InstanceAttribute<?> attribute) throws Exception {
        ModifyInstanceAttributeRequest request = new ModifyInstanceAttributeRequest().withInstanceId(instanceId);
        // Each case casts the value to the type its setter needs; a value of another type throws
        // ClassCastException before anything is sent.
        switch (attribute.getType()) {
            case instanceType:
                request.withInstanceType((String) attribute.getValue());
                break;
            case kernel:
                request.withKernel((String) attribute.getValue());
                break;
            case ramdisk:
                request.withRamdisk((String) attribute.getValue());
                break;
            case userData:
                request.withUserData((String) attribute.getValue());
                break;
            case instanceInitiatedShutdownBehavior:
                request.withInstanceInitiatedShutdownBehavior((String) attribute.getValue());
                break;
            case sriovNetSupport:
                request.withSriovNetSupport((String) attribute.getValue());
                break;
            case disableApiTermination:
                request.withDisableApiTermination((Boolean) attribute.getValue());
                break;
            case sourceDestCheck:
                request.withSourceDestCheck((Boolean) attribute.getValue());
                break;
            case ebsOptimized:
                request.withEbsOptimized((Boolean) attribute.getValue());
                break;
            case groupSet:
                // The String array is wrapped, not copied, into the request's group id list.
                request.withGroups(Arrays.asList((String[]) attribute.getValue()));
                break;
            case blockDeviceMapping:
                List<InstanceBlockDeviceMappingSpecification> mappings = new ArrayList<InstanceBlockDeviceMappingSpecification>();
                // The value must be a List of InstanceBlockDeviceMappingDescription; the unchecked
                // cast is only tested element by element as the loop reads them.
                for (InstanceBlockDeviceMappingDescription mapping
                        : (List<InstanceBlockDeviceMappingDescription>) attribute.getValue()) {
                    InstanceBlockDeviceMappingSpecification sdkMapping = new InstanceBlockDeviceMappingSpecification()
                            .withDeviceName(mapping.getDeviceName());
                    // For EBS only the volume id and delete-on-termination go out; EPHEMERAL sends
                    // the virtual name, and any remaining type sends an empty noDevice string.
                    if (mapping.getType() == BlockDeviceMappingDescription.Type.EBS) {
                        sdkMapping.withEbs(new EbsInstanceBlockDeviceSpecification()
                                .withVolumeId(mapping.getVolume().getVolumeId())
                                .withDeleteOnTermination(mapping.getVolume().getDeleteOnTermination()));
                    } else if (mapping.getType() == BlockDeviceMappingDescription.Type.EPHEMERAL) {
                        sdkMapping.withVirtualName(mapping.getVirtualName());
                    } else {
                        sdkMapping.withNoDevice("");
                    }
                    mappings.add(sdkMapping);
                }
                request.withBlockDeviceMappings(mappings);
                break;
            // Reached for types with no setter here, such as productCodes or rootDeviceName; the
            // exception is thrown before any request is built or sent.
            default:
                throw new RuntimeException("Got invalid instance attribute type: " + attribute.getType());
        }
        // One request carries exactly one changed attribute, the one chosen by the switch.
        run(request, ec2::modifyInstanceAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /**
     * Launch permissions are added or removed as operationType says and product codes added; any
     * other attribute is set to its value.
     */
    public RequestResultPair<Boolean> modifyImageAttribute(String imageId, ImageAttribute attribute, ImageListAttribute.ImageListAttributeOperationType operationType) throws Exception {
        ModifyImageAttributeRequest request = new ModifyImageAttributeRequest().withImageId(imageId);
        // Both launchPermission and productCodes need the attribute to be an ImageListAttribute;
        // any other class fails the cast with ClassCastException.
        if (attribute.type == ImageAttribute.ImageAttributeType.launchPermission) {
            List<LaunchPermission> permissions = new ArrayList<LaunchPermission>();
            for (ImageListAttributeItem item : ((ImageListAttribute) attribute).items) {
                // Only the group item type becomes a group permission; userId, and any other item
                // type, is sent as a user id.
                permissions.add(item.type == ImageListAttributeItem.ImageListAttributeItemType.group
                        ? new LaunchPermission().withGroup(item.value) : new LaunchPermission().withUserId(item.value));
            }
            // Any operation other than add removes the permissions, so a null operationType also
            // removes them.
            request.withLaunchPermission(operationType == ImageListAttribute.ImageListAttributeOperationType.add
                    ? new LaunchPermissionModifications().withAdd(permissions)
                    : new LaunchPermissionModifications().withRemove(permissions));
        } else if (attribute.type == ImageAttribute.ImageAttributeType.productCodes) {
            // operationType is not consulted here; every item's value is sent as a product code.
            List<String> productCodes = new ArrayList<String>();
            for (ImageListAttributeItem item : ((ImageListAttribute) attribute).items) {
                productCodes.add(item.value);
            }
            request.withProductCodes(productCodes);
        } else {
            // Any other attribute is sent by enum name with its single value; an attribute that is
            // not an ImageValueAttribute sends a null value.
            request.withAttribute(attribute.type.name())
                    .withValue(attribute instanceof ImageValueAttribute ? ((ImageValueAttribute) attribute).value : null);
        }
        run(request, ec2::modifyImageAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> resetImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute) throws Exception {
        // The enum name is the attribute name sent for resetting; true is returned once the call
        // has not thrown.
        ResetImageAttributeRequest request = new ResetImageAttributeRequest().withImageId(imageId)
                .withAttribute(attribute.name());
        run(request, ec2::resetImageAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<DescribeImageAttributeResult> describeImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute) throws Exception {
        DescribeImageAttributeRequest request = new DescribeImageAttributeRequest().withImageId(imageId)
                .withAttribute(attribute.name());
        // The answer may hold several fields; only the one matching the asked attribute is read
        // below.
        com.amazonaws.services.ec2.model.ImageAttribute result = call(request, ec2::describeImageAttribute).getImageAttribute();
        ImageAttribute description;
        switch (attribute) {
        case launchPermission:
            ImageListAttribute permissions = new LaunchPermissionAttribute();
            // A permission with a group becomes a group item, any other a user id item; items land
            // in a set, so a repeated permission shows once.
            for (LaunchPermission permission : result.getLaunchPermissions()) {
                if (permission.getGroup() != null) {
                    permissions.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.group,
                            permission.getGroup());
                } else {
                    permissions.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.userId,
                            permission.getUserId());
                }
            }
            description = permissions;
            break;
        case productCodes:
            ImageListAttribute productCodes = new ProductCodesAttribute();
            for (ProductCode productCode : result.getProductCodes()) {
                productCodes.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.productCode,
                        productCode.getProductCodeId());
            }
            description = productCodes;
            break;
        case kernel:
            description = new KernelAttribute(result.getKernelId());
            break;
        case ramdisk:
            description = new RamdiskAttribute(result.getRamdiskId());
            break;
        case blockDeviceMapping:
            // Each mapping shows as its device and its virtual name, snapshot (empty for an EBS volume
            // with none) or "none".
            BlockDeviceMappingAttribute mappings = new BlockDeviceMappingAttribute();
            // The virtual name is tested first, so a mapping that has both a virtual name and an
            // EBS part shows its virtual name.
            for (BlockDeviceMapping mapping : result.getBlockDeviceMappings()) {
                mappings.add(mapping.getDeviceName(), mapping.getVirtualName() != null ? mapping.getVirtualName()
                        : mapping.getEbs() != null ? Objects.toString(mapping.getEbs().getSnapshotId(), "") : "none");
            }
            description = mappings;
            break;
        default:
            // Reached for sriovNetSupport and any other attribute without its own case.
            description = new SriovNetSupportAttribute(result.getSriovNetSupport());
        }
        // The image id is taken from the answer, not from the imageId argument.
        return new RequestResultPair<DescribeImageAttributeResult>(
                new DescribeImageAttributeResult(result.getImageId(), description), requestId(request));
    }

    /** Each group that has the shape of a group id is sent as an id, the others as names. */
    public RequestResultPair<ReservationDescription> runInstances(String imageId, int minCount, int maxCount, List<String> securityGroups, String keyName, String userData, String instanceType, String kernel, PlacementDescription placement, String ramdisk, String subnet, List<BlockDeviceMappingDescription> blockDeviceMapping, Boolean monitoringEnabled, String privateIpAddress, Boolean disableApiTermination, String instanceInitiatedShutdownBehavior, String clientToken, List<NetworkInterfaceAttachmentRequestDescription> networkInterfaceSet, Boolean ebsOptimized, IamInstanceProfileRequestDescription iamInstanceProfile, String placementGroup) throws Exception {
        // Groups are split by isIdFormat: ["web", "sg-1a2b3c4d"] sends web as a name and
        // sg-1a2b3c4d as an id. Both lists are sent, empty when securityGroups is null.
        List<String> groupNames = new ArrayList<String>();
        List<String> groupIds = new ArrayList<String>();
        if (securityGroups != null) {
            for (String group : securityGroups) {
                (isIdFormat(group) ? groupIds : groupNames).add(group);
            }
        }
        Placement sdkPlacement = null;
        // A placement is built only if there is something to put in it; otherwise null leaves
        // placement out of the request.
        if (placement != null || placementGroup != null) {
            sdkPlacement = new Placement();
            if (placement != null) {
                // Tenancy goes by its external name; a null tenancy stays null.
                sdkPlacement.withAvailabilityZone(placement.getAvailabilityZone()).withGroupName(placement.getGroupName())
                        .withTenancy(placement.getTenancy() == null ? null : placement.getTenancy().externalName());
            }
            if (placementGroup != null) {
                // Set after the placement's own group name, so placementGroup wins: a placement
                // naming group "a" with placementGroup "b" sends "b".
                sdkPlacement.withGroupName(placementGroup);
            }
        }
        // Optional arguments are passed through even when null and the SDK leaves null fields out;
        // imageId, both counts and both group lists are present on every request.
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
        // The launch answer holds one reservation, converted exactly as describeInstances converts
        // each of its reservations.
        return new RequestResultPair<ReservationDescription>(reservation(call(request, ec2::runInstances).getReservation()),
                requestId(request));
    }

    /** The block device mappings as the service takes them: EBS ones from a snapshot or of a size. */
    private static List<BlockDeviceMapping> blockDeviceMappings(List<BlockDeviceMappingDescription> mappings) {
        // Null gives null, so no mappings are sent.
        if (mappings == null) {
            return null;
        }
        List<BlockDeviceMapping> result = new ArrayList<BlockDeviceMapping>();
        for (BlockDeviceMappingDescription mapping : mappings) {
            BlockDeviceMapping sdkMapping = new BlockDeviceMapping().withDeviceName(mapping.getDeviceName());
            // For EBS, getSnapshot must not be null, since its id, size and delete flag are all
            // read from it; volume type, IOPS and encryption come from the mapping itself.
            if (mapping.getType() == BlockDeviceMappingDescription.Type.EBS) {
                EbsSnapshotDescription snapshot = mapping.getSnapshot();
                sdkMapping.withEbs(new EbsBlockDevice().withSnapshotId(snapshot.getSnapshotId())
                        .withVolumeSize(snapshot.getVolumeSize()).withDeleteOnTermination(snapshot.getDeleteOnTermination())
                        .withVolumeType(mapping.getVolumeType()).withIops(mapping.getMaxIops())
                        .withEncrypted(mapping.isEncrypted()));
            } else if (mapping.getType() == BlockDeviceMappingDescription.Type.EPHEMERAL) {
                sdkMapping.withVirtualName(mapping.getVirtualName());
            } else {
                // Any type other than EBS or EPHEMERAL is sent as noDevice with an empty string.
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
            // Each listed secondary address is sent as non-primary; an empty list goes out when
            // there are none, alongside any count of further addresses given.
            List<PrivateIpAddressSpecification> secondary = new ArrayList<PrivateIpAddressSpecification>();
            if (attachment.getSecondaryPrivateIpAddresses() != null) {
                for (String address : attachment.getSecondaryPrivateIpAddresses()) {
                    secondary.add(new PrivateIpAddressSpecification().withPrivateIpAddress(address).withPrimary(false));
                }
            }
            // The group id list goes by reference; device index, flags and count are passed
            // through even when null.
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
        // Reservation groups prefer the name and fall back to the id, while each instance's groups
        // below are always ids.
        for (GroupIdentifier group : reservation.getGroups()) {
            description.addGroup(group.getGroupName() != null ? group.getGroupName() : group.getGroupId());
        }
        for (Instance instance : reservation.getInstances()) {
            List<String> groups = new ArrayList<String>();
            for (GroupIdentifier group : instance.getSecurityGroups()) {
                groups.add(group.getGroupId());
            }
            // Placement, state and monitoring are dereferenced without a null check, so the answer
            // must carry them for every instance.
            Placement placement = instance.getPlacement();
            // MonitoringState.valueOf needs the state text to equal an enum constant name exactly,
            // or it throws IllegalArgumentException; the launch index becomes text through
            // String.valueOf.
            description.addInstance(new ReservationDescription.Instance(instance.getImageId(), instance.getInstanceId(),
                    instance.getPublicDnsName(), instance.getPrivateDnsName(), instance.getState().getName(),
                    instance.getState().getCode(), instance.getStateTransitionReason(), instance.getKeyName(),
                    String.valueOf(instance.getAmiLaunchIndex()), productCodes(instance.getProductCodes()),
                    instance.getInstanceType(),
                    calendar(instance.getLaunchTime()), new InstancePlacement(placement.getAvailabilityZone(),
                            placement.getGroupName(), placement.getTenancy()), instance.getKernelId(),
                    instance.getRamdiskId(), instance.getPlatform(),
                    MonitorInstance.MonitoringState.valueOf(instance.getMonitoring().getState()), instance.getVpcId(),
                    instance.getSubnetId(), instance.getPublicIpAddress(), instance.getPrivateIpAddress(),
                    instance.getRootDeviceType(), instance.getVirtualizationType(), instance.getHypervisor(),
                    blockDevices(instance.getBlockDeviceMappings()), instance.getInstanceLifecycle(),
                    instance.getSpotInstanceRequestId(), networkInterfaces(instance), instance.getEbsOptimized(),
                    instance.getIamInstanceProfile() == null ? null
                            : new IamInstanceProfile(instance.getIamInstanceProfile().getArn()),
                    instance.getClientToken(), tags(instance.getTags()), groups, instance.getSriovNetSupport()));
        }
        return description;
    }

    /** An instance's network interfaces as this package shows them; null when it has none. */
    private static List<InstanceNetworkInterface> networkInterfaces(Instance instance) {
        // Null from the answer gives null; an empty list in the answer gives an empty list.
        if (instance.getNetworkInterfaces() == null) {
            return null;
        }
        List<InstanceNetworkInterface> result = new ArrayList<InstanceNetworkInterface>();
        for (com.amazonaws.services.ec2.model.InstanceNetworkInterface nic : instance.getNetworkInterfaces()) {
            List<InstancePrivateIpAddressResponseDescription> addresses =
                    new ArrayList<InstancePrivateIpAddressResponseDescription>();
            // Each private address keeps its primary flag and DNS name; its public association is
            // copied only when present, else null.
            for (InstancePrivateIpAddress address : nic.getPrivateIpAddresses()) {
                InstanceNetworkInterfaceAssociation association = address.getAssociation();
                addresses.add(new InstancePrivateIpAddressResponseDescription(address.getPrivateIpAddress(),
                        address.getPrimary(), association == null ? null : new InstanceNetworkInterfaceAssociationDescription(
                                association.getPublicIp(), association.getIpOwnerId(), association.getPublicDnsName()),
                        address.getPrivateDnsName()));
            }
            // The attachment is optional on an interface; null is passed on as null.
            InstanceNetworkInterfaceAttachment attachment = nic.getAttachment();
            // groups is called without a null check, so the interface must list its groups,
            // possibly as an empty list.
            result.add(new InstanceNetworkInterface(nic.getNetworkInterfaceId(), nic.getSubnetId(), nic.getVpcId(),
                    nic.getOwnerId(), nic.getStatus(), nic.getPrivateIpAddress(), nic.getPrivateDnsName(),
                    nic.getSourceDestCheck(), attachment == null ? null : new InstanceNetworkInterfaceAttachmentDescription(
                            attachment.getAttachmentId(), attachment.getDeviceIndex(), attachment.getStatus(),
                            attachment.getAttachTime(), attachment.getDeleteOnTermination()), addresses,
                    groups(nic.getGroups())));
        }
        return result;
    }

    public RequestResultPair<Boolean> rebootInstances(String[] instanceIds) throws Exception {
        return rebootInstances(list(instanceIds));
    }

    public RequestResultPair<Boolean> rebootInstances(List<String> instanceIds) throws Exception {
        // Reboot's answer carries no per-instance state, so true is returned once the call has not
        // thrown.
        RebootInstancesRequest request = new RebootInstancesRequest().withInstanceIds(instanceIds);
        run(request, ec2::rebootInstances);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(String[] instanceIds) throws Exception {
        return terminateInstances(list(instanceIds));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(List<String> instanceIds) throws Exception {
        TerminateInstancesRequest request = new TerminateInstancesRequest().withInstanceIds(instanceIds);
        // stateChanges turns each terminating instance into its previous and current state.
        return new RequestResultPair<List<InstanceStateChangeDescription>>(
                stateChanges(call(request, ec2::terminateInstances).getTerminatingInstances()), requestId(request));
    }

    private static List<InstanceStateChangeDescription> stateChanges(List<InstanceStateChange> changes) {
        List<InstanceStateChangeDescription> result = new ArrayList<InstanceStateChangeDescription>();
        for (InstanceStateChange change : changes) {
            // The current state lands in the shutdownState fields for start and stop as well as
            // terminate; state names and numeric codes are both kept.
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
        // force is a primitive and is sent on every call, false included.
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
        // Each reservation goes through reservation, so instances stay grouped by the reservation
        // they came in.
        for (Reservation reservation : call(request, ec2::describeInstances).getReservations()) {
            reservations.add(reservation(reservation));
        }
        return new RequestResultPair<List<ReservationDescription>>(reservations, requestId(request));
    }

    /** The product code is confirmed on an instance: the second argument is the instance's id. */
    public ConfirmProductInstanceDescription confirmProductInstance(String productCode, String instanceId) throws Exception {
        ConfirmProductInstanceRequest request = new ConfirmProductInstanceRequest().withProductCode(productCode)
                .withInstanceId(instanceId);
        // No request id is returned here; the result is the service's return flag with the owner
        // id.
        ConfirmProductInstanceResult result = call(request, ec2::confirmProductInstance);
        return new ConfirmProductInstanceDescription(result.getReturn(), result.getOwnerId());
    }

    public RequestResultPair<String> createSecurityGroup(String name, String description, String vpcId) throws Exception {
        CreateSecurityGroupRequest request = new CreateSecurityGroupRequest().withGroupName(name)
                .withDescription(description).withVpcId(vpcId);
        // vpcId may be null; the new group's id is the result.
        return new RequestResultPair<String>(call(request, ec2::createSecurityGroup).getGroupId(), requestId(request));
    }

    public RequestResultPair<Boolean> createPlacementGroup(String groupName, String strategy) throws Exception {
        CreatePlacementGroupRequest request = new CreatePlacementGroupRequest().withGroupName(groupName)
                .withStrategy(strategy);
        // The answer holds nothing else, so true is paired with the request id.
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
            // Filled through setters one field at a time; only name, strategy and state are set.
            PlacementGroupDescription description = new PlacementGroupDescription();
            description.setGroupName(group.getGroupName());
            description.setStrategy(group.getStrategy());
            description.setState(group.getState());
            groups.add(description);
        }
        return new RequestResultPair<List<PlacementGroupDescription>>(groups, requestId(request));
    }

    /** The console text comes Base64-encoded. */
    public RequestResultPair<ConsoleOutput> getConsoleOutput(String instanceId) throws Exception {
        GetConsoleOutputRequest request = new GetConsoleOutputRequest().withInstanceId(instanceId);
        GetConsoleOutputResult result = call(request, ec2::getConsoleOutput);
        // A null output becomes "" and decodes to empty text; malformed Base64 makes the decoder
        // throw IllegalArgumentException. The decoded bytes become text in the platform's default
        // charset.
        return new RequestResultPair<ConsoleOutput>(new ConsoleOutput(result.getInstanceId(),
                calendar(result.getTimestamp()), new String(java.util.Base64.getDecoder().decode(Objects.toString(result.getOutput(), "")))),
                requestId(request));
    }

    /** The password data stays encrypted, as the service sends it. */
    public RequestResultPair<PasswordData> getPasswordData(String instanceId) throws Exception {
        GetPasswordDataRequest request = new GetPasswordDataRequest().withInstanceId(instanceId);
        GetPasswordDataResult result = call(request, ec2::getPasswordData);
        // The timestamp becomes a local-zone Calendar through calendar; a missing timestamp stays
        // null.
        return new RequestResultPair<PasswordData>(new PasswordData(result.getInstanceId(),
                calendar(result.getTimestamp()), result.getPasswordData()), requestId(request));
    }

    public RequestResultPair<Boolean> deleteSecurityGroup(String name, String id) throws Exception {
        // Name and id are both passed as given; either may be null and is then left out of the
        // request.
        DeleteSecurityGroupRequest request = new DeleteSecurityGroupRequest().withGroupName(name).withGroupId(id);
        run(request, ec2::deleteSecurityGroup);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, String[] groupIds)
            throws Exception {
        // Names and ids are taken as given here; no splitting by shape happens on this path.
        return describeSecurityGroups(list(names), list(groupIds), null);
    }

    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names) throws Exception {
        return describeSecurityGroups(list(names), null, null);
    }

    /** Each entry that has the shape of a group id is sent as an id, the others as names. */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, List<Filter> filters)
            throws Exception {
        // Unlike the other overloads, entries are split by isIdFormat; with names null both lists
        // stay empty rather than null and are still passed on.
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
        // Ingress and egress permissions are added to the same description, told apart by the
        // egress flag.
        for (SecurityGroup group : call(request, ec2::describeSecurityGroups).getSecurityGroups()) {
            SecurityGroupDescription description = new SecurityGroupDescription(group.getGroupName(),
                    group.getDescription(), group.getOwnerId(), group.getGroupId(), group.getVpcId());
            addPermissions(description, group.getIpPermissions(), false);
            addPermissions(description, group.getIpPermissionsEgress(), true);
            // Tags stay null when the group has none, as tags returns null for null.
            description.tags = tags(group.getTags());
            groups.add(description);
        }
        return new RequestResultPair<List<SecurityGroupDescription>>(groups, requestId(request));
    }

    private static void addPermissions(SecurityGroupDescription group, List<IpPermission> permissions, boolean egress) {
        // A null list adds nothing.
        if (permissions == null) {
            return;
        }
        for (IpPermission permission : permissions) {
            // The returned permission is the object whose lists are filled below.
            SecurityGroupDescription.IpPermission perm = group.addPermission(permission.getIpProtocol(),
                    permission.getFromPort(), permission.getToPort(), egress);
            if (permission.getIpRanges() != null) {
                // IP ranges are CIDR strings copied as a whole; an absent list is skipped rather
                // than copied.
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
        // Permissions are split by their egress flag; the group's name and id are read from its
        // public fields.
        List<IpPermission> ingress = permissions(securityGroup, false);
        List<IpPermission> egress = permissions(securityGroup, true);
        AmazonWebServiceRequest last = null;
        // Ingress is sent first; if the egress request then fails, the ingress rules already
        // granted stay in place. With dryRun the ingress check throws, so egress is never checked
        // when both exist.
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
        // The id of the last request sent is returned: the egress one when both were sent, null
        // when neither list had anything and no request was made.
        return new RequestResultPair<Boolean>(true, last == null ? null : requestId(last));
    }

    /** Revokes the group's permissions given, ingress and egress alike (see authorizeSecurityGroup). */
    public RequestResultPair<Boolean> revokeSecurityGroupIngress(SecurityGroupDescription securityGroup)
            throws Exception {
        List<IpPermission> ingress = permissions(securityGroup, false);
        List<IpPermission> egress = permissions(securityGroup, true);
        AmazonWebServiceRequest last = null;
        // Same order and outcome as authorizeSecurityGroup: ingress first, and the egress
        // request's id is returned when both are sent.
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
            // Permissions of the other direction are skipped; a group with two ingress and one
            // egress permission yields two entries when egress is false.
            if (perm.egress != egress) {
                continue;
            }
            List<com.amazonaws.services.ec2.model.UserIdGroupPair> pairs =
                    new ArrayList<com.amazonaws.services.ec2.model.UserIdGroupPair>();
            // The pair's getName is sent as the group name.
            for (UserIdGroupPair pair : perm.uid_group_pairs) {
                pairs.add(new com.amazonaws.services.ec2.model.UserIdGroupPair().withUserId(pair.getUserId())
                        .withGroupId(pair.getGroupId()).withGroupName(pair.getName()));
            }
            List<PrefixListId> prefixLists = new ArrayList<PrefixListId>();
            for (String prefixListId : perm.prefixListIds) {
                prefixLists.add(new PrefixListId().withPrefixListId(prefixListId));
            }
            // Lists are sent even when empty; the CIDR list is the permission's own list, not a
            // copy.
            permissions.add(new IpPermission().withIpProtocol(perm.protocol).withFromPort(perm.fromPort)
                    .withToPort(perm.toPort).withIpRanges(perm.cidrIps).withUserIdGroupPairs(pairs)
                    .withPrefixListIds(prefixLists));
        }
        return permissions;
    }

    public RequestResultPair<KeyPairInfo> createKeyPair(String keyName) throws Exception {
        CreateKeyPairRequest request = new CreateKeyPairRequest().withKeyName(keyName);
        // Only this answer includes the key material; describeKeyPairs and importKeyPair pass null
        // for it.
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
            // The third argument, the key material, is null for every described key.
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
            // Zone messages are flattened to their text; a zone with no messages gets an empty
            // list.
            for (AvailabilityZoneMessage message : zone.getMessages()) {
                messages.add(message.getMessage());
            }
            zones.add(new AvailabilityZoneDescription(zone.getZoneName(), zone.getState(), zone.getRegionName(), messages));
        }
        return new RequestResultPair<List<AvailabilityZoneDescription>>(zones, requestId(request));
    }

    public RequestResultPair<ElasticIpDescription> allocateAddress() throws Exception {
        // A null domain leaves the domain out of the request.
        return allocateAddress(null);
    }

    public RequestResultPair<ElasticIpDescription> allocateAddress(String domain) throws Exception {
        AllocateAddressRequest request = new AllocateAddressRequest().withDomain(domain);
        AllocateAddressResult result = call(request, ec2::allocateAddress);
        // Allocation id, domain and public IP are kept from the answer.
        return new RequestResultPair<ElasticIpDescription>(new ElasticIpDescription(result.getAllocationId(),
                result.getDomain(), result.getPublicIp()), requestId(request));
    }

    public RequestResultPair<Boolean> releaseAddress(String publicIp, String allocationId) throws Exception {
        // Either the public IP or the allocation id names the address; both are passed as given,
        // null ones left out.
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
            // An address that is not associated has null instance, association, interface and
            // private IP fields, which are copied as null.
            addresses.add(new AddressInfo(address.getPublicIp(), address.getInstanceId(), address.getAllocationId(),
                    address.getDomain(), address.getAssociationId(), address.getNetworkInterfaceId(),
                    address.getPrivateIpAddress()));
        }
        return new RequestResultPair<List<AddressInfo>>(addresses, requestId(request));
    }

    public RequestResultPair<ElasticIpAssociationDescription> associateAddress(String instanceId, String publicIp,
            String allocationId, String networkInterfaceId, String privateIpAddress, Boolean allowReassociation)
            throws Exception {
        // allowReassociation is boxed, so null leaves it out of the request.
        AssociateAddressRequest request = new AssociateAddressRequest().withInstanceId(instanceId).withPublicIp(publicIp)
                .withAllocationId(allocationId).withNetworkInterfaceId(networkInterfaceId)
                .withPrivateIpAddress(privateIpAddress).withAllowReassociation(allowReassociation);
        // Only the association id is kept from the answer.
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
        // A count, a list of addresses, or both may be given; allowReassignment is primitive and
        // sent on every call.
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
        // The upload policy and its signature go into the S3 storage part as given; nothing here
        // computes or checks them.
        BundleInstanceRequest request = new BundleInstanceRequest().withInstanceId(instanceId).withStorage(new Storage()
                .withS3(new S3Storage().withBucket(bucket).withPrefix(prefix).withAwsAccessKeyId(awsAccessKeyId)
                        .withUploadPolicy(uploadPolicy).withUploadPolicySignature(uploadPolicySignature)));
        return new RequestResultPair<BundleInstanceTask>(bundleTask(call(request, ec2::bundleInstance).getBundleTask()),
                requestId(request));
    }

    /** The service's bundle task as this package shows it. */
    private static BundleInstanceTask bundleTask(BundleTask task) {
        BundleTaskError error = task.getBundleTaskError();
        // Storage and its S3 part are dereferenced, so the task must carry them; error code and
        // message are null when the task has no error.
        return new BundleInstanceTask(task.getBundleId(), task.getInstanceId(), task.getStorage().getS3().getBucket(),
                task.getStorage().getS3().getPrefix(), task.getState(), calendar(task.getStartTime()),
                calendar(task.getUpdateTime()), task.getProgress(), error == null ? null : error.getCode(),
                error == null ? null : error.getMessage());
    }

    public RequestResultPair<List<BundleInstanceTask>> describeBundleTasks(List<String> bundleIds, List<Filter> filters) throws Exception {
        DescribeBundleTasksRequest request = new DescribeBundleTasksRequest().withBundleIds(bundleIds)
                .withFilters(filters(filters));
        List<BundleInstanceTask> tasks = new ArrayList<BundleInstanceTask>();
        for (BundleTask task : call(request, ec2::describeBundleTasks).getBundleTasks()) {
            tasks.add(bundleTask(task));
        }
        return new RequestResultPair<List<BundleInstanceTask>>(tasks, requestId(request));
    }

    public RequestResultPair<BundleInstanceTask> cancelBundleTask(String bundleId) throws Exception {
        CancelBundleTaskRequest request = new CancelBundleTaskRequest().withBundleId(bundleId);
        // The answer's task is converted as describeBundleTasks converts each task.
        return new RequestResultPair<BundleInstanceTask>(bundleTask(call(request, ec2::cancelBundleTask).getBundleTask()),
                requestId(request));
    }

    public RequestResultPair<VolumeDescription> createVolume(String snapshotId, String size, String zone,
            String volumeType, Integer iops, Boolean encrypted, String kmsKeyId) throws Exception {
        // size is text: "100" becomes 100, null leaves size out, and text that is not a number
        // throws NumberFormatException before any request.
        CreateVolumeRequest request = new CreateVolumeRequest().withSnapshotId(snapshotId)
                .withSize(size == null ? null : Integer.valueOf(size)).withAvailabilityZone(zone)
                .withVolumeType(volumeType).withIops(iops).withEncrypted(encrypted).withKmsKeyId(kmsKeyId);
        return new RequestResultPair<VolumeDescription>(volume(call(request, ec2::createVolume).getVolume()),
                requestId(request));
    }

    private static VolumeDescription volume(Volume volume) {
        // The size becomes text through String.valueOf; attachments are added one by one when the
        // answer lists any.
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
        // The attachment state goes into the status field; delete-on-termination stays null when
        // the answer lacks it.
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
        // maxResults is narrowed with intValue, which keeps the low 32 bits, so only values within
        // int range arrive unchanged; null leaves it out.
        DescribeVolumeStatusRequest request = new DescribeVolumeStatusRequest().withVolumeIds(list(volumeIds))
                .withMaxResults(maxResults == null ? null : maxResults.intValue()).withFilters(filters(filters))
                .withNextToken(nextToken);
        DescribeVolumeStatusResult result = call(request, ec2::describeVolumeStatus);
        List<VolumeStatusDescription> statuses = new ArrayList<VolumeStatusDescription>();
        // Each item's details, events and actions are copied into a VolumeStatusDescription;
        // getVolumeStatus is read without a null check.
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
        // The next token goes into the container as the answer gave it, for the caller to ask for
        // the following page.
        return new RequestResultPair<VolumeStatusContainer>(new VolumeStatusContainer(statuses, result.getNextToken()),
                requestId(request));
    }

    /** autoEnableIO is the one attribute that can be changed. */
    public RequestResultPair<Boolean> modifyVolumeAttribute(String volumeId,
            ModifyVolumeAttributeDescription modifyVolumeAttribute) throws Exception {
        // getFlag supplies the autoEnableIO value sent.
        ModifyVolumeAttributeRequest request = new ModifyVolumeAttributeRequest().withVolumeId(volumeId)
                .withAutoEnableIO(modifyVolumeAttribute.getFlag());
        run(request, ec2::modifyVolumeAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<VolumeAttributeDescription> describeVolumeAttribute(String volumeId,
            VolumeAttributeType attribute) throws Exception {
        // A null attribute sends no attribute name; the answer's autoEnableIO and product codes
        // are both copied, whichever was asked for.
        DescribeVolumeAttributeRequest request = new DescribeVolumeAttributeRequest().withVolumeId(volumeId)
                .withAttribute(attribute == null ? null : attribute.name());
        DescribeVolumeAttributeResult result = call(request, ec2::describeVolumeAttribute);
        // The asked attribute, not one read from the answer, is stored in the description.
        return new RequestResultPair<VolumeAttributeDescription>(new VolumeAttributeDescription(result.getVolumeId(),
                attribute, result.getAutoEnableIO(), productCodes(result.getProductCodes())), requestId(request));
    }

    public RequestResultPair<AttachmentDescription> attachVolume(String volumeId, String instance, String device)
            throws Exception {
        AttachVolumeRequest request = new AttachVolumeRequest().withVolumeId(volumeId).withInstanceId(instance)
                .withDevice(device);
        // The attachment is returned as the service reports it after the call.
        return new RequestResultPair<AttachmentDescription>(attachment(call(request, ec2::attachVolume).getAttachment()),
                requestId(request));
    }

    public RequestResultPair<AttachmentDescription> detachVolume(String volumeId, String instance, String device,
            Boolean force) throws Exception {
        // force is boxed: null leaves it out of the request.
        DetachVolumeRequest request = new DetachVolumeRequest().withVolumeId(volumeId).withInstanceId(instance)
                .withDevice(device).withForce(force);
        return new RequestResultPair<AttachmentDescription>(attachment(call(request, ec2::detachVolume).getAttachment()),
                requestId(request));
    }

    /** The fourth argument is the presigned URL, as CopySnapshot passes it. */
    public RequestResultPair<String> copySnapshot(String sourceRegion, String sourceSnapshotId, String description,
            String presignedUrl, Boolean encrypted, String kmsKeyId) throws Exception {
        CopySnapshotRequest request = new CopySnapshotRequest().withSourceRegion(sourceRegion)
                .withSourceSnapshotId(sourceSnapshotId).withDescription(description)
                .withPresignedUrl(presignedUrl).withEncrypted(encrypted).withKmsKeyId(kmsKeyId);
        // The new snapshot's id is the result.
        return new RequestResultPair<String>(call(request, ec2::copySnapshot).getSnapshotId(), requestId(request));
    }

    /** The first argument is the volume to snapshot. */
    public RequestResultPair<SnapshotDescription> createSnapshot(String volumeId, String description) throws Exception {
        CreateSnapshotRequest request = new CreateSnapshotRequest().withVolumeId(volumeId).withDescription(description);
        // The started snapshot is converted exactly as described snapshots are.
        return new RequestResultPair<SnapshotDescription>(snapshot(call(request, ec2::createSnapshot).getSnapshot()),
                requestId(request));
    }

    private static SnapshotDescription snapshot(Snapshot snapshot) {
        // Volume size becomes text through String.valueOf.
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
        // owners and restorableBy go to owner ids and restorable-by user ids; null lists are left
        // out.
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
        // productCodes returns early with the codes; any other attribute is read as create-volume
        // permissions.
        if (attribute == SnapshotAttribute.SnapshotAttributeType.productCodes) {
            return new RequestResultPair<DescribeSnapshotAttributeResult>(new DescribeSnapshotAttributeResult(
                    result.getSnapshotId(), productCodes(result.getProductCodes())), requestId(request));
        }
        CreateVolumePermissionAttribute permissions = new CreateVolumePermissionAttribute();
        for (CreateVolumePermission permission : result.getCreateVolumePermissions()) {
            // A permission with a group becomes a group item, otherwise a user id item.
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
        // The attribute must be a SnapshotListAttribute; group items go to group names, every
        // other item to user ids.
        for (SnapshotListAttributeItem item : ((SnapshotListAttribute) attribute).items) {
            (item.type == SnapshotListAttributeItem.SnapshotListAttributeItemType.group ? groupNames : userIds)
                    .add(item.value);
        }
        // The operation type's enum name is sent, and both lists go even when one is empty.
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
        // Either id may be null and is then left out.
        DescribeReservedInstancesListingsRequest request = new DescribeReservedInstancesListingsRequest()
                .withReservedInstancesId(reservedInstancesId).withReservedInstancesListingId(reservedInstancesListingId)
                .withFilters(filters(filters));
        return new RequestResultPair<List<ReservedInstancesListingDescription>>(
                listings(call(request, ec2::describeReservedInstancesListings).getReservedInstancesListings()),
                requestId(request));
    }

    /** The service's listings as this package shows them. */
    private static List<ReservedInstancesListingDescription> listings(List<ReservedInstancesListing> listings) {
        List<ReservedInstancesListingDescription> result = new ArrayList<ReservedInstancesListingDescription>();
        for (ReservedInstancesListing listing : listings) {
            List<InstanceCountDescription> counts = new ArrayList<InstanceCountDescription>();
            // Counts and price schedules are copied per listing; both lists are read without a
            // null check.
            for (InstanceCount count : listing.getInstanceCounts()) {
                counts.add(new InstanceCountDescription(count.getState(), count.getInstanceCount()));
            }
            List<PriceScheduleDescription> schedules = new ArrayList<PriceScheduleDescription>();
            for (PriceSchedule schedule : listing.getPriceSchedules()) {
                schedules.add(new PriceScheduleDescription(schedule.getTerm(), schedule.getPrice(),
                        schedule.getCurrencyCode(), schedule.getActive()));
            }
            // Create and update dates stay Dates here rather than Calendars.
            result.add(new ReservedInstancesListingDescription(listing.getReservedInstancesListingId(),
                    listing.getReservedInstancesId(), listing.getCreateDate(), listing.getUpdateDate(),
                    listing.getStatus(), listing.getStatusMessage(), counts, schedules, listing.getClientToken()));
        }
        return result;
    }

    public RequestResultPair<List<ReservedInstancesListingDescription>> createReservedInstancesListing(String reservedInstanceID, Integer instanceCount, List<PriceScheduleRequestDescription> priceSchedules, String clientToken) throws Exception {
        List<PriceScheduleSpecification> schedules = new ArrayList<PriceScheduleSpecification>();
        // priceSchedules must not be null; each schedule sends term, price and currency only.
        for (PriceScheduleRequestDescription schedule : priceSchedules) {
            schedules.add(new PriceScheduleSpecification().withTerm(schedule.getTerm()).withPrice(schedule.getPrice())
                    .withCurrencyCode(schedule.getCurrencyCode()));
        }
        CreateReservedInstancesListingRequest request = new CreateReservedInstancesListingRequest()
                .withReservedInstancesId(reservedInstanceID).withInstanceCount(instanceCount).withPriceSchedules(schedules)
                .withClientToken(clientToken);
        return new RequestResultPair<List<ReservedInstancesListingDescription>>(
                listings(call(request, ec2::createReservedInstancesListing).getReservedInstancesListings()),
                requestId(request));
    }

    public RequestResultPair<List<ReservedInstancesListingDescription>> cancelReservedInstancesListing(String reservedInstancesListingId) throws Exception {
        CancelReservedInstancesListingRequest request = new CancelReservedInstancesListingRequest()
                .withReservedInstancesListingId(reservedInstancesListingId);
        // The answer's listings are converted as describeReservedInstancesListings converts them.
        return new RequestResultPair<List<ReservedInstancesListingDescription>>(
                listings(call(request, ec2::cancelReservedInstancesListing).getReservedInstancesListings()),
                requestId(request));
    }

    /** The tenth argument is the page's next token, as DescribeReservedInstancesOfferings passes it. */
    public RequestResultPair<List<ReservedInstancesOfferingDescription>> describeReservedInstancesOfferings(List<String> reservedInstancesOfferingIds, String instanceType, String availabilityZone, String productDescription, Tenancy instanceTenancy, String offeringType, Boolean includeMarketplace, Long minDuration, Long maxDuration, String nextToken, List<Filter> filters) throws Exception {
        // Tenancy goes by external name; every other argument is passed as given, null ones left
        // out.
        DescribeReservedInstancesOfferingsRequest request = new DescribeReservedInstancesOfferingsRequest()
                .withReservedInstancesOfferingIds(reservedInstancesOfferingIds).withInstanceType(instanceType)
                .withAvailabilityZone(availabilityZone).withProductDescription(productDescription)
                .withInstanceTenancy(instanceTenancy == null ? null : instanceTenancy.externalName())
                .withOfferingType(offeringType).withIncludeMarketplace(includeMarketplace).withMinDuration(minDuration)
                .withMaxDuration(maxDuration).withNextToken(nextToken).withFilters(filters(filters));
        DescribeReservedInstancesOfferingsResult result = call(request, ec2::describeReservedInstancesOfferings);
        List<ReservedInstancesOfferingDescription> offerings = new ArrayList<ReservedInstancesOfferingDescription>();
        for (ReservedInstancesOffering offering : result.getReservedInstancesOfferings()) {
            List<PricingDetailDescription> details = new ArrayList<PricingDetailDescription>();
            for (PricingDetail detail : offering.getPricingDetails()) {
                details.add(new PricingDetailDescription(detail.getCount(), detail.getPrice()));
            }
            offerings.add(new ReservedInstancesOfferingDescription(offering.getReservedInstancesOfferingId(),
                    offering.getAvailabilityZone(), offering.getInstanceType(), offering.getDuration(),
                    offering.getFixedPrice(), offering.getUsagePrice(), offering.getProductDescription(),
                    offering.getCurrencyCode(), offering.getInstanceTenancy(), offering.getOfferingType(),
                    recurringCharges(offering.getRecurringCharges()), details));
        }
        // The answer's next token is the third part of the pair, so a caller can ask for the next
        // page with it.
        return new RequestResultPair<List<ReservedInstancesOfferingDescription>>(offerings, requestId(request),
                result.getNextToken());
    }

    /** The service's recurring charges as this package shows them. */
    private static List<RecurringCharge> recurringCharges(List<com.amazonaws.services.ec2.model.RecurringCharge> charges) {
        List<RecurringCharge> result = new ArrayList<RecurringCharge>();
        // The list must not be null; each charge keeps frequency and amount.
        for (com.amazonaws.services.ec2.model.RecurringCharge charge : charges) {
            result.add(new RecurringCharge(charge.getFrequency(), charge.getAmount()));
        }
        return result;
    }

    public RequestResultPair<List<ReservedInstancesDescription>> describeReservedInstances(List<String> ids, List<Filter> filters) throws Exception {
        DescribeReservedInstancesRequest request = new DescribeReservedInstancesRequest().withReservedInstancesIds(ids)
                .withFilters(filters(filters));
        List<ReservedInstancesDescription> reservedInstances = new ArrayList<ReservedInstancesDescription>();
        for (ReservedInstances reserved : call(request, ec2::describeReservedInstances).getReservedInstances()) {
            // The last constructor argument is null, and recurring charges are added afterwards
            // through the public list.
            ReservedInstancesDescription description = new ReservedInstancesDescription(reserved.getReservedInstancesId(),
                    reserved.getAvailabilityZone(), reserved.getInstanceType(), reserved.getDuration(),
                    reserved.getFixedPrice(), reserved.getUsagePrice(), reserved.getProductDescription(),
                    calendar(reserved.getStart()), calendar(reserved.getEnd()), reserved.getInstanceCount(),
                    reserved.getCurrencyCode(), reserved.getInstanceTenancy(), reserved.getState(),
                    reserved.getOfferingType(), null);
            description.recurringCharges.addAll(recurringCharges(reserved.getRecurringCharges()));
            reservedInstances.add(description);
        }
        return new RequestResultPair<List<ReservedInstancesDescription>>(reservedInstances, requestId(request));
    }


    /** The fourth argument is the limit price's currency code, as PurchaseReservedInstancesOffering passes it. */
    public RequestResultPair<String> purchaseReservedInstancesOffering(String reservedInstancesOfferingId, int instanceCount, Double limitPrice, String currencyCode) throws Exception {
        // A limit price is sent only when limitPrice is given, and currencyCode only with it;
        // instanceCount is sent on every call.
        PurchaseReservedInstancesOfferingRequest request = new PurchaseReservedInstancesOfferingRequest()
                .withReservedInstancesOfferingId(reservedInstancesOfferingId).withInstanceCount(instanceCount)
                .withLimitPrice(limitPrice == null ? null : new ReservedInstanceLimitPrice().withAmount(limitPrice)
                        .withCurrencyCode(currencyCode));
        return new RequestResultPair<String>(call(request, ec2::purchaseReservedInstancesOffering).getReservedInstancesId(),
                requestId(request));
    }

    public RequestResultPair<String> modifyReservedInstances(List<String> reservedInstancesIds, List<ReservedInstancesConfigurationDescription> configurations, String clientToken) throws Exception {
        List<ReservedInstancesConfiguration> targets = new ArrayList<ReservedInstancesConfiguration>();
        // configurations must not be null; each target keeps zone, platform, count and type.
        for (ReservedInstancesConfigurationDescription configuration : configurations) {
            targets.add(new ReservedInstancesConfiguration().withAvailabilityZone(configuration.getAvailabilityZone())
                    .withPlatform(configuration.getPlatform()).withInstanceCount(configuration.getInstanceCount())
                    .withInstanceType(configuration.getInstanceType()));
        }
        ModifyReservedInstancesRequest request = new ModifyReservedInstancesRequest()
                .withReservedInstancesIds(reservedInstancesIds).withTargetConfigurations(targets)
                .withClientToken(clientToken);
        // The result is the modification's id.
        return new RequestResultPair<String>(call(request, ec2::modifyReservedInstances).getReservedInstancesModificationId(),
                requestId(request));
    }

    public RequestResultPair<List<ReservedInstancesModificationDescription>> describeReservedInstancesModifications(List<String> reservedInstancesModifications, String nextToken , List<Filter> filters) throws Exception {
        DescribeReservedInstancesModificationsRequest request = new DescribeReservedInstancesModificationsRequest()
                .withReservedInstancesModificationIds(reservedInstancesModifications).withNextToken(nextToken)
                .withFilters(filters(filters));
        DescribeReservedInstancesModificationsResult result = call(request, ec2::describeReservedInstancesModifications);
        List<ReservedInstancesModificationDescription> modifications = new ArrayList<ReservedInstancesModificationDescription>();
        for (ReservedInstancesModification modification : result.getReservedInstancesModifications()) {
            List<ReservedInstancesModificationResultDescription> results =
                    new ArrayList<ReservedInstancesModificationResultDescription>();
            // Each result pairs the target configuration with its reserved instances id.
            for (ReservedInstancesModificationResult modificationResult : modification.getModificationResults()) {
                ReservedInstancesConfiguration target = modificationResult.getTargetConfiguration();
                results.add(new ReservedInstancesModificationResultDescription(new ReservedInstancesConfigurationDescription(
                        target.getAvailabilityZone(), target.getPlatform(), target.getInstanceCount(),
                        target.getInstanceType()), modificationResult.getReservedInstancesId()));
            }
            modifications.add(new ReservedInstancesModificationDescription(modification.getReservedInstancesModificationId(),
                    modification.getClientToken(), modification.getCreateDate(), modification.getUpdateDate(),
                    modification.getEffectiveDate(), modification.getStatus(), modification.getStatusMessage(),
                    modification.getReservedInstancesIds(), results));
        }
        // The next token is returned for paging, as for offerings.
        return new RequestResultPair<List<ReservedInstancesModificationDescription>>(modifications, requestId(request),
                result.getNextToken());
    }

    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(String[] snapshotIds, List<Filter> filters)
            throws Exception {
        // Owners and restorable-by are null, so neither is sent.
        return describeSnapshots(list(snapshotIds), null, null, filters);
    }

    public RequestResultPair<List<MonitorInstance>> monitorInstances(String[] instanceIds) throws Exception {
        MonitorInstancesRequest request = new MonitorInstancesRequest().withInstanceIds(list(instanceIds));
        return new RequestResultPair<List<MonitorInstance>>(
                monitorings(call(request, ec2::monitorInstances).getInstanceMonitorings()), requestId(request));
    }

    private static List<MonitorInstance> monitorings(List<InstanceMonitoring> monitorings) {
        List<MonitorInstance> result = new ArrayList<MonitorInstance>();
        for (InstanceMonitoring monitoring : monitorings) {
            // valueOf needs the answer's state text to equal a MonitoringState constant name
            // exactly; another value throws IllegalArgumentException.
            result.add(new MonitorInstance(monitoring.getInstanceId(),
                    MonitorInstance.MonitoringState.valueOf(monitoring.getMonitoring().getState())));
        }
        return result;
    }

    public RequestResultPair<List<MonitorInstance>> unmonitorInstances(String[] instanceIds) throws Exception {
        UnmonitorInstancesRequest request = new UnmonitorInstancesRequest().withInstanceIds(list(instanceIds));
        return new RequestResultPair<List<MonitorInstance>>(
                monitorings(call(request, ec2::unmonitorInstances).getInstanceMonitorings()), requestId(request));
    }

    public RequestResultPair<Boolean> associateDhcpOptions(String dhcpOptionsId, String vpcId) throws Exception {
        AssociateDhcpOptionsRequest request = new AssociateDhcpOptionsRequest().withDhcpOptionsId(dhcpOptionsId)
                .withVpcId(vpcId);
        run(request, ec2::associateDhcpOptions);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<VpnGatewayAttachmentDescription> attachVpnGateway(String vpnGatewayId, String vpcId) throws Exception {
        AttachVpnGatewayRequest request = new AttachVpnGatewayRequest().withVpnGatewayId(vpnGatewayId).withVpcId(vpcId);
        VpcAttachment attachment = call(request, ec2::attachVpnGateway).getVpcAttachment();
        // Only the VPC id and state of the attachment are kept.
        return new RequestResultPair<VpnGatewayAttachmentDescription>(
                new VpnGatewayAttachmentDescription(attachment.getVpcId(), attachment.getState()), requestId(request));
    }

    public RequestResultPair<VpcDescription> createVpc(String cidrBlock, Tenancy instanceTenancy) throws Exception {
        // Tenancy goes by external name; null leaves it out.
        CreateVpcRequest request = new CreateVpcRequest().withCidrBlock(cidrBlock)
                .withInstanceTenancy(instanceTenancy == null ? null : instanceTenancy.externalName());
        return new RequestResultPair<VpcDescription>(vpc(call(request, ec2::createVpc).getVpc()), requestId(request));
    }

    private static VpcDescription vpc(Vpc vpc) {
        return new VpcDescription(vpc.getVpcId(), vpc.getState(), vpc.getCidrBlock(), vpc.getDhcpOptionsId(),
                vpc.getInstanceTenancy(), vpc.getIsDefault(), tags(vpc.getTags()));
    }

    public RequestResultPair<CustomerGatewayDescription> createCustomerGateway(String type, String ipAddress, Integer bgpAsn) throws Exception {
        // The ipAddress argument is sent as the public IP; bgpAsn is boxed.
        CreateCustomerGatewayRequest request = new CreateCustomerGatewayRequest().withType(type).withPublicIp(ipAddress)
                .withBgpAsn(bgpAsn);
        return new RequestResultPair<CustomerGatewayDescription>(
                customerGateway(call(request, ec2::createCustomerGateway).getCustomerGateway()), requestId(request));
    }

    private static CustomerGatewayDescription customerGateway(CustomerGateway gateway) {
        // The ASN comes back as text and is parsed with Integer.valueOf, so a value that is not a
        // decimal int throws NumberFormatException.
        return new CustomerGatewayDescription(gateway.getCustomerGatewayId(), gateway.getState(), gateway.getType(),
                gateway.getIpAddress(), Integer.valueOf(gateway.getBgpAsn()), tags(gateway.getTags()));
    }

    public RequestResultPair<DhcpOptionsDescription> createDhcpOptions(Map<String, List<String>> dhcpConfigurations) throws Exception {
        List<DhcpConfiguration> configurations = new ArrayList<DhcpConfiguration>();
        // Each map entry becomes one option, its key and values; the map must not be null.
        for (Map.Entry<String, List<String>> option : dhcpConfigurations.entrySet()) {
            configurations.add(new DhcpConfiguration().withKey(option.getKey()).withValues(option.getValue()));
        }
        CreateDhcpOptionsRequest request = new CreateDhcpOptionsRequest().withDhcpConfigurations(configurations);
        return new RequestResultPair<DhcpOptionsDescription>(
                dhcpOptions(call(request, ec2::createDhcpOptions).getDhcpOptions()), requestId(request));
    }

    private static DhcpOptionsDescription dhcpOptions(DhcpOptions options) {
        // LinkedHashMap keeps options in the answer's order; a key repeated in the answer keeps
        // only its last values.
        Map<String, List<String>> configuration = new LinkedHashMap<String, List<String>>();
        for (DhcpConfiguration option : options.getDhcpConfigurations()) {
            configuration.put(option.getKey(), option.getValues());
        }
        return new DhcpOptionsDescription(options.getDhcpOptionsId(), configuration, tags(options.getTags()));
    }

    public RequestResultPair<VpnConnectionDescription> createVpnConnection(String type, String customerGatewayId, String vpnGatewayId, Boolean staticRourtingOnly) throws Exception {
        // The static-routes option is attached on every call, holding null when the argument is
        // null.
        CreateVpnConnectionRequest request = new CreateVpnConnectionRequest().withType(type)
                .withCustomerGatewayId(customerGatewayId).withVpnGatewayId(vpnGatewayId)
                .withOptions(new VpnConnectionOptionsSpecification().withStaticRoutesOnly(staticRourtingOnly));
        return new RequestResultPair<VpnConnectionDescription>(
                vpnConnection(call(request, ec2::createVpnConnection).getVpnConnection()), requestId(request));
    }

    private static VpnConnectionDescription vpnConnection(VpnConnection connection) {
        // getOptions is dereferenced, so the answer must carry connection options; routes and
        // tunnel telemetry are copied one entry each.
        List<VpnRouteDescription> routes = new ArrayList<VpnRouteDescription>();
        for (VpnStaticRoute route : connection.getRoutes()) {
            routes.add(new VpnRouteDescription(route.getDestinationCidrBlock(), route.getSource(), route.getState()));
        }
        List<VgwTelemetryDescription> telemetry = new ArrayList<VgwTelemetryDescription>();
        for (VgwTelemetry tunnel : connection.getVgwTelemetry()) {
            telemetry.add(new VgwTelemetryDescription(tunnel.getOutsideIpAddress(), tunnel.getStatus(),
                    tunnel.getLastStatusChange(), tunnel.getStatusMessage(), tunnel.getAcceptedRouteCount()));
        }
        return new VpnConnectionDescription(connection.getVpnConnectionId(), connection.getState(),
                connection.getCustomerGatewayConfiguration(), connection.getType(), connection.getCustomerGatewayId(),
                connection.getVpnGatewayId(), connection.getOptions().getStaticRoutesOnly(), routes,
                tags(connection.getTags()), telemetry);
    }

    public RequestResultPair<VpnGatewayDescription> createVpnGateway(String type, String availabilityZone) throws Exception {
        CreateVpnGatewayRequest request = new CreateVpnGatewayRequest().withType(type)
                .withAvailabilityZone(availabilityZone);
        return new RequestResultPair<VpnGatewayDescription>(
                vpnGateway(call(request, ec2::createVpnGateway).getVpnGateway()), requestId(request));
    }

    private static VpnGatewayDescription vpnGateway(VpnGateway gateway) {
        List<VpnGatewayAttachmentDescription> attachments = new ArrayList<VpnGatewayAttachmentDescription>();
        // Attachments keep VPC id and state only.
        for (VpcAttachment attachment : gateway.getVpcAttachments()) {
            attachments.add(new VpnGatewayAttachmentDescription(attachment.getVpcId(), attachment.getState()));
        }
        return new VpnGatewayDescription(gateway.getVpnGatewayId(), gateway.getState(), gateway.getType(),
                gateway.getAvailabilityZone(), attachments, tags(gateway.getTags()));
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
        DeleteCustomerGatewayRequest request = new DeleteCustomerGatewayRequest().withCustomerGatewayId(customerGatewayId);
        run(request, ec2::deleteCustomerGateway);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteDhcpOptions(String dhcpOptionsId) throws Exception {
        DeleteDhcpOptionsRequest request = new DeleteDhcpOptionsRequest().withDhcpOptionsId(dhcpOptionsId);
        run(request, ec2::deleteDhcpOptions);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteVpnConnection(String vpnConnectionId) throws Exception {
        DeleteVpnConnectionRequest request = new DeleteVpnConnectionRequest().withVpnConnectionId(vpnConnectionId);
        run(request, ec2::deleteVpnConnection);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteVpnGateway(String vpnGatewayId) throws Exception {
        DeleteVpnGatewayRequest request = new DeleteVpnGatewayRequest().withVpnGatewayId(vpnGatewayId);
        run(request, ec2::deleteVpnGateway);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteSubnet(String subnetId) throws Exception {
        DeleteSubnetRequest request = new DeleteSubnetRequest().withSubnetId(subnetId);
        run(request, ec2::deleteSubnet);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<AccountAttribute>> describeAccountAttributes(String[] attributeNames) throws Exception {
        DescribeAccountAttributesRequest request = new DescribeAccountAttributesRequest()
                .withAttributeNames(list(attributeNames));
        List<AccountAttribute> attributes = new ArrayList<AccountAttribute>();
        for (com.amazonaws.services.ec2.model.AccountAttribute attribute
                : call(request, ec2::describeAccountAttributes).getAccountAttributes()) {
            // Values are flattened to their strings into a fresh list, so AccountAttribute never
            // receives null values here.
            List<String> values = new ArrayList<String>();
            for (AccountAttributeValue value : attribute.getAttributeValues()) {
                values.add(value.getAttributeValue());
            }
            attributes.add(new AccountAttribute(attribute.getAttributeName(), values));
        }
        return new RequestResultPair<List<AccountAttribute>>(attributes, requestId(request));
    }

    public RequestResultPair<Boolean> describeVpcAttribute(String vpcId, VpcAttributeType attribute) throws Exception {
        DescribeVpcAttributeRequest request = new DescribeVpcAttributeRequest().withVpcId(vpcId)
                .withAttribute(attribute.name());
        DescribeVpcAttributeResult result = call(request, ec2::describeVpcAttribute);
        // Any attribute other than enableDnsSupport reads the DNS hostnames flag.
        return new RequestResultPair<Boolean>(attribute == VpcAttributeType.enableDnsSupport
                ? result.getEnableDnsSupport() : result.getEnableDnsHostnames(), requestId(request));
    }

    public RequestResultPair<Boolean> modifyVpcAttribute(String vpcId, VpcAttributeType vpcAttribute, Boolean attributeValue) throws Exception {
        // Only the chosen attribute gets the value; the other stays null and unsent, so one
        // request changes one attribute.
        ModifyVpcAttributeRequest request = new ModifyVpcAttributeRequest().withVpcId(vpcId)
                .withEnableDnsSupport(vpcAttribute == VpcAttributeType.enableDnsSupport ? attributeValue : null)
                .withEnableDnsHostnames(vpcAttribute == VpcAttributeType.enableDnsHostnames ? attributeValue : null);
        run(request, ec2::modifyVpcAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<SpotInstanceRequestDescription>> requestSpotInstances(String spotPrice, String instanceCount, List<String> securityGroups, String type, String imageId, String keyName, String userData, String instanceType, String kernel, String ramdiskId, List<BlockDeviceMappingDescription> blockDeviceMappings, Boolean monitoring, Boolean ebsOptimized, String subnetId, List<NetworkInterfaceAttachmentRequestDescription> networkInterfaces, String availabilityZone, String placementGroup, GregorianCalendar validFrom, GregorianCalendar validUntil, String launchGroup, String availabilityZoneGroup, IamInstanceProfileRequestDescription iamInstanceProfile) throws Exception {
        // Security groups are sent as names only, without the id split runInstances makes; the
        // placement is attached on every call, even with both of its fields null.
        com.amazonaws.services.ec2.model.LaunchSpecification specification =
                new com.amazonaws.services.ec2.model.LaunchSpecification().withImageId(imageId).withKeyName(keyName)
                .withSecurityGroups(securityGroups).withUserData(userData).withInstanceType(instanceType)
                .withPlacement(new SpotPlacement().withAvailabilityZone(availabilityZone).withGroupName(placementGroup))
                .withKernelId(kernel).withRamdiskId(ramdiskId).withBlockDeviceMappings(blockDeviceMappings(blockDeviceMappings))
                .withMonitoringEnabled(monitoring).withSubnetId(subnetId)
                .withNetworkInterfaces(networkInterfaces(networkInterfaces))
                .withIamInstanceProfile(iamInstanceProfile == null ? null : new IamInstanceProfileSpecification()
                        .withArn(iamInstanceProfile.getArn()).withName(iamInstanceProfile.getName()))
                .withEbsOptimized(ebsOptimized);
        // instanceCount is text: "2" becomes 2, null leaves it out, and other text throws
        // NumberFormatException; validFrom and validUntil go through date.
        RequestSpotInstancesRequest request = new RequestSpotInstancesRequest().withSpotPrice(spotPrice)
                .withInstanceCount(instanceCount == null ? null : Integer.valueOf(instanceCount)).withType(type)
                .withValidFrom(date(validFrom)).withValidUntil(date(validUntil)).withLaunchGroup(launchGroup)
                .withAvailabilityZoneGroup(availabilityZoneGroup).withLaunchSpecification(specification);
        return new RequestResultPair<List<SpotInstanceRequestDescription>>(
                spotInstanceRequests(call(request, ec2::requestSpotInstances).getSpotInstanceRequests()),
                requestId(request));
    }

    /** The calendar's instant; null for null. */
    private static Date date(GregorianCalendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    /** The service's spot instance requests as this package shows them: valid-from goes to holdUntil. */
    private static List<SpotInstanceRequestDescription> spotInstanceRequests(List<SpotInstanceRequest> requests) {
        List<SpotInstanceRequestDescription> result = new ArrayList<SpotInstanceRequestDescription>();
        for (SpotInstanceRequest request : requests) {
            com.amazonaws.services.ec2.model.LaunchSpecification launch = request.getLaunchSpecification();
            // Keyed by virtual name: mappings sharing a virtual name, such as two EBS mappings
            // that both have none, keep only the last device name.
            Map<String, String> blockDeviceMapping = new HashMap<String, String>();
            if (launch.getBlockDeviceMappings() != null) {
                for (BlockDeviceMapping mapping : launch.getBlockDeviceMappings()) {
                    blockDeviceMapping.put(mapping.getVirtualName(), mapping.getDeviceName());
                }
            }
            IamInstanceProfileSpecification profile = launch.getIamInstanceProfile();
            // Null monitoring and EBS-optimized flags read as false; the twelfth argument is null
            // and getPlacement is read without a check.
            LaunchSpecification specification = new LaunchSpecification(launch.getImageId(), launch.getKeyName(),
                    launch.getSecurityGroups(), launch.getInstanceType(), blockDeviceMapping, launch.getKernelId(),
                    launch.getRamdiskId(), launch.getPlacement().getAvailabilityZone(),
                    Boolean.TRUE.equals(launch.getMonitoringEnabled()), Boolean.TRUE.equals(launch.getEbsOptimized()),
                    launch.getSubnetId(), null,
                    profile == null ? null : new IamInstanceProfileRequestDescription(profile.getArn(), profile.getName()));
            SpotInstanceStatus status = request.getStatus();
            // Two arguments are null; creation, valid-until and valid-from Dates pass as given,
            // and the status must be present since its fields are read without a check.
            result.add(new SpotInstanceRequestDescription(request.getSpotPrice(), request.getSpotInstanceRequestId(),
                    request.getState(), null, null, request.getType(), request.getInstanceId(), request.getLaunchGroup(),
                    request.getAvailabilityZoneGroup(), request.getCreateTime(), request.getValidUntil(),
                    request.getValidFrom(), request.getProductDescription(), specification, tags(request.getTags()),
                    request.getLaunchedAvailabilityZone(),
                    new SpotInstanceStatusDescription(status.getCode(), status.getMessage(), status.getUpdateTime())));
        }
        return result;
    }

    public RequestResultPair<List<SpotInstanceRequestDescription>> describeSpotInstanceRequests(String[] spotInstanceRequestIds, List<Filter> filters) throws Exception {
        DescribeSpotInstanceRequestsRequest request = new DescribeSpotInstanceRequestsRequest()
                .withSpotInstanceRequestIds(list(spotInstanceRequestIds)).withFilters(filters(filters));
        return new RequestResultPair<List<SpotInstanceRequestDescription>>(
                spotInstanceRequests(call(request, ec2::describeSpotInstanceRequests).getSpotInstanceRequests()),
                requestId(request));
    }

    public RequestResultPair<List<CancelSpotInstanceRequestDescription>> cancelSpotInstanceRequests(String[] spotInstanceRequestIds) throws Exception {
        CancelSpotInstanceRequestsRequest request = new CancelSpotInstanceRequestsRequest()
                .withSpotInstanceRequestIds(list(spotInstanceRequestIds));
        List<CancelSpotInstanceRequestDescription> cancelled = new ArrayList<CancelSpotInstanceRequestDescription>();
        // Each cancelled request keeps its id and its state after cancelling.
        for (CancelledSpotInstanceRequest item : call(request, ec2::cancelSpotInstanceRequests)
                .getCancelledSpotInstanceRequests()) {
            cancelled.add(new CancelSpotInstanceRequestDescription(item.getSpotInstanceRequestId(), item.getState()));
        }
        return new RequestResultPair<List<CancelSpotInstanceRequestDescription>>(cancelled, requestId(request));
    }

    public RequestResultPair<SpotPriceHistoryContainer> describeSpotPriceHistory(GregorianCalendar startTime, GregorianCalendar endTime, List<String> instanceTypes, List<String> productDescriptions, String availabilityZone, BigInteger maxResults, List<Filter> filters, String nextToken) throws Exception {
        // Start and end calendars become Dates; maxResults is narrowed to int as in
        // describeVolumeStatus.
        DescribeSpotPriceHistoryRequest request = new DescribeSpotPriceHistoryRequest().withStartTime(date(startTime))
                .withEndTime(date(endTime)).withInstanceTypes(instanceTypes).withProductDescriptions(productDescriptions)
                .withAvailabilityZone(availabilityZone).withMaxResults(maxResults == null ? null : maxResults.intValue())
                .withFilters(filters(filters)).withNextToken(nextToken);
        DescribeSpotPriceHistoryResult result = call(request, ec2::describeSpotPriceHistory);
        List<SpotPriceHistoryDescription> prices = new ArrayList<SpotPriceHistoryDescription>();
        for (SpotPrice price : result.getSpotPriceHistory()) {
            prices.add(new SpotPriceHistoryDescription(price.getInstanceType(), price.getProductDescription(),
                    price.getTimestamp(), price.getSpotPrice(), price.getAvailabilityZone()));
        }
        return new RequestResultPair<SpotPriceHistoryContainer>(new SpotPriceHistoryContainer(prices, result.getNextToken()),
                requestId(request));
    }

    public RequestResultPair<SpotDatafeedSubscription> createSpotDatafeedSubscription(String bucket, String prefix) throws Exception {
        CreateSpotDatafeedSubscriptionRequest request = new CreateSpotDatafeedSubscriptionRequest().withBucket(bucket)
                .withPrefix(prefix);
        return new RequestResultPair<SpotDatafeedSubscription>(
                subscription(call(request, ec2::createSpotDatafeedSubscription).getSpotDatafeedSubscription()),
                requestId(request));
    }

    /** The service's datafeed subscription as this package shows it. */
    private static SpotDatafeedSubscription subscription(
            com.amazonaws.services.ec2.model.SpotDatafeedSubscription subscription) {
        return new SpotDatafeedSubscription(subscription.getOwnerId(), subscription.getBucket(), subscription.getPrefix(),
                subscription.getState());
    }

    public RequestResultPair<SpotDatafeedSubscription> describeSpotDatafeedSubscription() throws Exception {
        DescribeSpotDatafeedSubscriptionRequest request = new DescribeSpotDatafeedSubscriptionRequest();
        return new RequestResultPair<SpotDatafeedSubscription>(
                subscription(call(request, ec2::describeSpotDatafeedSubscription).getSpotDatafeedSubscription()),
                requestId(request));
    }

    public RequestResultPair<Boolean> deleteSpotDatafeedSubscription() throws Exception {
        DeleteSpotDatafeedSubscriptionRequest request = new DeleteSpotDatafeedSubscriptionRequest();
        run(request, ec2::deleteSpotDatafeedSubscription);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<VpcDescription>> describeVpcs(Map<String, List<String>> filters, String ...vpcIds) throws Exception {
        // The Map filters overload applies here; the varargs ids go through list, so calling with
        // no ids sends an empty id list.
        DescribeVpcsRequest request = new DescribeVpcsRequest().withVpcIds(list(vpcIds)).withFilters(filters(filters));
        List<VpcDescription> vpcs = new ArrayList<VpcDescription>();
        for (Vpc vpc : call(request, ec2::describeVpcs).getVpcs()) {
            vpcs.add(vpc(vpc));
        }
        return new RequestResultPair<List<VpcDescription>>(vpcs, requestId(request));
    }

    /** Filters given as a map, filter name to values. */
    private static List<com.amazonaws.services.ec2.model.Filter> filters(Map<String, List<String>> filters) {
        // One SDK filter per entry, in the map's iteration order, with the values list shared.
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
        DescribeCustomerGatewaysRequest request = new DescribeCustomerGatewaysRequest()
                .withCustomerGatewayIds(list(customerGatewayIds)).withFilters(filters(filter));
        List<CustomerGatewayDescription> gateways = new ArrayList<CustomerGatewayDescription>();
        for (CustomerGateway gateway : call(request, ec2::describeCustomerGateways).getCustomerGateways()) {
            gateways.add(customerGateway(gateway));
        }
        return new RequestResultPair<List<CustomerGatewayDescription>>(gateways, requestId(request));
    }

    public RequestResultPair<List<DhcpOptionsDescription>> describeDhcpOptions(List<Filter> filters, String ...dhcpIds) throws Exception {
        // Takes a Filter list rather than a map, unlike the other VPC describe methods.
        DescribeDhcpOptionsRequest request = new DescribeDhcpOptionsRequest().withDhcpOptionsIds(list(dhcpIds))
                .withFilters(filters(filters));
        List<DhcpOptionsDescription> options = new ArrayList<DhcpOptionsDescription>();
        for (DhcpOptions option : call(request, ec2::describeDhcpOptions).getDhcpOptions()) {
            options.add(dhcpOptions(option));
        }
        return new RequestResultPair<List<DhcpOptionsDescription>>(options, requestId(request));
    }

    public RequestResultPair<List<VpnGatewayDescription>> describeVpnGateways(Map<String, List<String>> filters, String ...vpnGatewayIds) throws Exception {
        DescribeVpnGatewaysRequest request = new DescribeVpnGatewaysRequest().withVpnGatewayIds(list(vpnGatewayIds))
                .withFilters(filters(filters));
        List<VpnGatewayDescription> gateways = new ArrayList<VpnGatewayDescription>();
        for (VpnGateway gateway : call(request, ec2::describeVpnGateways).getVpnGateways()) {
            gateways.add(vpnGateway(gateway));
        }
        return new RequestResultPair<List<VpnGatewayDescription>>(gateways, requestId(request));
    }

    public RequestResultPair<List<VpnConnectionDescription>> describeVpnConnections(Map<String, List<String>> filters, String ...vpnConnectionIds) throws Exception {
        DescribeVpnConnectionsRequest request = new DescribeVpnConnectionsRequest()
                .withVpnConnectionIds(list(vpnConnectionIds)).withFilters(filters(filters));
        List<VpnConnectionDescription> connections = new ArrayList<VpnConnectionDescription>();
        for (VpnConnection connection : call(request, ec2::describeVpnConnections).getVpnConnections()) {
            connections.add(vpnConnection(connection));
        }
        return new RequestResultPair<List<VpnConnectionDescription>>(connections, requestId(request));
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
        DetachVpnGatewayRequest request = new DetachVpnGatewayRequest().withVpnGatewayId(vpnGatewayId).withVpcId(vpcId);
        run(request, ec2::detachVpnGateway);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> enableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception {
        EnableVgwRoutePropagationRequest request = new EnableVgwRoutePropagationRequest().withRouteTableId(routeTableId)
                .withGatewayId(gatewayId);
        run(request, ec2::enableVgwRoutePropagation);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> disableVgwRoutePropagation(String routeTableId, String gatewayId) throws Exception {
        DisableVgwRoutePropagationRequest request = new DisableVgwRoutePropagationRequest().withRouteTableId(routeTableId)
                .withGatewayId(gatewayId);
        run(request, ec2::disableVgwRoutePropagation);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> createVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock) throws Exception {
        CreateVpnConnectionRouteRequest request = new CreateVpnConnectionRouteRequest().withVpnConnectionId(vpnConnectionId)
                .withDestinationCidrBlock(destinationCidrBlock);
        run(request, ec2::createVpnConnectionRoute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> deleteVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock) throws Exception {
        DeleteVpnConnectionRouteRequest request = new DeleteVpnConnectionRouteRequest().withVpnConnectionId(vpnConnectionId)
                .withDestinationCidrBlock(destinationCidrBlock);
        run(request, ec2::deleteVpnConnectionRoute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<License>> describeLicenses(List<Filter> filters, String... licenseIds) throws Exception {
        DescribeLicensesRequest request = new DescribeLicensesRequest().withLicenseIds(list(licenseIds))
                .withFilters(filters(filters));
        List<License> licenses = new ArrayList<License>();
        for (com.amazonaws.services.ec2.model.License license : call(request, ec2::describeLicenses).getLicenses()) {
            // The fourth argument is null; capacities are appended to the license's capacityDetail
            // list after construction.
            License description = new License(license.getLicenseId(), license.getType(), license.getPool(), null);
            for (com.amazonaws.services.ec2.model.LicenseCapacity capacity : license.getCapacities()) {
                description.capacityDetail.add(new LicenseCapacity(capacity.getCapacity(), capacity.getInstanceCapacity(),
                        capacity.getState(), calendar(capacity.getEarliestAllowedDeactivationTime())));
            }
            licenses.add(description);
        }
        return new RequestResultPair<List<License>>(licenses, requestId(request));
    }

    public RequestResultPair<ActivateLicenseResponse> activateLicense(String licenseId, int capacity) throws Exception {
        ActivateLicenseRequest request = new ActivateLicenseRequest().withLicenseId(licenseId).withCapacity(capacity);
        // capacity is an int and sent on every call; the response object holds true once the call
        // has not thrown.
        run(request, ec2::activateLicense);
        return new RequestResultPair<ActivateLicenseResponse>(new ActivateLicenseResponse(true), requestId(request));
    }

    public RequestResultPair<DeactivateLicenseResponse> deactivateLicense(String licenseId, int capacity) throws Exception {
        DeactivateLicenseRequest request = new DeactivateLicenseRequest().withLicenseId(licenseId).withCapacity(capacity);
        run(request, ec2::deactivateLicense);
        return new RequestResultPair<DeactivateLicenseResponse>(new DeactivateLicenseResponse(true), requestId(request));
    }

    public RequestResultPair<Boolean> createTags(List<String> resources, List<TagType> tags) throws Exception {
        // sdkTags needs a non-null list; the same conversion serves deleteTags.
        CreateTagsRequest request = new CreateTagsRequest().withResources(resources).withTags(sdkTags(tags));
        run(request, ec2::createTags);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<List<TagDescription>> describeTags(List<Filter> filters) throws Exception {
        DescribeTagsRequest request = new DescribeTagsRequest().withFilters(filters(filters));
        List<TagDescription> tags = new ArrayList<TagDescription>();
        for (com.amazonaws.services.ec2.model.TagDescription tag : call(request, ec2::describeTags).getTags()) {
            // Each tag keeps resource id and type, key and value.
            tags.add(new TagDescription(tag.getResourceId(), tag.getResourceType(), tag.getKey(), tag.getValue()));
        }
        return new RequestResultPair<List<TagDescription>>(tags, requestId(request));
    }

    public List<ConversionTaskDescription> describeConversionTasks(String [] conversionTaskIds) throws Exception {
        // Returns the converted tasks only, with no request id.
        DescribeConversionTasksRequest request = new DescribeConversionTasksRequest()
                .withConversionTaskIds(list(conversionTaskIds));
        List<ConversionTaskDescription> tasks = new ArrayList<ConversionTaskDescription>();
        for (ConversionTask task : call(request, ec2::describeConversionTasks).getConversionTasks()) {
            tasks.add(conversionTask(task));
        }
        return tasks;
    }

    /** The task's volume or instance details, whichever it has. */
    private static ConversionTaskDescription conversionTask(ConversionTask task) {
        ImportVolumeTaskDetails volume = task.getImportVolume();
        ImportInstanceTaskDetails instance = task.getImportInstance();
        // Volume details are tested first, so a task with both kinds is reported as a volume
        // import; with neither, the task keeps only id, expiry, state and message.
        if (volume != null) {
            // The volume's size, a Long in the answer, is narrowed with intValue; image and volume
            // must both be present.
            return new ConversionTaskDescription(task.getConversionTaskId(), task.getExpirationTime(),
                    task.getState(), task.getStatusMessage(), new ImportVolumeConversionTask(
                            volume.getImage().getFormat(), volume.getImage().getSize(), volume.getVolume().getId(),
                            volume.getDescription(), volume.getAvailabilityZone(),
                            volume.getImage().getImportManifestUrl(), volume.getBytesConverted(),
                            volume.getVolume().getSize().intValue()));
        }
        if (instance != null) {
            List<ImportInstanceVolumeDetail> volumes = new ArrayList<ImportInstanceVolumeDetail>();
            // Each instance volume adds its own status and message to the fields a volume import
            // has.
            for (ImportInstanceVolumeDetailItem item : instance.getVolumes()) {
                volumes.add(new ImportInstanceVolumeDetail(item.getImage().getFormat(), item.getImage().getSize(),
                        item.getVolume().getId(), item.getDescription(), item.getAvailabilityZone(),
                        item.getImage().getImportManifestUrl(), item.getBytesConverted(),
                        item.getVolume().getSize().intValue(), item.getStatus(), item.getStatusMessage()));
            }
            return new ConversionTaskDescription(task.getConversionTaskId(), task.getExpirationTime(),
                    task.getState(), task.getStatusMessage(), new ImportInstanceConversionTask(
                            instance.getInstanceId(), instance.getPlatform(), volumes, instance.getDescription()));
        }
        return new ConversionTaskDescription(task.getConversionTaskId(), task.getExpirationTime(), task.getState(),
                task.getStatusMessage());
    }

    public ConversionTaskDescription describeConversionTask(String conversionTaskId) throws Exception {
        // Asks for one id and takes the first task; an answer with no task makes get(0) throw
        // IndexOutOfBoundsException.
        return describeConversionTasks(new String[] { conversionTaskId }).get(0);
    }

    public RequestResultPair<Boolean> deleteConversionTask(String conversionTaskId) throws Exception {
        // Sends a cancel request for the task and reports true once it has not thrown.
        CancelConversionTaskRequest request = new CancelConversionTaskRequest().withConversionTaskId(conversionTaskId);
        run(request, ec2::cancelConversionTask);
        return new RequestResultPair<Boolean>(true, requestId(request));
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
        // tags must not be null.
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

    /**
     * ImportVolume passes the zone, the description, the image's format, its manifest URL, its
     * size in bytes and the volume's size in GiB, in this order.
     */
    public ConversionTaskDescription importVolume(String availabilityZone, String description, String diskImageFormat, String manifestUrl, long diskImageSize, int volumeSize) throws Exception {
        // volumeSize is widened to long, the type VolumeDetail takes; the answer's task goes
        // through conversionTask and no request id is returned.
        ImportVolumeRequest request = new ImportVolumeRequest().withAvailabilityZone(availabilityZone)
                .withDescription(description)
                .withImage(new DiskImageDetail().withFormat(diskImageFormat).withImportManifestUrl(manifestUrl).withBytes(diskImageSize))
                .withVolume(new VolumeDetail().withSize((long) volumeSize));
        return conversionTask(call(request, ec2::importVolume).getConversionTask());
    }

    public RequestResultPair<KeyPairInfo> importKeyPair(String keyName, byte[] publicKeyMaterial) throws Exception {
        // The key bytes are decoded as UTF-8 text before sending; the answer carries no key
        // material, so null is stored.
        ImportKeyPairRequest request = new ImportKeyPairRequest().withKeyName(keyName)
                .withPublicKeyMaterial(new String(publicKeyMaterial, "UTF-8"));
        ImportKeyPairResult result = call(request, ec2::importKeyPair);
        return new RequestResultPair<KeyPairInfo>(new KeyPairInfo(result.getKeyName(), result.getKeyFingerprint(), null),
                requestId(request));
    }

    public RequestResultPair<ExportTaskDescription> createInstanceExportTask(String description, String instanceId, String targetEnvironemnt, String exportToS3Bucket, String exportToS3Prefix, String diskImageFormat, String containerFormat) throws Exception {
        // One S3 destination holds bucket, prefix and both formats; targetEnvironemnt is sent as
        // the target environment.
        CreateInstanceExportTaskRequest request = new CreateInstanceExportTaskRequest().withDescription(description)
                .withInstanceId(instanceId).withTargetEnvironment(targetEnvironemnt)
                .withExportToS3Task(new ExportToS3TaskSpecification().withS3Bucket(exportToS3Bucket)
                        .withS3Prefix(exportToS3Prefix).withDiskImageFormat(diskImageFormat)
                        .withContainerFormat(containerFormat));
        return new RequestResultPair<ExportTaskDescription>(
                exportTask(call(request, ec2::createInstanceExportTask).getExportTask()), requestId(request));
    }

    private static ExportTaskDescription exportTask(ExportTask task) {
        // Both details are dereferenced, so the answer must carry them; the destination's S3 key
        // is copied as it is.
        InstanceExportDetails source = task.getInstanceExportDetails();
        ExportToS3Task destination = task.getExportToS3Task();
        return new ExportTaskDescription(task.getExportTaskId(), task.getDescription(), task.getState(),
                task.getStatusMessage(),
                new ExportTaskSourceDescription(source.getInstanceId(), source.getTargetEnvironment()),
                new ExportTaskDestinationDescription(destination.getDiskImageFormat(),
                        destination.getContainerFormat(), destination.getS3Bucket(), destination.getS3Key()));
    }

    public RequestResultPair<List<ExportTaskDescription>> describeExportTasks(String[] taskIds) throws Exception {
        DescribeExportTasksRequest request = new DescribeExportTasksRequest().withExportTaskIds(list(taskIds));
        List<ExportTaskDescription> tasks = new ArrayList<ExportTaskDescription>();
        for (ExportTask task : call(request, ec2::describeExportTasks).getExportTasks()) {
            tasks.add(exportTask(task));
        }
        return new RequestResultPair<List<ExportTaskDescription>>(tasks, requestId(request));
    }

    public RequestResultPair<Boolean> cancelExportTask(String taskId) throws Exception {
        CancelExportTaskRequest request = new CancelExportTaskRequest().withExportTaskId(taskId);
        run(request, ec2::cancelExportTask);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    /**
     * One disk image: volume is its manifest URL, diskImageSize its size in bytes and volumeSize
     * the size in GiB of the volume it becomes. The service takes no volume id or device number.
     */
    public ConversionTaskDescription importInstance(String availabilityZone, String platform, String volume, String diskImageFormat, String diskImageSize, String volumeId, List<String> groupIds, String subnetId, String privateIpAddress, String imageArchitecture, Boolean monitoring, String instanceType, String userData, long volumeSize, int deviceNumber) throws Exception {
        // The placement is built only when a zone is given.
        ImportInstanceLaunchSpecification launch = new ImportInstanceLaunchSpecification()
                .withArchitecture(imageArchitecture).withGroupIds(groupIds).withUserData(userData)
                .withInstanceType(instanceType).withMonitoring(monitoring).withSubnetId(subnetId)
                .withPrivateIpAddress(privateIpAddress)
                .withPlacement(availabilityZone == null ? null : new Placement().withAvailabilityZone(availabilityZone));
        // diskImageSize is text parsed with Long.valueOf, so "1024" becomes 1024 and other text
        // throws NumberFormatException; exactly one disk image is sent.
        DiskImage image = new DiskImage()
                .withImage(new DiskImageDetail().withFormat(diskImageFormat).withImportManifestUrl(volume)
                        .withBytes(diskImageSize == null ? null : Long.valueOf(diskImageSize)))
                .withVolume(new VolumeDetail().withSize(volumeSize));
        ImportInstanceRequest request = new ImportInstanceRequest().withPlatform(platform)
                .withLaunchSpecification(launch).withDiskImages(Arrays.asList(image));
        // No request id; the conversion task is returned as conversionTask builds it.
        return conversionTask(call(request, ec2::importInstance).getConversionTask());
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
        // Associations and entries are read without null checks.
        for (NetworkAclAssociation association : acl.getAssociations()) {
            associations.add(new NetworkAclAssociationDescription(association.getNetworkAclAssociationId(),
                    association.getNetworkAclId(), association.getSubnetId()));
        }
        List<NetworkAclEntryDescription> entries = new ArrayList<NetworkAclEntryDescription>();
        for (NetworkAclEntry entry : acl.getEntries()) {
            IcmpTypeCode icmp = entry.getIcmpTypeCode();
            PortRange ports = entry.getPortRange();
            // IcmpTypeCodeDescription receives the code first, then the type; the ICMP and port
            // parts stay null when the entry has none.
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
        // allow picks the rule action text; an array shorter than two elements throws
        // ArrayIndexOutOfBoundsException in the helpers below.
        CreateNetworkAclEntryRequest request = new CreateNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withProtocol(protocol).withRuleAction(allow ? "allow" : "deny")
                .withCidrBlock(cidrBlock).withPortRange(portRange(portRange)).withIcmpTypeCode(icmpTypeCode(icmpTypeCode))
                .withEgress(egress);
        run(request, ec2::createNetworkAclEntry);
        // The returned entry is rebuilt from the arguments by networkAclEntry, not read from the
        // service.
        return new RequestResultPair<NetworkAclEntryDescription>(networkAclEntry(ruleNumber, protocol, allow, cidrBlock,
                portRange, icmpTypeCode, egress), requestId(request));
    }

    private static PortRange portRange(int[] portRange) {
        // {80, 443} becomes from 80 to 443; null leaves the range out.
        return portRange == null ? null : new PortRange().withFrom(portRange[0]).withTo(portRange[1]);
    }

    private static IcmpTypeCode icmpTypeCode(int[] icmpTypeCode) {
        // Element 0 is the type and element 1 the code.
        return icmpTypeCode == null ? null : new IcmpTypeCode().withType(icmpTypeCode[0]).withCode(icmpTypeCode[1]);
    }

    /** The entry as it was asked for. */
    private static NetworkAclEntryDescription networkAclEntry(int ruleNumber, String protocol, boolean allow,
            String cidrBlock, int[] portRange, int[] icmpTypeCode, boolean egress) {
        // Passes element 1 before element 0 to match IcmpTypeCodeDescription's code-then-type
        // order, as networkAcl does: {3, 4} gives code 4, type 3.
        return new NetworkAclEntryDescription(allow ? "allow" : "deny", cidrBlock,
                icmpTypeCode == null ? null : new IcmpTypeCodeDescription(icmpTypeCode[1], icmpTypeCode[0]),
                portRange == null ? null : new PortRangeDescription(portRange[0], portRange[1]), protocol, ruleNumber,
                egress);
    }

    public RequestResultPair<NetworkAclEntryDescription> replaceNetworkAclEntry(String networkAclId, int ruleNumber, String protocol, boolean allow, String cidrBlock, int[] portRange, int[] icmpTypeCode, boolean egress) throws Exception {
        // Same request fields as createNetworkAclEntry; the returned entry is again rebuilt from
        // the arguments.
        ReplaceNetworkAclEntryRequest request = new ReplaceNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withProtocol(protocol).withRuleAction(allow ? "allow" : "deny")
                .withCidrBlock(cidrBlock).withPortRange(portRange(portRange)).withIcmpTypeCode(icmpTypeCode(icmpTypeCode))
                .withEgress(egress);
        run(request, ec2::replaceNetworkAclEntry);
        return new RequestResultPair<NetworkAclEntryDescription>(networkAclEntry(ruleNumber, protocol, allow, cidrBlock,
                portRange, icmpTypeCode, egress), requestId(request));
    }

    public RequestResultPair<Boolean> deleteNetworkAclEntry(String networkAclId, int ruleNumber, boolean egress) throws Exception {
        // Rule number and direction together name the entry to delete.
        DeleteNetworkAclEntryRequest request = new DeleteNetworkAclEntryRequest().withNetworkAclId(networkAclId)
                .withRuleNumber(ruleNumber).withEgress(egress);
        run(request, ec2::deleteNetworkAclEntry);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<String> replaceNetworkAclAssociation(String associationId, String networkAclId) throws Exception {
        ReplaceNetworkAclAssociationRequest request = new ReplaceNetworkAclAssociationRequest()
                .withAssociationId(associationId).withNetworkAclId(networkAclId);
        // The new association id is the result.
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
        // Exactly one target field gets resourceId, chosen by routeResourceType: type instance
        // with "i-1" sets only the instance id.
        CreateRouteRequest request = new CreateRouteRequest().withRouteTableId(routeTableId)
                .withDestinationCidrBlock(destinationCidrBlock)
                .withGatewayId(routeResourceType == RouteResourceType.gateway ? resourceId : null)
                .withInstanceId(routeResourceType == RouteResourceType.instance ? resourceId : null)
                .withNetworkInterfaceId(routeResourceType == RouteResourceType.networkInterface ? resourceId : null)
                .withVpcPeeringConnectionId(routeResourceType == RouteResourceType.vpcPeeringConnection ? resourceId : null);
        run(request, ec2::createRoute);
        // The returned route is built from the arguments by route, not read from the service.
        return new RequestResultPair<RouteDescription>(route(destinationCidrBlock, resourceId, routeResourceType),
                requestId(request));
    }

    /** The route as it was asked for. */
    private static RouteDescription route(String destinationCidrBlock, String resourceId, RouteResourceType type) {
        // Any type not listed, such as vpcPeeringConnection, takes the default branch; the third
        // factory argument is null in every branch.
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
        // Same single-target choice as createRoute.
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
        // The result is the new association id.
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
            // Each route copies all its target fields, including the prefix list id, whichever are
            // null.
            routes.add(new RouteDescription(route.getDestinationCidrBlock(), route.getGatewayId(),
                    route.getDestinationPrefixListId(), route.getInstanceId(), route.getNetworkInterfaceId(),
                    route.getVpcPeeringConnectionId(), route.getState(), route.getOrigin()));
        }
        List<PropagatingVgwDescription> propagatingVgws = new ArrayList<PropagatingVgwDescription>();
        for (PropagatingVgw propagatingVgw : table.getPropagatingVgws()) {
            propagatingVgws.add(new PropagatingVgwDescription(propagatingVgw.getGatewayId()));
        }
        return new RouteTableDescription(table.getRouteTableId(), associations, routes, table.getVpcId(),
                tags(table.getTags()), propagatingVgws);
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
        // Tags come first in the constructor, then attachments, then the id.
        return new InternetGatewayDescription(tags(gateway.getTags()), attachments, gateway.getInternetGatewayId());
    }

    public RequestResultPair<InternetGatewayDescription> createInternetGateway() throws Exception {
        CreateInternetGatewayRequest request = new CreateInternetGatewayRequest();
        return new RequestResultPair<InternetGatewayDescription>(
                internetGateway(call(request, ec2::createInternetGateway).getInternetGateway()), requestId(request));
    }

    public RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, Integer maxResults, List<Filter> filters, Boolean includeAllInstances, String nextToken) throws Exception {
        // maxResults is an Integer here and passed as is; a null includeAllInstances leaves it
        // out.
        DescribeInstanceStatusRequest request = new DescribeInstanceStatusRequest().withInstanceIds(list(instanceIds))
                .withMaxResults(maxResults).withFilters(filters(filters)).withIncludeAllInstances(includeAllInstances)
                .withNextToken(nextToken);
        DescribeInstanceStatusResult result = call(request, ec2::describeInstanceStatus);
        List<InstanceStatusDescription> statuses = new ArrayList<InstanceStatusDescription>();
        for (InstanceStatus status : result.getInstanceStatuses()) {
            List<Event> events = new ArrayList<Event>();
            for (InstanceStatusEvent event : status.getEvents()) {
                events.add(new Event(event.getCode(), event.getDescription(), calendar(event.getNotBefore()),
                        calendar(event.getNotAfter())));
            }
            // Instance status and system status both go through summary, so both must be present
            // in the answer.
            statuses.add(new InstanceStatusDescription(status.getInstanceId(), status.getAvailabilityZone(),
                    new InstanceStateDescription(status.getInstanceState().getName(), status.getInstanceState().getCode()),
                    summary(status.getInstanceStatus()), summary(status.getSystemStatus()), events));
        }
        return new RequestResultPair<InstanceStatusContainer>(new InstanceStatusContainer(statuses, result.getNextToken()),
                requestId(request));
    }

    private static InstanceStatusSummaryDescription summary(InstanceStatusSummary summary) {
        List<InstanceStatusDetail> details = new ArrayList<InstanceStatusDetail>();
        // Each detail keeps name, status and impaired-since time as a local Calendar, null when
        // absent.
        for (InstanceStatusDetails detail : summary.getDetails()) {
            details.add(new InstanceStatusDetail(detail.getName(), detail.getStatus(), calendar(detail.getImpairedSince())));
        }
        return new InstanceStatusSummaryDescription(summary.getStatus(), details);
    }

    public RequestResultPair<Boolean> reportInstanceStatus(String[] instanceIds, String status, XMLGregorianCalendar startTime, XMLGregorianCalendar endTime, String[] reasonCodes, String description) throws Exception {
        // XMLGregorianCalendar times go through toGregorianCalendar to Dates, keeping the instant;
        // null times stay unsent.
        ReportInstanceStatusRequest request = new ReportInstanceStatusRequest().withInstances(list(instanceIds))
                .withStatus(status).withStartTime(startTime == null ? null : startTime.toGregorianCalendar().getTime())
                .withEndTime(endTime == null ? null : endTime.toGregorianCalendar().getTime())
                .withReasonCodes(list(reasonCodes)).withDescription(description);
        run(request, ec2::reportInstanceStatus);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<NetworkInterfaceDescription> createNetworkInterface(String subnetId,
            String networkInterfaceDescription, Collection<String> groupIds, String privateIpAddress,
            Collection<String> additionalPrivateIpAddresses, Integer secondaryPrivateIpAddressCount) throws Exception {
        // Collections are copied into new ArrayLists; null ones stay null and are left out.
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
        // The seventh and eighth arguments are null; groups, attachment and addresses come from
        // the helpers.
        return new NetworkInterfaceDescription(nic.getNetworkInterfaceId(), nic.getDescription(), nic.getSubnetId(),
                nic.getVpcId(), nic.getAvailabilityZone(), nic.getOwnerId(), null, null, nic.getStatus(),
                nic.getMacAddress(), nic.getPrivateIpAddress(), nic.getPrivateDnsName(), nic.getSourceDestCheck(),
                groups(nic.getGroups()), attachment(nic.getAttachment()), addresses, tags(nic.getTags()));
    }

    private static List<GroupDescription> groups(List<GroupIdentifier> groups) {
        // The list must not be null; describeNetworkInterfaceAttribute checks before calling, the
        // other callers do not.
        List<GroupDescription> result = new ArrayList<GroupDescription>();
        for (GroupIdentifier group : groups) {
            result.add(new GroupDescription(group.getGroupId(), group.getGroupName()));
        }
        return result;
    }

    private static NetworkInterfaceAttachmentDescription attachment(NetworkInterfaceAttachment attachment) {
        // Overload for interface attachments: null gives null, otherwise instance, attachment id,
        // status and delete flag.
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
        // The new attachment id is the result; detachNetworkInterface takes it later.
        return new RequestResultPair<String>(call(request, ec2::attachNetworkInterface).getAttachmentId(),
                requestId(request));
    }

    public RequestResultPair<Boolean> detachNetworkInterface(String attachmentId, boolean force) throws Exception {
        // force is primitive, so it is sent on every call.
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
        // No default branch: a type without a case sends only the interface id.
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
                // getGroupdIds supplies the group list sent.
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
        // The enum name is sent as the attribute name.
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
        // Attachment, description, groups and the source/dest flag are all copied, whichever was
        // asked; groups are converted only when the answer has them.
        return new RequestResultPair<NetworkInterfaceAttributeDescription>(new NetworkInterfaceAttributeDescription(
                result.getNetworkInterfaceId(), networkInterfaceAttributeType, attachment(result.getAttachment()),
                result.getDescription(), result.getGroups() == null ? null : groups(result.getGroups()),
                result.getSourceDestCheck()), requestId(request));
    }

    public RequestResultPair<String> copyImage(String sourceRegion, String sourceImageId, String name, String description, String clientToken) throws Exception {
        CopyImageRequest request = new CopyImageRequest().withSourceRegion(sourceRegion).withSourceImageId(sourceImageId)
                .withName(name).withDescription(description).withClientToken(clientToken);
        // The new image id is the result; clientToken may be null.
        return new RequestResultPair<String>(call(request, ec2::copyImage).getImageId(), requestId(request));
    }

    public RequestResultPair<VpcPeeringConnection> acceptVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        AcceptVpcPeeringConnectionRequest request = new AcceptVpcPeeringConnectionRequest()
                .withVpcPeeringConnectionId(vpcPeeringConnectionId);
        // The SDK's own connection object is returned, with no conversion.
        return new RequestResultPair<VpcPeeringConnection>(
                call(request, ec2::acceptVpcPeeringConnection).getVpcPeeringConnection(), requestId(request));
    }

    public RequestResultPair<VpcPeeringConnection> createVpcPeeringConnection(String vpcId, String peerVpcId, String peerOwnerId) throws Exception {
        CreateVpcPeeringConnectionRequest request = new CreateVpcPeeringConnectionRequest().withVpcId(vpcId)
                .withPeerVpcId(peerVpcId).withPeerOwnerId(peerOwnerId);
        return new RequestResultPair<VpcPeeringConnection>(
                call(request, ec2::createVpcPeeringConnection).getVpcPeeringConnection(), requestId(request));
    }

    public RequestResultPair<List<VpcPeeringConnection>> describeVpcPeeringConnections(Map<String, List<String>> filters, String... vpcPeeringConnectionIds) throws Exception {
        DescribeVpcPeeringConnectionsRequest request = new DescribeVpcPeeringConnectionsRequest()
                .withVpcPeeringConnectionIds(list(vpcPeeringConnectionIds)).withFilters(filters(filters));
        return new RequestResultPair<List<VpcPeeringConnection>>(
                call(request, ec2::describeVpcPeeringConnections).getVpcPeeringConnections(), requestId(request));
    }

    public RequestResultPair<Boolean> deleteVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        DeleteVpcPeeringConnectionRequest request = new DeleteVpcPeeringConnectionRequest()
                .withVpcPeeringConnectionId(vpcPeeringConnectionId);
        // Unlike deleteVpc, the service's own return flag is passed on rather than a fixed true.
        return new RequestResultPair<Boolean>(call(request, ec2::deleteVpcPeeringConnection).getReturn(),
                requestId(request));
    }

    public RequestResultPair<Boolean> rejectVpcPeeringConnection(String vpcPeeringConnectionId) throws Exception {
        RejectVpcPeeringConnectionRequest request = new RejectVpcPeeringConnectionRequest()
                .withVpcPeeringConnectionId(vpcPeeringConnectionId);
        return new RequestResultPair<Boolean>(call(request, ec2::rejectVpcPeeringConnection).getReturn(),
                requestId(request));
    }

    /** The one subnet attribute is mapPublicIpOnLaunch. */
    public RequestResultPair<Boolean> modifySubnetAttribute(String subnetId, SubnetAttribute<?> subnetAttribute) throws Exception {
        // The value must be a Boolean; another type throws ClassCastException before anything is
        // sent.
        ModifySubnetAttributeRequest request = new ModifySubnetAttributeRequest().withSubnetId(subnetId)
                .withMapPublicIpOnLaunch((Boolean) subnetAttribute.getValue());
        run(request, ec2::modifySubnetAttribute);
        return new RequestResultPair<Boolean>(true, requestId(request));
    }

    public RequestResultPair<Boolean> enableVpcClassicLink(String vpcId) throws Exception {
        EnableVpcClassicLinkRequest request = new EnableVpcClassicLinkRequest().withVpcId(vpcId);
        // The service's return flag is passed on.
        return new RequestResultPair<Boolean>(call(request, ec2::enableVpcClassicLink).getReturn(), requestId(request));
    }

    public RequestResultPair<Boolean> disableVpcClassicLink(String vpcId) throws Exception {
        DisableVpcClassicLinkRequest request = new DisableVpcClassicLinkRequest().withVpcId(vpcId);
        return new RequestResultPair<Boolean>(call(request, ec2::disableVpcClassicLink).getReturn(), requestId(request));
    }

    public RequestResultPair<Boolean> attachClassicLinkVpc(String instanceId, String vpcId, String[] groupIds) throws Exception {
        // A null groupIds array leaves groups out.
        AttachClassicLinkVpcRequest request = new AttachClassicLinkVpcRequest().withInstanceId(instanceId)
                .withVpcId(vpcId).withGroups(list(groupIds));
        return new RequestResultPair<Boolean>(call(request, ec2::attachClassicLinkVpc).getReturn(), requestId(request));
    }

    public RequestResultPair<Boolean> detachClassicLinkVpc(String instanceId, String vpcId) throws Exception {
        DetachClassicLinkVpcRequest request = new DetachClassicLinkVpcRequest().withInstanceId(instanceId)
                .withVpcId(vpcId);
        return new RequestResultPair<Boolean>(call(request, ec2::detachClassicLinkVpc).getReturn(), requestId(request));
    }

    public RequestResultPair<List<ClassicLinkInstance>> describeClassicLinkInstances(String[] instanceIds, List<Filter> filters, String nextToken) throws Exception {
        DescribeClassicLinkInstancesRequest request = new DescribeClassicLinkInstancesRequest()
                .withInstanceIds(list(instanceIds)).withFilters(filters(filters)).withNextToken(nextToken);
        DescribeClassicLinkInstancesResult result = call(request, ec2::describeClassicLinkInstances);
        // The SDK instances are returned as they are, with the next token for paging.
        return new RequestResultPair<List<ClassicLinkInstance>>(result.getInstances(), requestId(request),
                result.getNextToken());
    }

    public RequestResultPair<List<VpcClassicLink>> describeVpcClassicLink(String[] vpcIds, List<Filter> filters) throws Exception {
        DescribeVpcClassicLinkRequest request = new DescribeVpcClassicLinkRequest().withVpcIds(list(vpcIds))
                .withFilters(filters(filters));
        return new RequestResultPair<List<VpcClassicLink>>(call(request, ec2::describeVpcClassicLink).getVpcs(),
                requestId(request));
    }

    public RequestResultPair<VpcEndpoint> createVpcEndpoint(String vpcId, String serviceName, String[] routeTableIds, String policyDocument, String clientToken) throws Exception {
        // Route tables, policy document and client token may each be null and are then left out.
        CreateVpcEndpointRequest request = new CreateVpcEndpointRequest().withVpcId(vpcId).withServiceName(serviceName)
                .withRouteTableIds(list(routeTableIds)).withPolicyDocument(policyDocument).withClientToken(clientToken);
        return new RequestResultPair<VpcEndpoint>(call(request, ec2::createVpcEndpoint).getVpcEndpoint(),
                requestId(request));
    }

    public RequestResultPair<List<VpcEndpoint>> describeVpcEndpoints(String[] vpcEndpointIds, List<Filter> filters, Integer maxResults, String nextToken) throws Exception {
        DescribeVpcEndpointsRequest request = new DescribeVpcEndpointsRequest().withVpcEndpointIds(list(vpcEndpointIds))
                .withFilters(filters(filters)).withMaxResults(maxResults).withNextToken(nextToken);
        DescribeVpcEndpointsResult result = call(request, ec2::describeVpcEndpoints);
        return new RequestResultPair<List<VpcEndpoint>>(result.getVpcEndpoints(), requestId(request),
                result.getNextToken());
    }

    public RequestResultPair<List<UnsuccessfulItem>> deleteVpcEndpoints(String[] vpcEndpointIds) throws Exception {
        DeleteVpcEndpointsRequest request = new DeleteVpcEndpointsRequest().withVpcEndpointIds(list(vpcEndpointIds));
        // Only the items the service could not delete are returned.
        return new RequestResultPair<List<UnsuccessfulItem>>(call(request, ec2::deleteVpcEndpoints).getUnsuccessful(),
                requestId(request));
    }

    public RequestResultPair<Boolean> modifyVpcEndpoint(String vpcEndpointId, String[] addRouteTableIds, String[] removeRouteTableIds, String policyDocument, Boolean resetPolicy) throws Exception {
        // Route tables to add and to remove are separate arrays; a null resetPolicy leaves it out.
        ModifyVpcEndpointRequest request = new ModifyVpcEndpointRequest().withVpcEndpointId(vpcEndpointId)
                .withAddRouteTableIds(list(addRouteTableIds)).withRemoveRouteTableIds(list(removeRouteTableIds))
                .withPolicyDocument(policyDocument).withResetPolicy(resetPolicy);
        return new RequestResultPair<Boolean>(call(request, ec2::modifyVpcEndpoint).getReturn(), requestId(request));
    }

    public RequestResultPair<List<String>> describeVpcEndpointServices(Integer maxResults, String nextToken) throws Exception {
        DescribeVpcEndpointServicesRequest request = new DescribeVpcEndpointServicesRequest().withMaxResults(maxResults)
                .withNextToken(nextToken);
        DescribeVpcEndpointServicesResult result = call(request, ec2::describeVpcEndpointServices);
        // Service names come back as plain strings with the next token.
        return new RequestResultPair<List<String>>(result.getServiceNames(), requestId(request), result.getNextToken());
    }

    public RequestResultPair<List<PrefixList>> describePrefixLists(String[] prefixListIds, List<Filter> filters, Integer maxResults, String nextToken) throws Exception {
        DescribePrefixListsRequest request = new DescribePrefixListsRequest().withPrefixListIds(list(prefixListIds))
                .withFilters(filters(filters)).withMaxResults(maxResults).withNextToken(nextToken);
        DescribePrefixListsResult result = call(request, ec2::describePrefixLists);
        // Prefix lists are returned as SDK objects with the next token.
        return new RequestResultPair<List<PrefixList>>(result.getPrefixLists(), requestId(request), result.getNextToken());
    }
}
