/*
 * Turns calls on a generated Amazon EC2 web-service port into plain client calls. Each public
 * method builds a request object through of, sends it with ec2client, and converts the generated
 * response types into the client's own description classes. Results are paired with the service
 * request id. Failures from the port are caught, and whatever UnwrapException returns is rethrown.
 * Array overloads delegate to list overloads, describe calls attach filters through packFilters,
 * and private helpers walk the nested response sets into lists. Several helpers dereference nested
 * response parts without null checks, so those parts must be present.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.ConfirmProductInstanceResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ConfirmProductInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.CreatePlacementGroupResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreatePlacementGroupType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSecurityGroupResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSecurityGroupType;
import com.amazonaws.ec2.doc._2011_11_01.DeletePlacementGroupResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeletePlacementGroupType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstancesInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstancesItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribePlacementGroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribePlacementGroupsInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribePlacementGroupsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribePlacementGroupsType;
import com.amazonaws.ec2.doc._2011_11_01.EbsInstanceBlockDeviceMappingResponseType;
import com.amazonaws.ec2.doc._2011_11_01.GetConsoleOutputResponseType;
import com.amazonaws.ec2.doc._2011_11_01.GetConsoleOutputType;
import com.amazonaws.ec2.doc._2011_11_01.GetPasswordDataResponseType;
import com.amazonaws.ec2.doc._2011_11_01.GetPasswordDataType;
import com.amazonaws.ec2.doc._2011_11_01.GroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.GroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingItemType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingResponseItemType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingResponseType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceEbsBlockDeviceType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceIdType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceStateChangeSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceStateChangeType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.PlacementGroupInfoType;
import com.amazonaws.ec2.doc._2011_11_01.PlacementGroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.ProductCodesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.ProductCodesSetType;
import com.amazonaws.ec2.doc._2011_11_01.ReservationInfoType;
import com.amazonaws.ec2.doc._2011_11_01.ReservationSetType;
import com.amazonaws.ec2.doc._2011_11_01.RunningInstancesItemType;
import com.amazonaws.ec2.doc._2011_11_01.RunningInstancesSetType;
import com.amazonaws.ec2.doc._2011_11_01.StartInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.StartInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.StopInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.StopInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.TerminateInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.TerminateInstancesType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import org.codehaus.xfire.util.Base64;

/**
 * Every public request method reads ec2client, and all but the delegating array overloads also
 * read of, so both fields need values before the first request is made.
 */
public class Jec2Impl implements Jec2 {

    private ObjectFactory                of;
    /**
     * Port that receives every request; each call to it sits in a try block so its exceptions are
     * routed through UnwrapException.
     */
    private AmazonEC2PortType ec2client;

    /**
     * Ids are sent in list order, one item each, and duplicates are not removed here. The result
     * list is built by instanceStateChangeSetToInstanceStateChangeDescription, which reads the
     * previous and current state of every returned item.
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(List<String> instanceIds)
            throws Exception {
        TerminateInstancesType req = of.createTerminateInstancesType();
        InstanceIdSetType info = of.createInstanceIdSetType();
        // Each id gets its own item object; an empty id list still attaches an empty instances set
        // to the request.
        for(String instanceId: instanceIds) {
            InstanceIdType item = of.createInstanceIdType();
            item.setInstanceId(instanceId);
            info.getItem().add(item);
         }
        req.setInstancesSet(info);
        TerminateInstancesResponseType rsp;
        try {
            rsp = ec2client.terminateInstances(req);
        } catch (Exception e) {
            // The caught exception is handed to UnwrapException and its return value is what the
            // caller sees; response processing below runs only after a successful call.
            throw UnwrapException(e);
        }

        InstanceStateChangeSetType set = rsp.getInstancesSet();
        List<InstanceStateChangeDescription> res = instanceStateChangeSetToInstanceStateChangeDescription(set);
        // The request id travels with the result so callers can report it alongside the state
        // changes.
        return new RequestResultPair<List<InstanceStateChangeDescription>>(res, rsp.getRequestId());
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(String[] instanceIds, boolean force)
            throws Exception {
        // Arrays.asList gives a fixed-size list view over the array, which the list overload only
        // iterates, so no copy is needed.
        return stopInstances(Arrays.asList(instanceIds), force);
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(List<String> instanceIds, boolean force)
            throws Exception {
        StopInstancesType req = of.createStopInstancesType();
        InstanceIdSetType info = of.createInstanceIdSetType();
        for(String instanceId: instanceIds) {
            InstanceIdType item = of.createInstanceIdType();
            item.setInstanceId(instanceId);
            info.getItem().add(item);
         }
        req.setInstancesSet(info);
        // The force flag is set on every stop request, false included, so the request always
        // carries an explicit value.
        req.setForce(force);
        StopInstancesResponseType rsp;
        try {
            rsp = ec2client.stopInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        InstanceStateChangeSetType set = rsp.getInstancesSet();
        List<InstanceStateChangeDescription> res = instanceStateChangeSetToInstanceStateChangeDescription(set);
        return new RequestResultPair<List<InstanceStateChangeDescription>>(res, rsp.getRequestId());
    }

    /**
     * Builds the request-side mapping, one item per description in input order, with the device
     * name copied on each. Each item gets exactly one of three forms: a virtual name, an EBS
     * volume reference, or an empty no-device element.
     */
    private InstanceBlockDeviceMappingType createBlockDeviceSet(List<InstanceBlockDeviceMappingDescription> blockDevices) {
        InstanceBlockDeviceMappingType blockDeviceSet = of.createInstanceBlockDeviceMappingType();

        Collection<InstanceBlockDeviceMappingItemType> blockDeviceItems = blockDeviceSet.getItem();
        for (InstanceBlockDeviceMappingDescription blockDevice : blockDevices) {
            InstanceBlockDeviceMappingItemType blockDeviceItem = of.createInstanceBlockDeviceMappingItemType();
            blockDeviceItem.setDeviceName(blockDevice.getDeviceName());
            // The checks run in this order, so a virtual name wins over a volume: a description
            // holding both sends only the virtual name, and one holding neither falls through to
            // the no-device element.
            if (blockDevice.getVirtualName() != null) {
                blockDeviceItem.setVirtualName(blockDevice.getVirtualName());
            } else if (blockDevice.getVolume() != null) {
                EbsVolumeDescription volume = blockDevice.getVolume();
                InstanceEbsBlockDeviceType ebs = of.createInstanceEbsBlockDeviceType();
                ebs.setVolumeId(volume.getVolumeId());
                // deleteOnTermination is copied exactly as the volume description holds it.
                ebs.setDeleteOnTermination(volume.getDeleteOnTermination());
                blockDeviceItem.setEbs(ebs);
            } else {
                blockDeviceItem.setNoDevice(of.createEmptyElementType());
            }

            blockDeviceItems.add(blockDeviceItem);
        }
        return blockDeviceSet;
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(String[] instanceIds)
            throws Exception {
        // Same delegation as stopInstances: the array is wrapped as a list view and passed on
        // unchanged.
        return startInstances(Arrays.asList(instanceIds));
    }

    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(List<String> instanceIds)
            throws Exception {
        StartInstancesType req = of.createStartInstancesType();
        InstanceIdSetType info = of.createInstanceIdSetType();
        for(String instanceId: instanceIds) {
            InstanceIdType item = of.createInstanceIdType();
            item.setInstanceId(instanceId);
            info.getItem().add(item);
        }
        req.setInstancesSet(info);
        StartInstancesResponseType rsp;
        try {
            rsp = ec2client.startInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        InstanceStateChangeSetType set = rsp.getInstancesSet();
        List<InstanceStateChangeDescription> res = instanceStateChangeSetToInstanceStateChangeDescription(set);
        return new RequestResultPair<List<InstanceStateChangeDescription>>(res, rsp.getRequestId());
    }

    /**
     * Maps each state-change item to a flat description of instance id plus previous and current
     * state name and code, keeping item order. set and every item's previous and current state
     * must be non-null, since they are dereferenced without checks; an empty set gives an empty
     * list.
     */
    private List<InstanceStateChangeDescription> instanceStateChangeSetToInstanceStateChangeDescription(InstanceStateChangeSetType set) {
        List<InstanceStateChangeDescription> res = new ArrayList<InstanceStateChangeDescription>();

        for(InstanceStateChangeType item: set.getItem()) {
            res.add(new InstanceStateChangeDescription(item.getInstanceId(),
                                                       item.getPreviousState().getName(),
                                                       item.getPreviousState().getCode(),
                                                       item.getCurrentState().getName(),
                                                       item.getCurrentState().getCode()));
        }
        return res;
    }

    /**
     * Passes null filters to the list overload. Exceptions that already went through
     * UnwrapException there are passed through it once more here.
     */
    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds) throws Exception {
        try {
            return describeInstances(Arrays.asList(instanceIds), null);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds, List<Filter> filters) throws Exception {
        try {
            return describeInstances(Arrays.asList(instanceIds), filters);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Ids become one item each in the instances set. The filter list is converted by packFilters
     * before the single call to the port.
     */
    public RequestResultPair<List<ReservationDescription>> describeInstances(List<String> instanceIds, List<Filter> filters)
            throws Exception {
        DescribeInstancesType req = of.createDescribeInstancesType();
        DescribeInstancesInfoType info = of.createDescribeInstancesInfoType();
        for(String instanceId: instanceIds) {
            DescribeInstancesItemType item = of.createDescribeInstancesItemType();
            item.setInstanceId(instanceId);
            info.getItem().add(item);
         }

        req.setInstancesSet(info);
        req.setFilterSet(packFilters(filters));

        DescribeInstancesResponseType rsp;
        try {
            rsp = ec2client.describeInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        ReservationSetType rsp_set = rsp.getReservationSet();
        // Reservations are converted only after the call succeeds, and the request id comes from
        // the same response.
        return new RequestResultPair<List<ReservationDescription>>(extractReservations(rsp_set), rsp.getRequestId());
    }

    /**
     * Walks reservations in response order using raw iterators with explicit casts. Each
     * reservation's group set must be non-null here, unlike the instance-level group set, which is
     * null-checked.
     */
    private List<ReservationDescription> extractReservations(ReservationSetType rsp_set) {
        List<ReservationDescription> reservations = new ArrayList<ReservationDescription>();
        for (Iterator i = rsp_set.getItem().iterator(); i.hasNext();) {
            ReservationInfoType item = (ReservationInfoType)i.next();
            ReservationDescription res = new ReservationDescription(item.getOwnerId(), item.getReservationId(), item.getRequesterId());
            GroupSetType grp_set = item.getGroupSet();
            for (Iterator j = grp_set.getItem().iterator(); j.hasNext();) {
                GroupItemType rsp_item = (GroupItemType)j.next();
                // A group contributes its name when present, otherwise its id. For example, an
                // item with name "default" and id "sg-1" adds "default", while one with only
                // "sg-1" adds "sg-1".
                if (rsp_item.getGroupName() != null)
                    res.addGroup(rsp_item.getGroupName());
                else
                    res.addGroup(rsp_item.getGroupId());
            }

            RunningInstancesSetType set = item.getInstancesSet();
            // Instances are appended to the same description before it is added to the result
            // list, so each reservation is complete when collected.
            extractInstanceDescriptionIntoReservationDescription(res, set);
            reservations.add(res);
        }

        return reservations;
    }

    /**
     * Adds one instance entry per running-instance item, in order. Unlike reservation groups,
     * instance groups are recorded by id only.
     */
    private void extractInstanceDescriptionIntoReservationDescription(ReservationDescription res, RunningInstancesSetType set)
    {
        for(RunningInstancesItemType rsp_item: set.getItem()) {

            // A fresh list per instance keeps group ids from carrying over between instances. A
            // missing group set leaves it empty rather than null.
            List<String> groups = new ArrayList<String>();
            GroupSetType instanceGroups = rsp_item.getGroupSet();
            if (instanceGroups != null) {
                for (GroupItemType instanceGroup : instanceGroups.getItem()) {
                    groups.add(instanceGroup.getGroupId());
                }
            }

            // Argument order must match addInstance's parameter list exactly; many arguments share
            // the String type, so a swap would still compile. Launch time, placement and
            // monitoring are dereferenced directly and must be present. Product codes and block
            // devices tolerate null, and an absent license maps to null.
            res.addInstance(rsp_item.getImageId(),
                            rsp_item.getInstanceId(),
                            rsp_item.getDnsName(),
                            rsp_item.getPrivateDnsName(),
                            rsp_item.getInstanceState(),
                            rsp_item.getReason(),
                            rsp_item.getKeyName(),
                            rsp_item.getAmiLaunchIndex(),
                            productCodesToList(rsp_item.getProductCodes()),
                            rsp_item.getInstanceType(),
                            rsp_item.getLaunchTime().toGregorianCalendar(),
                            new InstancePlacement(rsp_item.getPlacement().getAvailabilityZone(), rsp_item.getPlacement().getGroupName(), rsp_item.getPlacement().getTenancy()),
                            rsp_item.getKernelId(),
                            rsp_item.getRamdiskId(),
                            rsp_item.getPlatform(),
                            rsp_item.getMonitoring().getState(),
                            rsp_item.getVpcId(),
                            rsp_item.getSubnetId(),
                            rsp_item.getIpAddress(),
                            rsp_item.getPrivateIpAddress(),
                            rsp_item.getRootDeviceType(),
                            rsp_item.getVirtualizationType(),
                            rsp_item.getHypervisor(),
                            blockDevicesToList(rsp_item.getBlockDeviceMapping()),
                            rsp_item.getInstanceLifecycle(),
                            rsp_item.getSpotInstanceRequestId(),
                            null==rsp_item.getLicense()?null:
                            new InstanceLicense(rsp_item.getLicense().getPool()),
                            rsp_item.getClientToken(),
                            unpackResourceTagDescription(rsp_item.getTagSet()),
                            groups
                            );
        }
    }

    /**
     * Collects group ids in item order. groups must be non-null, unlike groupsToList, which
     * returns an empty list for null.
     */
    private List<String> extractGroups(GroupSetType groups) {
        List<String> result = new ArrayList<String>();
        for (GroupItemType group : groups.getItem()) {
            result.add(group.getGroupId());
        }
        return result;
    }

    /**
     * Converts the response-side mapping, returning null rather than an empty list when the
     * mapping is absent, so callers see the two cases differently. The list is presized to the
     * item count, and an item without EBS data yields a description with a null volume.
     */
    private List<InstanceBlockDeviceMappingResponseDescription> blockDevicesToList(InstanceBlockDeviceMappingResponseType blockDeviceMapping) {
        if (blockDeviceMapping == null) {
            return null;
        }

        List<InstanceBlockDeviceMappingResponseDescription> blockDevices =
            new ArrayList<InstanceBlockDeviceMappingResponseDescription>(blockDeviceMapping.getItem().size());
        for (InstanceBlockDeviceMappingResponseItemType item : blockDeviceMapping.getItem()) {
            EbsInstanceBlockDeviceMappingResponseType ebs = item.getEbs();
            EbsVolumeDescription volume;
            if (ebs != null) {
                // The response supplies volume id, status and attach time. deleteOnTermination is
                // passed as null, and the cast fixes the null argument's static type for
                // constructor selection.
                volume = new EbsVolumeDescription(ebs.getVolumeId(), (Boolean)null, ebs.getStatus(), ebs.getAttachTime());

            } else {
                volume = null;
            }
            blockDevices.add(new InstanceBlockDeviceMappingResponseDescription(item.getDeviceName(), volume));
        }
        return blockDevices;
    }

    /**
     * Null-tolerant collection of group ids: a null set yields an empty list, and otherwise ids
     * are added in item order.
     */
    private List<String> groupsToList(GroupSetType groups) {
        List<String> g = new ArrayList<String>();

        if (groups != null) {

            for(Iterator groupIter = groups.getItem().iterator(); groupIter.hasNext();) {
                Object obj = (GroupItemType)groupIter.next();
                GroupItemType item = (GroupItemType)obj;
                g.add(item.getGroupId());
            }

        }

        return g;
    }

    /**
     * Gathers product codes in order. Null input yields an empty list, so the instance description
     * never receives null for this argument.
     */
    private List<String> productCodesToList(ProductCodesSetType productCodes) {
        List<String> pCodes = new ArrayList<String>();

        if (productCodes != null) {

            for(Iterator codeIter = productCodes.getItem().iterator(); codeIter.hasNext();) {
                Object obj = (ProductCodesSetItemType)codeIter.next();
                ProductCodesSetItemType item = (ProductCodesSetItemType)obj;
                pCodes.add(item.getProductCode());
            }

        }

        return pCodes;
    }

    /**
     * Inner non-static class, so each instance keeps a reference to the enclosing Jec2Impl. Its
     * two fields are public and mutable.
     */
    public class ConfirmProductInstanceResult {
        public boolean confirmed;
        public String ownerId;
        public ConfirmProductInstanceResult(boolean confirmed, String ownerId) {
            this.confirmed = confirmed;
            this.ownerId = ownerId;
        }
    }
    /**
     * Unlike most calls here, the result carries no request id. confirmed comes from the
     * response's return flag, and ownerId comes from the same response.
     */
    public ConfirmProductInstanceResult confirmProductInstance(String productCode, String instanceId)
    throws Exception {
        ConfirmProductInstanceType req = of.createConfirmProductInstanceType();
        req.setProductCode(productCode);
        req.setInstanceId(instanceId);
        ConfirmProductInstanceResponseType rsp;
        try {
            rsp = ec2client.confirmProductInstance(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new ConfirmProductInstanceResult(rsp.isReturn(), rsp.getOwnerId());
    }

    /**
     * Response handling sits inside the try, so an exception while reading the response also goes
     * through UnwrapException. The returned value is the new group id, paired with the request id.
     */
    public RequestResultPair<String> createSecurityGroup(
            String name,
            String desc,
            String vpcId) throws Exception {
        CreateSecurityGroupType req = of.createCreateSecurityGroupType();
        req.setGroupName(name);
        req.setGroupDescription(desc);
        req.setVpcId(vpcId);

        try {
            CreateSecurityGroupResponseType rsp = ec2client.createSecurityGroup(req);
            return new RequestResultPair<String>(rsp.getGroupId(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * The result is the service's boolean return flag, not a group description. The strategy
     * string is sent as given, without checking.
     */
    public RequestResultPair<Boolean> createPlacementGroup(
            String name,
            String strategy)
    throws Exception
    {
        CreatePlacementGroupType req =
            of.createCreatePlacementGroupType();
        req.setGroupName(name);
        req.setStrategy(strategy);

        try {
            CreatePlacementGroupResponseType rsp = ec2client.createPlacementGroup(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Only the group name is sent; the boolean return flag and the request id form the result.
     */
    public RequestResultPair<Boolean> deletePlacementGroup(
            String name)
    throws Exception
    {
        DeletePlacementGroupType req =
            of.createDeletePlacementGroupType();
        req.setGroupName(name);

        try {
            DeletePlacementGroupResponseType rsp = ec2client.deletePlacementGroup(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Follows the same pattern as describeInstances: one item per name, filters packed by
     * packFilters, and the placement group set converted only after a successful call.
     */
    public RequestResultPair<List<PlacementGroupDescription>> describePlacementGroups(
            List<String> groupNames, List<Filter> filters)
    throws Exception
    {
        DescribePlacementGroupsType req = of.createDescribePlacementGroupsType();
        DescribePlacementGroupsInfoType info = of.createDescribePlacementGroupsInfoType();
        for(String groupName: groupNames) {
            DescribePlacementGroupItemType item = of.createDescribePlacementGroupItemType();
            item.setGroupName(groupName);
            info.getItem().add(item);
         }

        req.setPlacementGroupSet(info);
        req.setFilterSet(packFilters(filters));

        DescribePlacementGroupsResponseType rsp;
        try {
            rsp = ec2client.describePlacementGroups(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        PlacementGroupSetType placementGroups = rsp.getPlacementGroupSet();
        return new RequestResultPair<List<PlacementGroupDescription>>(extractPlacementGroupDescriptions(placementGroups), rsp.getRequestId());
    }

    /**
     * Protected, so subclasses can reuse or override it. Copies name, state and strategy for each
     * group into a new description in response order. groups must be non-null, and an empty set
     * gives an empty list.
     */
    protected List<PlacementGroupDescription> extractPlacementGroupDescriptions(PlacementGroupSetType groups)
    {
        List<PlacementGroupDescription> groupList = new ArrayList<PlacementGroupDescription>(groups.getItem().size());
        for (PlacementGroupInfoType group : groups.getItem()) {
            PlacementGroupDescription description = new PlacementGroupDescription();
            description.setGroupName(group.getGroupName());
            description.setState(group.getState());
            description.setStrategy(group.getStrategy());
            groupList.add(description);
        }
        return groupList;
    }

    /**
     * The output arrives Base64-encoded and is decoded here. new String(byte[]) uses the platform
     * default charset, so non-ASCII output can read differently between machines. The timestamp
     * must be present, as it is converted without a null check.
     */
    public RequestResultPair<ConsoleOutput> getConsoleOutput(String instanceId)
    throws Exception
    {
        GetConsoleOutputType req = of.createGetConsoleOutputType();
        req.setInstanceId(instanceId);
        GetConsoleOutputResponseType resp;
        try {
            resp = ec2client.getConsoleOutput(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        ConsoleOutput output = new ConsoleOutput(resp.getInstanceId(), 
                                                 resp.getTimestamp().toGregorianCalendar(),
                                                 new String(Base64.decode(resp.getOutput())));
        return new RequestResultPair<ConsoleOutput>(output, resp.getRequestId());
    }

    /**
     * Unlike getConsoleOutput, the password data is passed on exactly as the response holds it,
     * with no decoding. The timestamp must be present, since it is converted directly.
     */
    public RequestResultPair<PasswordData> getPasswordData(String instanceId)
    throws Exception
    {
        GetPasswordDataType req = of.createGetPasswordDataType();
        req.setInstanceId(instanceId);
        GetPasswordDataResponseType resp;
        try {
            resp = ec2client.getPasswordData(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        PasswordData output = new PasswordData(resp.getInstanceId(), 
                                                 resp.getTimestamp().toGregorianCalendar(),
                                                 resp.getPasswordData());
        return new RequestResultPair<PasswordData>(output, resp.getRequestId());
    }
}
