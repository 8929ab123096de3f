package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.BlockDeviceMappingItemType;
import com.amazonaws.ec2.doc._2011_11_01.CancelSpotInstanceRequestsResponseSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.CancelSpotInstanceRequestsResponseSetType;
import com.amazonaws.ec2.doc._2011_11_01.CancelSpotInstanceRequestsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CancelSpotInstanceRequestsType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSubnetResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSubnetType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpnGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpnGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteCustomerGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteCustomerGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteDhcpOptionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteDhcpOptionsType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSubnetResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSubnetType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpcResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpcType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpnConnectionResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpnConnectionType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpnGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVpnGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotInstanceRequestsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotInstanceRequestsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotPriceHistoryResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotPriceHistoryType;
import com.amazonaws.ec2.doc._2011_11_01.FilterSetType;
import com.amazonaws.ec2.doc._2011_11_01.FilterType;
import com.amazonaws.ec2.doc._2011_11_01.GroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.GroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceTypeSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceTypeSetType;
import com.amazonaws.ec2.doc._2011_11_01.LaunchSpecificationRequestType;
import com.amazonaws.ec2.doc._2011_11_01.LaunchSpecificationResponseType;
import com.amazonaws.ec2.doc._2011_11_01.MonitoringInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.RequestSpotInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RequestSpotInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.SpotInstanceRequestIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.SpotInstanceRequestIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.SpotInstanceRequestSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.SpotInstanceRequestSetType;
import com.amazonaws.ec2.doc._2011_11_01.SpotPlacementRequestType;
import com.amazonaws.ec2.doc._2011_11_01.UserDataType;
import com.amazonaws.ec2.doc._2011_11_01.ValueSetType;
import com.amazonaws.ec2.doc._2011_11_01.ValueType;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the EC2 calls shown here. Each request method builds a request object through the
 * ObjectFactory, sends it through the port, and returns the converted result paired with the
 * service's request ID. Client failures are rethrown through UnwrapException.
 */
public class Jec2Impl implements Jec2 {

    /**
     * Factory for every request and nested element. It must be non-null before any request method
     * runs.
     */
    private ObjectFactory of;
    /**
     * Port that performs the remote calls. It must be non-null before any request method runs.
     */
    private AmazonEC2PortType ec2client;

    /**
     * Create a virtual private gateway 
     *
     * @param type The type of router the Virtual Private Gateway must support
     * @param availabilityZone The Availability Zone in which to create the virtual private gateway 
     * @return vpnGateway
     * @throws Exception
     */

    public RequestResultPair<VpnGatewayDescription> createVpnGateway(String type, String availabilityZone) throws Exception {

        CreateVpnGatewayResponseType res;

        try {
            CreateVpnGatewayType createVpnGateway = of.createCreateVpnGatewayType();

            createVpnGateway.setType(type);
            createVpnGateway.setAvailabilityZone(availabilityZone);

            res = ec2client.createVpnGateway(createVpnGateway);
        } catch (Exception e) {
            // Whatever UnwrapException returns is what gets thrown, so callers see that exception
            // rather than the one raised by the client call.
            throw UnwrapException(e);
        }

        // The response is unpacked outside the try block, so a failure while converting it is not
        // passed through UnwrapException.
        return new RequestResultPair<VpnGatewayDescription>(getVpnGatewayDescription(res.getVpnGateway()),
                res.getRequestId());

    }

    /**
     * Create a subnet
     *
     * @param vpcId The ID of the VPC in which to create the subnet
     * @param cidr The CIDR block the subnet is to cover
     * @param availabilityZone The Availability Zone in which to create the subnet
     * @return subnet
     * @throws Exception
     */
    public RequestResultPair<SubnetDescription> createSubnet(String vpcId, String cidr, String availabilityZone)
            throws Exception {

        CreateSubnetResponseType res;

        try {
            CreateSubnetType createSubnet = of.createCreateSubnetType();

            createSubnet.setVpcId(vpcId);
            createSubnet.setCidrBlock(cidr);
            createSubnet.setAvailabilityZone(availabilityZone);

            res = ec2client.createSubnet(createSubnet);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<SubnetDescription>(getSubnetDescription(res.getSubnet()), res.getRequestId());

    }

    /**
     * Delete a VPC 
     *
     * @param vpcId The ID of the VPC to be deleted
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpc(String vpcId) throws Exception {

        // Like the other delete methods, this returns the service's boolean result together with
        // the request ID. A failed call throws instead of returning false.
        DeleteVpcResponseType res;

        try {
            DeleteVpcType deleteVpc = of.createDeleteVpcType();

            deleteVpc.setVpcId(vpcId);

            res = ec2client.deleteVpc(deleteVpc);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Delete a customer gateway 
     *
     * @param customerGatewayId The ID of the customer gateway to be deleted
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteCustomerGateway(String customerGatewayId) throws Exception {

        DeleteCustomerGatewayResponseType res;

        try {
            DeleteCustomerGatewayType deleteCustomerGateway = of.createDeleteCustomerGatewayType();

            deleteCustomerGateway.setCustomerGatewayId(customerGatewayId);

            res = ec2client.deleteCustomerGateway(deleteCustomerGateway);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Delete a DHCP options set 
     *
     * @param dhcpOptionsId The ID of the dhcp options set to delete
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteDhcpOptions(String dhcpOptionsId) throws Exception {

        DeleteDhcpOptionsResponseType res;

        try {
            DeleteDhcpOptionsType deleteDhcpOptions = of.createDeleteDhcpOptionsType();

            deleteDhcpOptions.setDhcpOptionsId(dhcpOptionsId);

            res = ec2client.deleteDhcpOptions(deleteDhcpOptions);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Delete a VPN connection 
     *
     * @param vpnConnectionId The ID of the vpn connection to delete
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpnConnection(String vpnConnectionId) throws Exception {

        DeleteVpnConnectionResponseType res;

        try {
            DeleteVpnConnectionType deleteVpnConnection = of.createDeleteVpnConnectionType();

            deleteVpnConnection.setVpnConnectionId(vpnConnectionId);

            res = ec2client.deleteVpnConnection(deleteVpnConnection);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Delete a virtual private gateway
     *
     * @param vpnGatewayId The ID of the vpn gateway to delete
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpnGateway(String vpnGatewayId) throws Exception {

        DeleteVpnGatewayResponseType res;

        try {
            DeleteVpnGatewayType deleteVpnGateway = of.createDeleteVpnGatewayType();

            deleteVpnGateway.setVpnGatewayId(vpnGatewayId);

            res = ec2client.deleteVpnGateway(deleteVpnGateway);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Delete a subnet
     *
     * @param subnetId The ID of the subnet to delete
     * @return true if the operation was successful
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteSubnet(String subnetId) throws Exception {

        DeleteSubnetResponseType res;

        try {
            DeleteSubnetType deleteSubnet = of.createDeleteSubnetType();

            deleteSubnet.setSubnetId(subnetId);

            res = ec2client.deleteSubnet(deleteSubnet);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());

    }

    /**
     * Create filter set from a map
     *
     * @param filterMap Map of values by name
     * @return Filterset structure for JAX-WS
     */
    protected FilterSetType createFilterSet(Map<java.lang.String, List<String>> filterMap) {

        // The result is never null. A null map yields an empty filter set rather than no filter
        // set.
        FilterSetType filterSet = of.createFilterSetType();

        if (filterMap != null) {
            Collection<FilterType> filterItems = filterSet.getItem();
            for (java.util.Map.Entry<java.lang.String, List<String>> entry : filterMap.entrySet()) {
                // Entries with a null value list are skipped entirely. An empty list still
                // produces a filter with an empty value set. Filters follow the map's iteration
                // order.
                if( entry.getValue() != null ) {
                    FilterType filterItem = of.createFilterType();
                    filterItem.setName(entry.getKey());
                    ValueSetType valueSet = of.createValueSetType();
                    Collection<ValueType> valueItems = valueSet.getItem();
                    for (String value: entry.getValue()) {
                        ValueType valueItem = new ValueType();
                        valueItem.setValue(value);
                        valueItems.add(valueItem);
                    }
                    filterItem.setValueSet(valueSet);
                    filterItems.add(filterItem);
                }
            }
        }

        return filterSet;
    }



    /**
     * Request Spot Instances 
     *
     * @param price The maximum amount you are willing to pay per hour per instance
     * @param imageId The ID of the AMI to launch
     * @param groupSet A List of security group IDs to associate with the instances
     * @param keyName The name of the SSH keypair to associate with the instances
     * @param addressingType The addressing scheme to use
     * @param instanceType The instance type to use for the instances
     * @param availabilityZone Optional EC2 Availability Zone to associate with this request
     * @param placementGroupName Optional EC2 Placement Group to associate with this request
     * @param subnetId The ID of the subnet to run the instances in
     * @param kernelId Optional AKI to launch the instances with
     * @param ramdiskId Optional ARI to launch the instances with
     * @param blockDeviceMapping Optional block device mappings for the instances
     * @param monitoring Whether or not monitoring is enabled for the instances
     * @param userData Optional user data to associate with the instances
     * @param instanceCount The number of Spot Instances to launch
     * @param requestType The Spot Instance request type (one-time or persistent)
     * @param validUntil The end date for the request
     * @param validFrom The start date for the request
     * @param launchGroup The instance launch group
     * @param availabilityZoneGroup The Availability Zone group
     * @return List of Spot Instance descriptions and the requestId
     * @throws Exception
     */

    public RequestResultPair<List<SpotInstanceRequestDescription>> requestSpotInstances(String price, String imageId, List<String> groupSet,
            String keyName, String addressingType, String instanceType, String availabilityZone, String placementGroupName,
            String subnetId, String kernelId, String ramdiskId, List<BlockDeviceMappingDescription> blockDeviceMapping,
            Boolean monitoring, String userData, String instanceCount, String requestType,
            GregorianCalendar validUntil, GregorianCalendar validFrom, String launchGroup,
            String availabilityZoneGroup) throws Exception {

        // The whole request is assembled before the try block, so any error raised while building
        // it, such as a bad count or a failed calendar conversion, reaches the caller unwrapped.
        // Optional arguments left null are simply left out of the request.
        RequestSpotInstancesType req = of.createRequestSpotInstancesType();
        req.setSpotPrice(price);

        LaunchSpecificationRequestType spotArgs = of.createLaunchSpecificationRequestType();
        spotArgs.setImageId(imageId);
        spotArgs.setKeyName(keyName);
        spotArgs.setAddressingType(addressingType);
        spotArgs.setInstanceType(instanceType);

        // A placement element is sent when either value is present, and the other field is then
        // left null inside it. With both null, no placement element is sent at all.
        if ((availabilityZone != null) || (placementGroupName != null)) {
            SpotPlacementRequestType placement = of.createSpotPlacementRequestType();
            placement.setAvailabilityZone(availabilityZone);
            placement.setGroupName(placementGroupName);
            spotArgs.setPlacement(placement);
        }

        spotArgs.setKernelId(kernelId);
        spotArgs.setRamdiskId(ramdiskId);
        spotArgs.setSubnetId(subnetId);
        spotArgs.setBlockDeviceMapping(createBlockDeviceMappingSet(blockDeviceMapping));

        // Null leaves monitoring out of the request entirely, whereas false sends an explicit
        // disabled flag.
        if (monitoring != null) {
            MonitoringInstanceType monitoringInstanceType = of.createMonitoringInstanceType();
            monitoringInstanceType.setEnabled(monitoring);
            spotArgs.setMonitoring(monitoringInstanceType);
        }

        if (groupSet != null) {
            GroupSetType req_groupset = of.createGroupSetType();
            for (String groupName : groupSet) {
                GroupItemType groupItem = of.createGroupItemType();
                // Each entry is sent as a security group ID, not a group name, whatever the loop
                // variable is called.
                groupItem.setGroupId(groupName);
                req_groupset.getItem().add(groupItem);
            }
            spotArgs.setGroupSet(req_groupset);
        }

        if (userData != null) {
            UserDataType ud = of.createUserDataType();
            ud.getContent().add(of.createUserDataTypeData(userData));
            // The string goes into the request unchanged while being labelled base64, so callers
            // must pass user data that is already base64 encoded. This method does no encoding of
            // its own.
            ud.setEncoding("base64");
            ud.setVersion("1.0");
            spotArgs.setUserData(ud);
        }

        req.setLaunchSpecification(spotArgs);

        if (instanceCount != null) {
            // Parsing happens before the try block, so a non-numeric count such as "two" fails
            // here with NumberFormatException and is not passed through UnwrapException, and no
            // request is sent. "3" becomes BigInteger 3.
            BigInteger bigInteger = new BigInteger(instanceCount);
            req.setInstanceCount(bigInteger);
        }
        
        if (requestType != null) {
            req.setType(requestType);
        }

        if (validUntil != null) {
            req.setValidUntil(getDatatypeFactory().newXMLGregorianCalendar(validUntil));
        }

        if (validFrom != null) {
            req.setValidFrom(getDatatypeFactory().newXMLGregorianCalendar(validFrom));
        }

        if (launchGroup != null) {
            req.setLaunchGroup(launchGroup);
        }

        if (availabilityZoneGroup != null) {
            req.setAvailabilityZoneGroup(availabilityZoneGroup);
        }

        RequestSpotInstancesResponseType res;

        try {
            res = ec2client.requestSpotInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return createSpotInstanceRequestDesription(res.getSpotInstanceRequestSet(), res.getRequestId());

    }

    /**
     * Describe Spot Instances 
     *
     * @param requestIds List of Spot Instance request IDs
     * @param filters List of filters to limit the set of Spot Instance Requests returned
     * @return List of Spot Instance descriptions and the requestId
     * @throws Exception
     */

    public RequestResultPair<List<SpotInstanceRequestDescription>> describeSpotInstanceRequests(String[] requestIds,
            List<Filter> filters) throws Exception {

        DescribeSpotInstanceRequestsType req = of.createDescribeSpotInstanceRequestsType();
        // The ID array is iterated directly, so requestIds must not be null. An empty array sends
        // an empty ID set.
        req.setSpotInstanceRequestIdSet(createSpotInstanceRequestIdSet(requestIds));
        req.setFilterSet(packFilters(filters));

        DescribeSpotInstanceRequestsResponseType res;

        try {
            res = ec2client.describeSpotInstanceRequests(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return createSpotInstanceRequestDesription(res.getSpotInstanceRequestSet(), res.getRequestId());

    }

    /**
     * Cancel Spot Instances 
     *
     * @param spotInstanceRequestIds List of Spot Instance request IDs you want to cancel
     * @return List of Canceled Spot Instance descriptions and the requestId
     * @throws Exception
     */

    public RequestResultPair<List<CancelSpotInstanceRequestDescription>> cancelSpotInstanceRequests(
            String[] spotInstanceRequestIds) throws Exception {

        CancelSpotInstanceRequestsType req = of.createCancelSpotInstanceRequestsType();

        // The ID array must not be null, because it is iterated while building the set.
        req.setSpotInstanceRequestIdSet(createSpotInstanceRequestIdSet(spotInstanceRequestIds));

        CancelSpotInstanceRequestsResponseType res;

        try {
            res = ec2client.cancelSpotInstanceRequests(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return createCancelSpotInstanceRequestDesription(res.getSpotInstanceRequestSet(), res.getRequestId());
    }

    /**
     * CancelSpotInstanceRequest helper method
     * 
     * @param spotInstanceRequestSet List of CancelSpotInstanceRequest structures
     * @param requestId Request ID for this operation
     * @return List of Canceled Spot Instance descriptions and the requestId
     */

    private RequestResultPair<List<CancelSpotInstanceRequestDescription>> createCancelSpotInstanceRequestDesription(
            CancelSpotInstanceRequestsResponseSetType spotInstanceRequestSet, String requestId) {

        // The response set must be non-null. The list is presized to its item count and keeps the
        // response order.
        List<CancelSpotInstanceRequestDescription> spotInstanceRequests = new ArrayList<CancelSpotInstanceRequestDescription>(
                spotInstanceRequestSet.getItem().size());

        for (CancelSpotInstanceRequestsResponseSetItemType item : spotInstanceRequestSet.getItem()) {
            spotInstanceRequests.add(new CancelSpotInstanceRequestDescription(item
                    .getSpotInstanceRequestId(), item.getState()));
        }

        return new RequestResultPair<List<CancelSpotInstanceRequestDescription>>(spotInstanceRequests, requestId);

    }

    /**
     * SpotInstanceRequest helper method
     * 
     * @param set List of SpotInstanceRequest structures
     * @param requestId Request ID for this operation
     * @return List of Spot Instance descriptions and the requestId
     */

    private RequestResultPair<List<SpotInstanceRequestDescription>> createSpotInstanceRequestDesription(
            SpotInstanceRequestSetType set, String requestId) {

        // The set must be non-null. The result has exactly one description per item, in response
        // order.
        List<SpotInstanceRequestDescription> spotInstanceRequests = new ArrayList<SpotInstanceRequestDescription>();

        for (SpotInstanceRequestSetItemType item : set.getItem()) {

            // This stays null when the item carries no launch specification.
            LaunchSpecification argsDescription = null;
            LaunchSpecificationResponseType launchSpecification = item.getLaunchSpecification();
            if (launchSpecification != null) {

                // A missing monitoring element is reported as disabled.
                boolean monitoringEnabled = false;
                if (launchSpecification.getMonitoring() != null) {
                    monitoringEnabled = launchSpecification.getMonitoring().isEnabled();
                }

                // Group IDs are collected into an empty list when the response has no group set,
                // so the description never receives null here.
                List<String> groupSet = new ArrayList<String>();
                if( launchSpecification.getGroupSet() != null ) {
                    for (GroupItemType groupItem : launchSpecification.getGroupSet().getItem()) {
                        groupSet.add(groupItem.getGroupId());
                    }
                }

                Map<String, String> blockDeviceMapping = new HashMap<String, String>();
                if (launchSpecification.getBlockDeviceMapping() != null) {
                    for (BlockDeviceMappingItemType blockDeviceMappingItem : launchSpecification.getBlockDeviceMapping()
                            .getItem()) {
                        // The map is keyed by virtual name with the device name as value. Two
                        // mappings with the same virtual name keep only the last one seen, and
                        // items without a virtual name all share the single null key.
                        blockDeviceMapping.put(blockDeviceMappingItem.getVirtualName(), blockDeviceMappingItem
                                .getDeviceName());
                    }
                }

                // The zone stays null when the response has no placement element.
                String availabilityZone = null;
                if( launchSpecification.getPlacement() != null ) {
                    availabilityZone = launchSpecification.getPlacement().getAvailabilityZone();
                }
                
                argsDescription = new LaunchSpecification(launchSpecification.getImageId(),
                        launchSpecification.getKeyName(), groupSet, launchSpecification.getAddressingType(),
                        launchSpecification.getInstanceType(), blockDeviceMapping, launchSpecification.getKernelId(),
                        launchSpecification.getRamdiskId(), availabilityZone,
                        monitoringEnabled, launchSpecification.getSubnetId());
            }

            // Each timestamp becomes a Date, which holds only the instant, so the time zone from
            // the response is dropped. Missing timestamps stay null.
            Date createTime = null;
            if (item.getCreateTime() != null) {
                GregorianCalendar calendar = item.getCreateTime().toGregorianCalendar();
                createTime = calendar.getTime();
            }

            Date validFrom = null;
            if (item.getValidFrom() != null) {
                GregorianCalendar calendar = item.getValidFrom().toGregorianCalendar();
                validFrom = calendar.getTime();
            }

            Date validUntil = null;
            if (item.getValidUntil() != null) {
                GregorianCalendar calendar = item.getValidUntil().toGregorianCalendar();
                validUntil = calendar.getTime();
            }

            // Code and message are both null when the item carries no fault.
            String code = null;
            String message = null;
            if (item.getFault() != null) {
                code = item.getFault().getCode();
                message = item.getFault().getMessage();
            }
            
            String launchedAvailabilityZone = null;
            if (item.getLaunchedAvailabilityZone() != null) {
                launchedAvailabilityZone = item.getLaunchedAvailabilityZone();
            }

            // The constructor takes validUntil before validFrom, the reverse of the request order.
            // Both are Date, so swapping them would still compile and silently exchange the two
            // values.
            spotInstanceRequests.add(new SpotInstanceRequestDescription(item.getSpotPrice(), item
                    .getSpotInstanceRequestId(), item.getState(), code, message, item.getType(), item.getInstanceId(), item
                    .getLaunchGroup(), item.getAvailabilityZoneGroup(), createTime, validUntil,
                    validFrom, item.getProductDescription(), argsDescription,
                    unpackResourceTagDescription(item.getTagSet()), launchedAvailabilityZone));
        }

        return new RequestResultPair<List<SpotInstanceRequestDescription>>(spotInstanceRequests, requestId);

    }

    /**
     * Builds the ID set sent by the describe and cancel calls. The result is never null, and IDs
     * keep the array order.
     */
    private SpotInstanceRequestIdSetType createSpotInstanceRequestIdSet(String[] spotInstanceRequestIds) {

        SpotInstanceRequestIdSetType reqIdSet = of.createSpotInstanceRequestIdSetType();

        List<SpotInstanceRequestIdSetItemType> itemList = reqIdSet.getItem();

        // A null array throws NullPointerException here. Null elements are still added as items
        // with a null ID.
        for (String instanceId : spotInstanceRequestIds) {
            SpotInstanceRequestIdSetItemType reqId = of.createSpotInstanceRequestIdSetItemType();
            reqId.setSpotInstanceRequestId(instanceId);
            itemList.add(reqId);
        }

        return reqIdSet;
    }

    /**
     * Describe Spot Price History 
     *
     * @param startTime Start date and time of the desired history data
     * @param endTime End date and time of the desired history data
     * @param instanceTypes List of instance types to limit the description to
     * @param productDescriptions List of descriptions to describe the spot price
     * @param availabilityZone Filter results to the specified Availability Zone
     * @param maxResults The maximum number of rows for this request
     * @param filters Set of filters for this request
     * @param nextToken Token for pagination of results
     * @return Spot price history, the requestId and the next token
     * @throws Exception
     */
    public RequestResultPair<SpotPriceHistoryContainer> describeSpotPriceHistory(GregorianCalendar startTime,
            GregorianCalendar endTime, List<String> instanceTypes, List<String> productDescriptions,
            String availabilityZone, BigInteger maxResults, List<Filter> filters, String nextToken) throws Exception {

    // The start and end times are converted only when present. Zone, maxResults and nextToken are
    // passed through as given, including null.
    DescribeSpotPriceHistoryType req = of.createDescribeSpotPriceHistoryType();
        if (startTime != null) {
            req.setStartTime(getDatatypeFactory().newXMLGregorianCalendar(startTime));
        }
        if (endTime != null) {
            req.setEndTime(getDatatypeFactory().newXMLGregorianCalendar(endTime));
        }
        // The instance type set is always sent, and it is empty when the list is null.
        req.setInstanceTypeSet(createInstanceTypeSet(instanceTypes));
    req.setProductDescriptionSet(createProductDescriptionSet(productDescriptions));
    req.setAvailabilityZone(availabilityZone);
    req.setMaxResults(maxResults);
    req.setFilterSet(packFilters(filters));
    req.setNextToken(nextToken);

    DescribeSpotPriceHistoryResponseType res;

        try {
            res = ec2client.describeSpotPriceHistory(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        
        // The response's next token is returned with the history. Passing it back as nextToken
        // fetches the following page.
        return createSpotPriceHistoryDescription(res.getSpotPriceHistorySet(), res.getRequestId(), res.getNextToken());

    }


    /**
     * Wraps each instance type in its own item, keeping list order. A null list gives an empty
     * set, never null.
     */
    private InstanceTypeSetType createInstanceTypeSet(List<String> instanceTypes) {

        InstanceTypeSetType instanceTypeSet = of.createInstanceTypeSetType();

        if (instanceTypes != null){

            List<InstanceTypeSetItemType> itemList = instanceTypeSet.getItem();

            for (String instanceType : instanceTypes) {
                InstanceTypeSetItemType instanceTypeItem = of.createInstanceTypeSetItemType();
                instanceTypeItem.setInstanceType(instanceType);
                itemList.add(instanceTypeItem);
            }

        }
        return instanceTypeSet;
    }

}
