/*
 * Implements part of the Jec2 client by turning Java arguments into generated web-service request
 * objects, sending them through ec2client, and converting the responses into the client's own
 * result types. Most public methods follow one path: build a request (mostly through the
 * ObjectFactory of), call the matching port operation, pass any failure of that call through
 * UnwrapException, then wrap the converted result with the response's request id in a
 * RequestResultPair. Private helpers do the two-way conversion for snapshot create-volume
 * permissions and for instance monitoring sets. The fields of and ec2client are read by the
 * methods here, so both must be set before any method runs.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateDhcpOptionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateDhcpOptionsType;
import com.amazonaws.ec2.doc._2011_11_01.AttachVpnGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AttachVpnGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.CreateCustomerGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateCustomerGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.CreateDhcpOptionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateDhcpOptionsType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVolumePermissionItemType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVolumePermissionListType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVolumePermissionOperationType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpcResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpcType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpnConnectionResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVpnConnectionType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesOfferingsResponseSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesOfferingsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesOfferingsSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesOfferingsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesOfferingsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesResponseSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeReservedInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.EmptyElementType;
import com.amazonaws.ec2.doc._2011_11_01.ModifySnapshotAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ModifySnapshotAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesResponseSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesResponseSetType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesSetType;
import com.amazonaws.ec2.doc._2011_11_01.MonitorInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.PurchaseReservedInstancesOfferingResponseType;
import com.amazonaws.ec2.doc._2011_11_01.PurchaseReservedInstancesOfferingType;
import com.amazonaws.ec2.doc._2011_11_01.RecurringChargesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.ResetSnapshotAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ResetSnapshotAttributeType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter between the caller-facing Jec2 types (such as SnapshotAttribute, Filter and
 * Tenancy) and the generated request and response classes of the service port.
 */
public class Jec2Impl implements Jec2 {

    /**
     * Factory for the generated request and element objects; most builders below create their
     * request objects through it.
     */
    private ObjectFactory of;
    /**
     * Service port that every public method here calls exactly once per invocation; its exceptions
     * are rethrown through UnwrapException.
     */
    private AmazonEC2PortType ec2client;

    /**
     * Retrieves snapshot attribute
     *
     * @return snapshot information
     */
    public RequestResultPair<DescribeSnapshotAttributeResult> describeSnapshotAttribute(String snapshotId, SnapshotAttribute.SnapshotAttributeType snapshotAttribute) throws Exception
    {
        // Sets the snapshot id and then marks exactly one attribute with an empty element, which
        // is how the request says which attribute to describe.
        DescribeSnapshotAttributeType req = of.createDescribeSnapshotAttributeType();
        req.setSnapshotId(snapshotId);
        EmptyElementType empty = of.createEmptyElementType();
        // createVolumePermission is the only attribute handled; any other value throws before the
        // service is contacted, and that exception is not passed through UnwrapException.
        switch (snapshotAttribute){
            case createVolumePermission:
                req.setCreateVolumePermission(empty);
                break;
            default:
                throw new Exception("Unknown snapshot attribute.");
        }
        DescribeSnapshotAttributeResponseType rsp;
        try {
            rsp = ec2client.describeSnapshotAttribute(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        // The response is converted first, so a response with no attribute body fails with
        // "Invalid server response" before any result is built.
        SnapshotAttribute attribute = umarshallSnapshotAttribute(rsp);
        DescribeSnapshotAttributeResult snapAttr =
                new DescribeSnapshotAttributeResult(rsp.getSnapshotId(), attribute);

        return new RequestResultPair<DescribeSnapshotAttributeResult>(snapAttr, rsp.getRequestId());
    }

    /**
     * Picks the converter by checking which attribute element the response carries;
     * createVolumePermission is the only one recognised, and anything else raises an exception
     * rather than returning null.
     */
    private SnapshotAttribute umarshallSnapshotAttribute(DescribeSnapshotAttributeResponseType rsp) throws Exception
    {
        if(rsp.getCreateVolumePermission()!=null){
            return unmarshallCreateVolumePermission(rsp);
        }
        throw new Exception("Invalid server response");
    }

    /**
     * Copies each permission entry into a CreateVolumePermissionAttribute in response order,
     * tagging it as a group or a userId item.
     */
    private SnapshotAttribute unmarshallCreateVolumePermission(DescribeSnapshotAttributeResponseType rsp)
    {
        CreateVolumePermissionAttribute createVolumePermission =
                new CreateVolumePermissionAttribute();
        CreateVolumePermissionListType list = rsp.getCreateVolumePermission();
        for (Iterator itemIter = list.getItem().iterator(); itemIter.hasNext();){
            Object o = (CreateVolumePermissionItemType) itemIter.next();
            CreateVolumePermissionItemType item = (CreateVolumePermissionItemType) o;
            // Group is checked first, so an entry with both a group and a user id is recorded only
            // as a group; an entry with neither is skipped.
            if(item.getGroup()!=null){
                createVolumePermission.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.group, item.getGroup());
            } else if(item.getUserId()!=null){
                createVolumePermission.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.userId, item.getUserId());
            }
        }

        return createVolumePermission;
    }

    /**
     * Sends a modify request that adds or removes create-volume permissions; the Boolean result is
     * the response's return flag.
     */
    public RequestResultPair<Boolean> modifySnapshotAttribute(String snapshotId, SnapshotAttribute attribute, SnapshotListAttribute.SnapshotListAttributeOperationType operationType) throws Exception
    {
        ModifySnapshotAttributeType req = of.createModifySnapshotAttributeType();
        req.setSnapshotId(snapshotId);
        // Dispatches on the attribute's type field; the cast below relies on a
        // createVolumePermission attribute being a SnapshotListAttribute.
        switch (attribute.type){
            case createVolumePermission:
                // An operation is required because the request must say whether the listed items
                // are added or removed; a null operationType fails here before any marshalling.
                if(operationType==null){
                    throw new Exception("Invalid operation type");
                }
                marshallCreateVolumePermission((SnapshotListAttribute) attribute, operationType, req);
                break;
            default:
                throw new Exception("Unknown snapshot attribute.");
        }
        try{
            // Only the service call sits inside the try, so validation exceptions from the switch
            // above reach the caller unchanged.
            ModifySnapshotAttributeResponseType rsp = ec2client.modifySnapshotAttribute(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch(Exception e){
            throw UnwrapException(e);
        }
    }

    /**
     * Builds the same one-attribute marker request as describeSnapshotAttribute, but sends it as a
     * reset and returns the response's return flag.
     */
    public RequestResultPair<Boolean> resetSnapshotAttribute(String snapshotId, SnapshotAttribute.SnapshotAttributeType snapshotAttribute) throws Exception
    {
        ResetSnapshotAttributeType req = of.createResetSnapshotAttributeType();
        req.setSnapshotId(snapshotId);
        EmptyElementType empty = of.createEmptyElementType();
        switch (snapshotAttribute){
            case createVolumePermission:
                req.setCreateVolumePermission(empty);
                break;
            default:
                throw new Exception("Unknown snapshot attribute.");
        }

        try {
            ResetSnapshotAttributeResponseType rsp = ec2client.resetSnapshotAttribute(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Copies every group or userId item into one permission list, then attaches that list as
     * either the add or the remove part of the operation; exactly one of the two is set.
     */
    private void marshallCreateVolumePermission(SnapshotListAttribute attribute, SnapshotListAttribute.SnapshotListAttributeOperationType operationType, ModifySnapshotAttributeType req) throws Exception
    {
        CreateVolumePermissionOperationType createVolumePermissionOperation = of.createCreateVolumePermissionOperationType();
        CreateVolumePermissionListType createVolumePermissionList = of.createCreateVolumePermissionListType();
        // Item order is kept. An empty items list still yields an empty add or remove list rather
        // than omitting the operation.
        for(SnapshotListAttributeItem item: attribute.items){
            CreateVolumePermissionItemType createVolumePermissionItem = of.createCreateVolumePermissionItemType();
            // Each item fills only the field that matches its type; an unknown type aborts the
            // whole request before it is sent.
            switch(item.type){
                case group:
                    createVolumePermissionItem.setGroup(item.value);
                    break;
                case userId:
                    createVolumePermissionItem.setUserId(item.value);
                    break;
                default:
                    throw new Exception("Unknown item type.");
            }
            createVolumePermissionList.getItem().add(createVolumePermissionItem);
        }
        switch(operationType){
            case add:
                createVolumePermissionOperation.setAdd(createVolumePermissionList);
                break;
            case remove:
                createVolumePermissionOperation.setRemove(createVolumePermissionList);
                break;
            default:
                throw new Exception("Unknown attribute operation.");
        }
        // Attached last, so the request only receives a fully built operation; an exception above
        // leaves req without a permission operation.
        req.setCreateVolumePermission(createVolumePermissionOperation);
    }

    /**
     * Null availabilityZone, instanceType or productDescription are passed to the setters as they
     * are; the tenancy and offering type enums are translated to their external names only when
     * given.
     */
    public RequestResultPair<List<ReservedInstancesOfferingDescription>> describeReservedInstancesOfferings(List<String> offeringsIds, String availabilityZone, String instanceType, String productDescription, Tenancy instanceTenancy, OfferingType offeringType, List<Filter> filters) throws Exception
    {
        DescribeReservedInstancesOfferingsType req = of.createDescribeReservedInstancesOfferingsType();
        req.setAvailabilityZone(availabilityZone);
        req.setInstanceType(instanceType);
        req.setProductDescription(productDescription);
        if(instanceTenancy!=null){
            req.setInstanceTenancy(instanceTenancy.externalName());
        }
        if(offeringType!=null){
            req.setOfferingType(offeringType.externalName());
        }
        // offeringsIds must be non-null. Each id becomes one set item, and an empty list produces
        // an empty id set.
        DescribeReservedInstancesOfferingsSetType reqSet = of.createDescribeReservedInstancesOfferingsSetType();
        for (String offeringId : offeringsIds) {
            DescribeReservedInstancesOfferingsSetItemType item = of.createDescribeReservedInstancesOfferingsSetItemType();
            item.setReservedInstancesOfferingId(offeringId);
            reqSet.getItem().add(item);
        }
        req.setReservedInstancesOfferingsSet(reqSet);
        // Filters are packed into the request's filter set alongside the id set, so the query
        // carries both.
        req.setFilterSet(packFilters(filters));
        DescribeReservedInstancesOfferingsResponseType rsp;
        try {
            rsp = ec2client.describeReservedInstancesOfferings(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }
        List<ReservedInstancesOfferingDescription> result = new ArrayList<ReservedInstancesOfferingDescription>();
        // Builds one ReservedInstancesOfferingDescription per returned offering, in response
        // order.
        for (Iterator offeringIter = rsp.getReservedInstancesOfferingsSet().getItem().iterator(); offeringIter.hasNext();) {
            DescribeReservedInstancesOfferingsResponseSetItemType item = (DescribeReservedInstancesOfferingsResponseSetItemType) offeringIter.next();
            ReservedInstancesOfferingDescription description  = new ReservedInstancesOfferingDescription(
                    item.getReservedInstancesOfferingId(),
                    item.getAvailabilityZone(),
                    item.getInstanceType(),
                    item.getDuration(),
                    item.getFixedPrice(),
                    item.getUsagePrice(),
                    item.getProductDescription(),
                    item.getCurrencyCode(),
                    item.getInstanceTenancy(),
                    item.getOfferingType());
            // The recurring-charges element is read on every offering, and each charge is appended
            // with its frequency and an amount converted to Double; for example, a charge with
            // frequency "Hourly" and amount 0.05 becomes RecurringCharge("Hourly", 0.05).
            for(RecurringChargesSetItemType charge:item.getRecurringCharges().getItem()){
                description.recurringCharges.add(new RecurringCharge(charge.getFrequency(), Double.valueOf(charge.getAmount())));
            }
            result.add(description);
        }
        return new RequestResultPair<List<ReservedInstancesOfferingDescription>>(result, rsp.getRequestId());
    }

    /**
     * Same request shape as the offerings query, keyed by reservation ids instead: a non-null id
     * list plus packed filters.
     */
    public RequestResultPair<List<ReservedInstancesDescription>> describeReservedInstances(List<String> instanceReservationIds, List<Filter> filters) throws Exception
    {
        DescribeReservedInstancesType req = of.createDescribeReservedInstancesType();
        DescribeReservedInstancesSetType reqSet = of.createDescribeReservedInstancesSetType();
        for(String instanceReservationId: instanceReservationIds) {
            DescribeReservedInstancesSetItemType item = of.createDescribeReservedInstancesSetItemType();
            item.setReservedInstancesId(instanceReservationId);
            reqSet.getItem().add(item);
        }
        req.setReservedInstancesSet(reqSet);
        req.setFilterSet(packFilters(filters));
        DescribeReservedInstancesResponseType rsp;
        try {
            rsp = ec2client.describeReservedInstances(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        List<ReservedInstancesDescription> result = new ArrayList<ReservedInstancesDescription>();
        // Converts each reservation in response order; the start time becomes a GregorianCalendar,
        // the instance count is narrowed with intValue(), and the tag set is converted by
        // unpackResourceTagDescription.
        for(Iterator reservationIter = rsp.getReservedInstancesSet().getItem().iterator(); reservationIter.hasNext();) {
            DescribeReservedInstancesResponseSetItemType item = (DescribeReservedInstancesResponseSetItemType)reservationIter.next();
            ReservedInstancesDescription description = new ReservedInstancesDescription(
                    item.getReservedInstancesId(),
                    item.getAvailabilityZone(),
                    item.getInstanceType(),
                    item.getDuration(),
                    item.getFixedPrice(),
                    item.getUsagePrice(),
                    item.getProductDescription(),
                    item.getStart().toGregorianCalendar(),
                    item.getInstanceCount().intValue(),
                    item.getState(),
                    item.getCurrencyCode(),
                    item.getInstanceTenancy(),
                    item.getOfferingType(),
                    unpackResourceTagDescription(item.getTagSet()));
            // Recurring charges are appended after construction, the same way as for offerings.
            for(RecurringChargesSetItemType charge:item.getRecurringCharges().getItem()){
                description.recurringCharges.add(new RecurringCharge(charge.getFrequency(), Double.valueOf(charge.getAmount())));
            }

            result.add(description);
        }
        return new RequestResultPair<List<ReservedInstancesDescription>>(result, rsp.getRequestId());
    }

    /**
     * Sends the offering id and the requested instance count, and returns only the id of the
     * resulting reserved instances.
     */
    public RequestResultPair<String> purchaseReservedInstancesOffering(String offeringId, int instanceCount) throws Exception
    {
        PurchaseReservedInstancesOfferingType req = of.createPurchaseReservedInstancesOfferingType();
        req.setReservedInstancesOfferingId(offeringId);
        req.setInstanceCount(instanceCount);
        PurchaseReservedInstancesOfferingResponseType rsp;
        try {
            rsp = ec2client.purchaseReservedInstancesOffering(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        String result = rsp.getReservedInstancesId();
        return new RequestResultPair<String>(result, rsp.getRequestId());
    }

    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(String[] snapshots, List<Filter> filters) throws Exception
    {
        // Delegates to another describeSnapshots overload, passing the ids as a fixed-size list
        // view of the array and two empty lists as its second and third arguments.
        return describeSnapshots(Arrays.asList(snapshots), new ArrayList(), new ArrayList(), filters);
    }

    /**
     * Builds the instance-id set, calls monitorInstances, and converts the returned per-instance
     * states.
     */
    public RequestResultPair<List<MonitorInstance>> monitorInstances(String[] instanceIds) throws Exception
    {
        MonitorInstancesType req = createMonitoringInstanceSet(instanceIds);
        MonitorInstancesResponseType res;
        try {
            res = ec2client.monitorInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return createMonitoringResponse(res.getInstancesSet(), res.getRequestId());
    }

    /**
     * Uses the same request and response types as monitorInstances; only the port operation
     * differs.
     */
    public RequestResultPair<List<MonitorInstance>> unmonitorInstances(String[] instanceIds) throws Exception
    {
        MonitorInstancesType req = createMonitoringInstanceSet(instanceIds);
        MonitorInstancesResponseType res;
        try {
            res = ec2client.unmonitorInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        return createMonitoringResponse(res.getInstancesSet(), res.getRequestId());
    }

    /**
     * Converts each returned item into a MonitorInstance; the result list keeps response order.
     */
    private RequestResultPair<List<MonitorInstance>> createMonitoringResponse(MonitorInstancesResponseSetType set, String requestId) {
        List<MonitorInstance> monitorInstances = new ArrayList<MonitorInstance>();
        for (MonitorInstancesResponseSetItemType item : set.getItem()) {
            // MonitoringState.valueOf must match an enum constant name exactly, so a state string
            // with no matching constant throws IllegalArgumentException.
            monitorInstances.add(new MonitorInstance(item.getInstanceId(), MonitorInstance.MonitoringState.valueOf(item.getMonitoring().getState())));
        }
        return new RequestResultPair<List<MonitorInstance>>(monitorInstances, requestId);
    }

    /**
     * Shared by monitor and unmonitor; each id becomes one set item in array order, and an empty
     * array yields an empty set.
     */
    private MonitorInstancesType createMonitoringInstanceSet(String[] instanceIds) {
        MonitorInstancesType req = of.createMonitorInstancesType();
        MonitorInstancesSetType instancesSet = of.createMonitorInstancesSetType();
        // Items are added through the list returned by getItem(), so the set is filled in place.
        List<MonitorInstancesSetItemType> itemList = instancesSet.getItem();
        for (String instanceId : instanceIds) {
            MonitorInstancesSetItemType item = of.createMonitorInstancesSetItemType();
            item.setInstanceId(instanceId);
            itemList.add(item);
        }
        req.setInstancesSet(instancesSet);
        return req;
    }

    /*
      VPC related part
     */

    public RequestResultPair<Boolean> associateDhcpOptions(String vpcId, String dhcpOptionId) throws Exception
    {
        AssociateDhcpOptionsResponseType res;
        try {
            // Unlike the snapshot methods, the request is built inside the try, so a failure
            // during building is also passed through UnwrapException.
            AssociateDhcpOptionsType associateDhcpOptions = of.createAssociateDhcpOptionsType();
            associateDhcpOptions.setVpcId(vpcId);
            associateDhcpOptions.setDhcpOptionsId(dhcpOptionId);
            res = ec2client.associateDhcpOptions(associateDhcpOptions);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<Boolean>(res.isReturn(), res.getRequestId());
    }

    /**
     * Returns the attachment converted by getVpnGatewayAttachment together with the response's
     * request id.
     */
    public RequestResultPair<VpnGatewayAttachmentDescription> attachVpnGateway(String vpcId, String vpnGatewayId) throws Exception
    {
        AttachVpnGatewayResponseType res;
        try {
            AttachVpnGatewayType attachVpnGateway = of.createAttachVpnGatewayType();
            attachVpnGateway.setVpcId(vpcId);
            attachVpnGateway.setVpnGatewayId(vpnGatewayId);
            res = ec2client.attachVpnGateway(attachVpnGateway);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<VpnGatewayAttachmentDescription>(getVpnGatewayAttachment(res.getAttachment()), res.getRequestId());
    }

    public RequestResultPair<VpcDescription> createVpc(String cidr, Tenancy instanceTenancy) throws Exception
    {
        CreateVpcResponseType res;
        try {
            CreateVpcType createVpc = of.createCreateVpcType();
            createVpc.setCidrBlock(cidr);
            // Tenancy is optional; when null the request carries no tenancy value.
            if(instanceTenancy != null){
                createVpc.setInstanceTenancy(instanceTenancy.externalName());
            }
            res = ec2client.createVpc(createVpc);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<VpcDescription>(getVpcDescription(res.getVpc()), res.getRequestId());
    }

    public RequestResultPair<CustomerGatewayDescription> createCustomerGateway(String type, String ipAddress, int bgpAsn) throws Exception
    {
        CreateCustomerGatewayResponseType res;
        try {
            // The request object is made with its constructor instead of through of; the bgpAsn
            // int goes to the request as given.
            CreateCustomerGatewayType createCustomerGateway = new CreateCustomerGatewayType();
            createCustomerGateway.setType(type);
            createCustomerGateway.setIpAddress(ipAddress);
            createCustomerGateway.setBgpAsn(bgpAsn);
            res = ec2client.createCustomerGateway(createCustomerGateway);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<CustomerGatewayDescription>(getCustomerGatewayDescription(res.getCustomerGateway()), res.getRequestId());
    }

    /**
     * options maps each DHCP option name to its list of values; getConfigurationSet turns the map
     * into the request's configuration set before the call.
     */
    public RequestResultPair<DhcpOptionsDescription> createDhcpOptions(Map<String, List<String>> options) throws Exception
    {
        CreateDhcpOptionsResponseType res;
        try {
            CreateDhcpOptionsType createDhcpOptions = new CreateDhcpOptionsType();
            createDhcpOptions.setDhcpConfigurationSet(getConfigurationSet(options));
            res = ec2client.createDhcpOptions(createDhcpOptions);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<DhcpOptionsDescription>(getDhcpOptionsDescription(res.getDhcpOptions()), res.getRequestId());
    }

    /**
     * Sends the connection type and both gateway ids, then converts the created connection through
     * getVpnConnectionDescription.
     */
    public RequestResultPair<VpnConnectionDescription> createVpnConnection(String type, String customerGatewayId, String vpnGatewayId) throws Exception
    {
        CreateVpnConnectionResponseType res;
        try {
            CreateVpnConnectionType createVpnConnection = new CreateVpnConnectionType();
            createVpnConnection.setType(type);
            createVpnConnection.setCustomerGatewayId(customerGatewayId);
            createVpnConnection.setVpnGatewayId(vpnGatewayId);
            res = ec2client.createVpnConnection(createVpnConnection);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<VpnConnectionDescription>(getVpnConnectionDescription(res.getVpnConnection()), res.getRequestId());
    }
}
