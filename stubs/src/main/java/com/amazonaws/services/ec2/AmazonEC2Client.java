// Stand-in for the vendor SDK's AmazonEC2Client (see README.md, "Stand-ins"). It sends each
// request object to the EC2 stand-in server at its endpoint as one HTTP POST (Java
// serialization) and returns the result object, or throws the AmazonServiceException, that comes
// back. One method per operation the project calls.
package com.amazonaws.services.ec2;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.ec2.model.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.Header;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Unlike the SDK's client, this stub sends no signed query-protocol request and parses no XML.
 * Each operation method passes its request object to invoke, which posts it Java-serialized and
 * returns whatever object the answer deserializes to.
 */
public class AmazonEC2Client {
    /** Header of the request that asks for a dry run, and of the answer that names the request id. */
    public static final String DRY_RUN_HEADER = "X-Dry-Run";
    public static final String REQUEST_ID_HEADER = "x-amzn-RequestId";

    private final CloseableHttpClient http;
    private final Map<AmazonWebServiceRequest, ResponseMetadata> responseMetadata =
            new WeakHashMap<AmazonWebServiceRequest, ResponseMetadata>();
    private String endpoint = "https://ec2.amazonaws.com";
    /** The last endpoint given that is not on the service's host names: the stand-in. */
    private String standIn;

    /**
     * Only the user agent, the timeouts and gzip are taken from config. The credentials, the proxy
     * settings and the signer override are not used, unlike the SDK, which signs every request and
     * connects through the configured proxy.
     */
    public AmazonEC2Client(AWSCredentials credentials, ClientConfiguration config) {
        HttpClientBuilder builder = HttpClientBuilder.create()
                .setUserAgent(config.getUserAgent())
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(config.getConnectionTimeout())
                        .setSocketTimeout(config.getSocketTimeout()).build());
        if (!config.useGzip()) {
            builder.disableContentCompression();
        }
        this.http = builder.build();
    }

    /** A host name alone is reached over https. */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        if (!serviceHost(this.endpoint)) {
            standIn = this.endpoint;
        }
    }

    /**
     * The service's host names (another region's endpoint, as CopySnapshot uses) are sent to the
     * stand-in given before, as a name resolver that mapped them to it would: it serves every region.
     */
    private static boolean serviceHost(String url) {
        return url.matches("https?://[^/]*\\.amazonaws\\.com(\\.cn)?(:\\d+)?(/.*)?");
    }

    public synchronized ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        return responseMetadata.get(request);
    }

    /**
     * Asks the service whether the request would succeed. The service answers a dry run with an
     * error: DryRunOperation when it would have succeeded, UnauthorizedOperation when the caller
     * may not do it; any other error is thrown.
     */
    public <X extends AmazonWebServiceRequest> DryRunResult<X> dryRun(DryRunSupportedRequest<X> request) {
        try {
            // The dry run goes as an X-Dry-Run header on the serialized request, where the SDK
            // sets the request's DryRun parameter.
            send((AmazonWebServiceRequest) request, true);
        } catch (AmazonServiceException e) {
            if ("DryRunOperation".equals(e.getErrorCode())) {
                return new DryRunResult<X>(true, e);
            }
            if ("UnauthorizedOperation".equals(e.getErrorCode())) {
                return new DryRunResult<X>(false, e);
            }
            throw e;
        }
        throw new AmazonClientException("The service carried out a request sent as a dry run");
    }

    private Object send(AmazonWebServiceRequest request, boolean dryRun) {
        // Once a non-service endpoint has been given, every service host name is replaced by it.
        // Before that, a service URL is posted to as it stands.
        HttpPost post = new HttpPost(standIn != null && serviceHost(endpoint) ? standIn : endpoint);
        if (dryRun) {
            post.setHeader(DRY_RUN_HEADER, "true");
        }
        Object answer;
        try {
            // The request object itself is the body. The answer body must hold one Java-serialized
            // object: a result, or an AmazonServiceException built by the server.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(request);
            }
            post.setEntity(new ByteArrayEntity(bytes.toByteArray()));
            try (CloseableHttpResponse response = http.execute(post)) {
                Header requestId = response.getFirstHeader(REQUEST_ID_HEADER);
                synchronized (this) {
                    // The request id is cached before the body is read. So an error answer also
                    // leaves metadata for its request, and a missing header caches a null id.
                    responseMetadata.put(request, new ResponseMetadata(requestId == null ? null : requestId.getValue()));
                }
                byte[] body = EntityUtils.toByteArray(response.getEntity());
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(body))) {
                    answer = in.readObject();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        }
        if (answer instanceof AmazonServiceException) {
            // The exception is thrown as the server built it, with whatever code, status and
            // request id it set. The SDK instead builds the exception from the error response it
            // receives.
            throw (AmazonServiceException) answer;
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private <T> T invoke(AmazonWebServiceRequest request) {
        // There is no type check here. An answer of the wrong class fails with ClassCastException
        // in the typed operation method that returns it.
        return (T) send(request, false);
    }

    public AcceptVpcPeeringConnectionResult acceptVpcPeeringConnection(AcceptVpcPeeringConnectionRequest request) { return invoke(request); }
    /**
     * Operations declared void read the answer and drop it, so only a thrown error reaches the
     * caller.
     */
    public void activateLicense(ActivateLicenseRequest request) { invoke(request); }
    public AllocateAddressResult allocateAddress(AllocateAddressRequest request) { return invoke(request); }
    public void assignPrivateIpAddresses(AssignPrivateIpAddressesRequest request) { invoke(request); }
    public AssociateAddressResult associateAddress(AssociateAddressRequest request) { return invoke(request); }
    public void associateDhcpOptions(AssociateDhcpOptionsRequest request) { invoke(request); }
    public AssociateRouteTableResult associateRouteTable(AssociateRouteTableRequest request) { return invoke(request); }
    public AttachClassicLinkVpcResult attachClassicLinkVpc(AttachClassicLinkVpcRequest request) { return invoke(request); }
    public void attachInternetGateway(AttachInternetGatewayRequest request) { invoke(request); }
    public AttachNetworkInterfaceResult attachNetworkInterface(AttachNetworkInterfaceRequest request) { return invoke(request); }
    public AttachVolumeResult attachVolume(AttachVolumeRequest request) { return invoke(request); }
    public AttachVpnGatewayResult attachVpnGateway(AttachVpnGatewayRequest request) { return invoke(request); }
    public void authorizeSecurityGroupEgress(AuthorizeSecurityGroupEgressRequest request) { invoke(request); }
    public void authorizeSecurityGroupIngress(AuthorizeSecurityGroupIngressRequest request) { invoke(request); }
    public BundleInstanceResult bundleInstance(BundleInstanceRequest request) { return invoke(request); }
    public CancelBundleTaskResult cancelBundleTask(CancelBundleTaskRequest request) { return invoke(request); }
    public void cancelConversionTask(CancelConversionTaskRequest request) { invoke(request); }
    public void cancelExportTask(CancelExportTaskRequest request) { invoke(request); }
    public CancelReservedInstancesListingResult cancelReservedInstancesListing(CancelReservedInstancesListingRequest request) { return invoke(request); }
    public CancelSpotInstanceRequestsResult cancelSpotInstanceRequests(CancelSpotInstanceRequestsRequest request) { return invoke(request); }
    public ConfirmProductInstanceResult confirmProductInstance(ConfirmProductInstanceRequest request) { return invoke(request); }
    public CopyImageResult copyImage(CopyImageRequest request) { return invoke(request); }
    /**
     * A client whose endpoint is another region's service host still posts this request to the
     * remembered non-service endpoint, if one was set before.
     */
    public CopySnapshotResult copySnapshot(CopySnapshotRequest request) { return invoke(request); }
    public CreateCustomerGatewayResult createCustomerGateway(CreateCustomerGatewayRequest request) { return invoke(request); }
    public CreateDhcpOptionsResult createDhcpOptions(CreateDhcpOptionsRequest request) { return invoke(request); }
    public CreateImageResult createImage(CreateImageRequest request) { return invoke(request); }
    public CreateInstanceExportTaskResult createInstanceExportTask(CreateInstanceExportTaskRequest request) { return invoke(request); }
    public CreateInternetGatewayResult createInternetGateway(CreateInternetGatewayRequest request) { return invoke(request); }
    public CreateKeyPairResult createKeyPair(CreateKeyPairRequest request) { return invoke(request); }
    public CreateNetworkAclResult createNetworkAcl(CreateNetworkAclRequest request) { return invoke(request); }
    public void createNetworkAclEntry(CreateNetworkAclEntryRequest request) { invoke(request); }
    public CreateNetworkInterfaceResult createNetworkInterface(CreateNetworkInterfaceRequest request) { return invoke(request); }
    public void createPlacementGroup(CreatePlacementGroupRequest request) { invoke(request); }
    public CreateReservedInstancesListingResult createReservedInstancesListing(CreateReservedInstancesListingRequest request) { return invoke(request); }
    public void createRoute(CreateRouteRequest request) { invoke(request); }
    public CreateRouteTableResult createRouteTable(CreateRouteTableRequest request) { return invoke(request); }
    public CreateSecurityGroupResult createSecurityGroup(CreateSecurityGroupRequest request) { return invoke(request); }
    public CreateSnapshotResult createSnapshot(CreateSnapshotRequest request) { return invoke(request); }
    public CreateSpotDatafeedSubscriptionResult createSpotDatafeedSubscription(CreateSpotDatafeedSubscriptionRequest request) { return invoke(request); }
    public CreateSubnetResult createSubnet(CreateSubnetRequest request) { return invoke(request); }
    public void createTags(CreateTagsRequest request) { invoke(request); }
    public CreateVolumeResult createVolume(CreateVolumeRequest request) { return invoke(request); }
    public CreateVpcResult createVpc(CreateVpcRequest request) { return invoke(request); }
    public CreateVpcEndpointResult createVpcEndpoint(CreateVpcEndpointRequest request) { return invoke(request); }
    public CreateVpcPeeringConnectionResult createVpcPeeringConnection(CreateVpcPeeringConnectionRequest request) { return invoke(request); }
    public CreateVpnConnectionResult createVpnConnection(CreateVpnConnectionRequest request) { return invoke(request); }
    public void createVpnConnectionRoute(CreateVpnConnectionRouteRequest request) { invoke(request); }
    public CreateVpnGatewayResult createVpnGateway(CreateVpnGatewayRequest request) { return invoke(request); }
    public void deactivateLicense(DeactivateLicenseRequest request) { invoke(request); }
    public void deleteCustomerGateway(DeleteCustomerGatewayRequest request) { invoke(request); }
    public void deleteDhcpOptions(DeleteDhcpOptionsRequest request) { invoke(request); }
    public void deleteInternetGateway(DeleteInternetGatewayRequest request) { invoke(request); }
    public void deleteKeyPair(DeleteKeyPairRequest request) { invoke(request); }
    public void deleteNetworkAcl(DeleteNetworkAclRequest request) { invoke(request); }
    public void deleteNetworkAclEntry(DeleteNetworkAclEntryRequest request) { invoke(request); }
    public void deleteNetworkInterface(DeleteNetworkInterfaceRequest request) { invoke(request); }
    public void deletePlacementGroup(DeletePlacementGroupRequest request) { invoke(request); }
    public void deleteRoute(DeleteRouteRequest request) { invoke(request); }
    public void deleteRouteTable(DeleteRouteTableRequest request) { invoke(request); }
    public void deleteSecurityGroup(DeleteSecurityGroupRequest request) { invoke(request); }
    public void deleteSnapshot(DeleteSnapshotRequest request) { invoke(request); }
    public void deleteSpotDatafeedSubscription(DeleteSpotDatafeedSubscriptionRequest request) { invoke(request); }
    public void deleteSubnet(DeleteSubnetRequest request) { invoke(request); }
    public void deleteTags(DeleteTagsRequest request) { invoke(request); }
    public void deleteVolume(DeleteVolumeRequest request) { invoke(request); }
    public void deleteVpc(DeleteVpcRequest request) { invoke(request); }
    public DeleteVpcEndpointsResult deleteVpcEndpoints(DeleteVpcEndpointsRequest request) { return invoke(request); }
    public DeleteVpcPeeringConnectionResult deleteVpcPeeringConnection(DeleteVpcPeeringConnectionRequest request) { return invoke(request); }
    public void deleteVpnConnection(DeleteVpnConnectionRequest request) { invoke(request); }
    public void deleteVpnConnectionRoute(DeleteVpnConnectionRouteRequest request) { invoke(request); }
    public void deleteVpnGateway(DeleteVpnGatewayRequest request) { invoke(request); }
    public void deregisterImage(DeregisterImageRequest request) { invoke(request); }
    public DescribeAccountAttributesResult describeAccountAttributes(DescribeAccountAttributesRequest request) { return invoke(request); }
    public DescribeAddressesResult describeAddresses(DescribeAddressesRequest request) { return invoke(request); }
    public DescribeAvailabilityZonesResult describeAvailabilityZones(DescribeAvailabilityZonesRequest request) { return invoke(request); }
    public DescribeBundleTasksResult describeBundleTasks(DescribeBundleTasksRequest request) { return invoke(request); }
    public DescribeClassicLinkInstancesResult describeClassicLinkInstances(DescribeClassicLinkInstancesRequest request) { return invoke(request); }
    public DescribeConversionTasksResult describeConversionTasks(DescribeConversionTasksRequest request) { return invoke(request); }
    public DescribeCustomerGatewaysResult describeCustomerGateways(DescribeCustomerGatewaysRequest request) { return invoke(request); }
    public DescribeDhcpOptionsResult describeDhcpOptions(DescribeDhcpOptionsRequest request) { return invoke(request); }
    public DescribeExportTasksResult describeExportTasks(DescribeExportTasksRequest request) { return invoke(request); }
    public DescribeImageAttributeResult describeImageAttribute(DescribeImageAttributeRequest request) { return invoke(request); }
    public DescribeImagesResult describeImages(DescribeImagesRequest request) { return invoke(request); }
    public DescribeInstanceAttributeResult describeInstanceAttribute(DescribeInstanceAttributeRequest request) { return invoke(request); }
    public DescribeInstanceStatusResult describeInstanceStatus(DescribeInstanceStatusRequest request) { return invoke(request); }
    public DescribeInstancesResult describeInstances(DescribeInstancesRequest request) { return invoke(request); }
    public DescribeInternetGatewaysResult describeInternetGateways(DescribeInternetGatewaysRequest request) { return invoke(request); }
    public DescribeKeyPairsResult describeKeyPairs(DescribeKeyPairsRequest request) { return invoke(request); }
    public DescribeLicensesResult describeLicenses(DescribeLicensesRequest request) { return invoke(request); }
    public DescribeNetworkAclsResult describeNetworkAcls(DescribeNetworkAclsRequest request) { return invoke(request); }
    public DescribeNetworkInterfaceAttributeResult describeNetworkInterfaceAttribute(DescribeNetworkInterfaceAttributeRequest request) { return invoke(request); }
    public DescribeNetworkInterfacesResult describeNetworkInterfaces(DescribeNetworkInterfacesRequest request) { return invoke(request); }
    public DescribePlacementGroupsResult describePlacementGroups(DescribePlacementGroupsRequest request) { return invoke(request); }
    public DescribePrefixListsResult describePrefixLists(DescribePrefixListsRequest request) { return invoke(request); }
    public DescribeRegionsResult describeRegions(DescribeRegionsRequest request) { return invoke(request); }
    public DescribeReservedInstancesResult describeReservedInstances(DescribeReservedInstancesRequest request) { return invoke(request); }
    public DescribeReservedInstancesListingsResult describeReservedInstancesListings(DescribeReservedInstancesListingsRequest request) { return invoke(request); }
    public DescribeReservedInstancesModificationsResult describeReservedInstancesModifications(DescribeReservedInstancesModificationsRequest request) { return invoke(request); }
    public DescribeReservedInstancesOfferingsResult describeReservedInstancesOfferings(DescribeReservedInstancesOfferingsRequest request) { return invoke(request); }
    public DescribeRouteTablesResult describeRouteTables(DescribeRouteTablesRequest request) { return invoke(request); }
    public DescribeSecurityGroupsResult describeSecurityGroups(DescribeSecurityGroupsRequest request) { return invoke(request); }
    public DescribeSnapshotAttributeResult describeSnapshotAttribute(DescribeSnapshotAttributeRequest request) { return invoke(request); }
    public DescribeSnapshotsResult describeSnapshots(DescribeSnapshotsRequest request) { return invoke(request); }
    public DescribeSpotDatafeedSubscriptionResult describeSpotDatafeedSubscription(DescribeSpotDatafeedSubscriptionRequest request) { return invoke(request); }
    public DescribeSpotInstanceRequestsResult describeSpotInstanceRequests(DescribeSpotInstanceRequestsRequest request) { return invoke(request); }
    public DescribeSpotPriceHistoryResult describeSpotPriceHistory(DescribeSpotPriceHistoryRequest request) { return invoke(request); }
    public DescribeSubnetsResult describeSubnets(DescribeSubnetsRequest request) { return invoke(request); }
    public DescribeTagsResult describeTags(DescribeTagsRequest request) { return invoke(request); }
    public DescribeVolumeAttributeResult describeVolumeAttribute(DescribeVolumeAttributeRequest request) { return invoke(request); }
    public DescribeVolumeStatusResult describeVolumeStatus(DescribeVolumeStatusRequest request) { return invoke(request); }
    public DescribeVolumesResult describeVolumes(DescribeVolumesRequest request) { return invoke(request); }
    public DescribeVpcAttributeResult describeVpcAttribute(DescribeVpcAttributeRequest request) { return invoke(request); }
    public DescribeVpcClassicLinkResult describeVpcClassicLink(DescribeVpcClassicLinkRequest request) { return invoke(request); }
    public DescribeVpcEndpointServicesResult describeVpcEndpointServices(DescribeVpcEndpointServicesRequest request) { return invoke(request); }
    public DescribeVpcEndpointsResult describeVpcEndpoints(DescribeVpcEndpointsRequest request) { return invoke(request); }
    public DescribeVpcPeeringConnectionsResult describeVpcPeeringConnections(DescribeVpcPeeringConnectionsRequest request) { return invoke(request); }
    public DescribeVpcsResult describeVpcs(DescribeVpcsRequest request) { return invoke(request); }
    public DescribeVpnConnectionsResult describeVpnConnections(DescribeVpnConnectionsRequest request) { return invoke(request); }
    public DescribeVpnGatewaysResult describeVpnGateways(DescribeVpnGatewaysRequest request) { return invoke(request); }
    public DetachClassicLinkVpcResult detachClassicLinkVpc(DetachClassicLinkVpcRequest request) { return invoke(request); }
    public void detachInternetGateway(DetachInternetGatewayRequest request) { invoke(request); }
    public void detachNetworkInterface(DetachNetworkInterfaceRequest request) { invoke(request); }
    public DetachVolumeResult detachVolume(DetachVolumeRequest request) { return invoke(request); }
    public void detachVpnGateway(DetachVpnGatewayRequest request) { invoke(request); }
    public void disableVgwRoutePropagation(DisableVgwRoutePropagationRequest request) { invoke(request); }
    public DisableVpcClassicLinkResult disableVpcClassicLink(DisableVpcClassicLinkRequest request) { return invoke(request); }
    public void disassociateAddress(DisassociateAddressRequest request) { invoke(request); }
    public void disassociateRouteTable(DisassociateRouteTableRequest request) { invoke(request); }
    public void enableVgwRoutePropagation(EnableVgwRoutePropagationRequest request) { invoke(request); }
    public void enableVolumeIO(EnableVolumeIORequest request) { invoke(request); }
    public EnableVpcClassicLinkResult enableVpcClassicLink(EnableVpcClassicLinkRequest request) { return invoke(request); }
    public GetConsoleOutputResult getConsoleOutput(GetConsoleOutputRequest request) { return invoke(request); }
    public GetPasswordDataResult getPasswordData(GetPasswordDataRequest request) { return invoke(request); }
    public ImportInstanceResult importInstance(ImportInstanceRequest request) { return invoke(request); }
    public ImportKeyPairResult importKeyPair(ImportKeyPairRequest request) { return invoke(request); }
    public ImportVolumeResult importVolume(ImportVolumeRequest request) { return invoke(request); }
    public void modifyImageAttribute(ModifyImageAttributeRequest request) { invoke(request); }
    public void modifyInstanceAttribute(ModifyInstanceAttributeRequest request) { invoke(request); }
    public void modifyNetworkInterfaceAttribute(ModifyNetworkInterfaceAttributeRequest request) { invoke(request); }
    public ModifyReservedInstancesResult modifyReservedInstances(ModifyReservedInstancesRequest request) { return invoke(request); }
    public void modifySnapshotAttribute(ModifySnapshotAttributeRequest request) { invoke(request); }
    public void modifySubnetAttribute(ModifySubnetAttributeRequest request) { invoke(request); }
    public void modifyVolumeAttribute(ModifyVolumeAttributeRequest request) { invoke(request); }
    public void modifyVpcAttribute(ModifyVpcAttributeRequest request) { invoke(request); }
    public ModifyVpcEndpointResult modifyVpcEndpoint(ModifyVpcEndpointRequest request) { return invoke(request); }
    public MonitorInstancesResult monitorInstances(MonitorInstancesRequest request) { return invoke(request); }
    public PurchaseReservedInstancesOfferingResult purchaseReservedInstancesOffering(PurchaseReservedInstancesOfferingRequest request) { return invoke(request); }
    public void rebootInstances(RebootInstancesRequest request) { invoke(request); }
    public RegisterImageResult registerImage(RegisterImageRequest request) { return invoke(request); }
    public RejectVpcPeeringConnectionResult rejectVpcPeeringConnection(RejectVpcPeeringConnectionRequest request) { return invoke(request); }
    public void releaseAddress(ReleaseAddressRequest request) { invoke(request); }
    public ReplaceNetworkAclAssociationResult replaceNetworkAclAssociation(ReplaceNetworkAclAssociationRequest request) { return invoke(request); }
    public void replaceNetworkAclEntry(ReplaceNetworkAclEntryRequest request) { invoke(request); }
    public void replaceRoute(ReplaceRouteRequest request) { invoke(request); }
    public ReplaceRouteTableAssociationResult replaceRouteTableAssociation(ReplaceRouteTableAssociationRequest request) { return invoke(request); }
    public void reportInstanceStatus(ReportInstanceStatusRequest request) { invoke(request); }
    public RequestSpotInstancesResult requestSpotInstances(RequestSpotInstancesRequest request) { return invoke(request); }
    public void resetImageAttribute(ResetImageAttributeRequest request) { invoke(request); }
    public void resetInstanceAttribute(ResetInstanceAttributeRequest request) { invoke(request); }
    public void resetNetworkInterfaceAttribute(ResetNetworkInterfaceAttributeRequest request) { invoke(request); }
    public void resetSnapshotAttribute(ResetSnapshotAttributeRequest request) { invoke(request); }
    public void revokeSecurityGroupEgress(RevokeSecurityGroupEgressRequest request) { invoke(request); }
    public void revokeSecurityGroupIngress(RevokeSecurityGroupIngressRequest request) { invoke(request); }
    public RunInstancesResult runInstances(RunInstancesRequest request) { return invoke(request); }
    public StartInstancesResult startInstances(StartInstancesRequest request) { return invoke(request); }
    public StopInstancesResult stopInstances(StopInstancesRequest request) { return invoke(request); }
    public TerminateInstancesResult terminateInstances(TerminateInstancesRequest request) { return invoke(request); }
    public void unassignPrivateIpAddresses(UnassignPrivateIpAddressesRequest request) { invoke(request); }
    public UnmonitorInstancesResult unmonitorInstances(UnmonitorInstancesRequest request) { return invoke(request); }
}
