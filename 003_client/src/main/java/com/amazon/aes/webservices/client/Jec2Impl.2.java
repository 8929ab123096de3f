/*
 * Builds EC2 SOAP requests for instance and image attributes, instance launches and reboots, sends
 * them through the ec2client port and returns the result paired with the response's request id.
 * The request-building methods share one order: create the request with the shared ObjectFactory,
 * fill fields chosen by a switch on an enum, call the port inside a try that rethrows through
 * UnwrapException, then map the response. Private helpers turn the client's list and mapping
 * descriptions into generated list types. The describe response is read back by testing which
 * attribute field is non-null.
 */
package com.amazon.aes.webservices.client;

import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AttributeBooleanValueType;
import com.amazonaws.ec2.doc._2011_11_01.AttributeValueType;
import com.amazonaws.ec2.doc._2011_11_01.BlockDeviceMappingItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImageAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImageAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.EmptyElementType;
import com.amazonaws.ec2.doc._2011_11_01.GroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.GroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingItemType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceBlockDeviceMappingType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceEbsBlockDeviceType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceLicenseRequestType;
import com.amazonaws.ec2.doc._2011_11_01.LaunchPermissionItemType;
import com.amazonaws.ec2.doc._2011_11_01.LaunchPermissionListType;
import com.amazonaws.ec2.doc._2011_11_01.LaunchPermissionOperationType;
import com.amazonaws.ec2.doc._2011_11_01.ModifyImageAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ModifyImageAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.ModifyInstanceAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ModifyInstanceAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.MonitoringInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.PlacementRequestType;
import com.amazonaws.ec2.doc._2011_11_01.ProductCodeItemType;
import com.amazonaws.ec2.doc._2011_11_01.ProductCodeListType;
import com.amazonaws.ec2.doc._2011_11_01.RebootInstancesInfoType;
import com.amazonaws.ec2.doc._2011_11_01.RebootInstancesItemType;
import com.amazonaws.ec2.doc._2011_11_01.RebootInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RebootInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.ResetImageAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ResetImageAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.ResetInstanceAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ResetInstanceAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.RunInstancesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RunInstancesType;
import com.amazonaws.ec2.doc._2011_11_01.RunningInstancesSetType;
import com.amazonaws.ec2.doc._2011_11_01.SecurityGroupIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.SecurityGroupIdSetType;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Client for the EC2 operations shown here. Both fields must be set before any public method runs,
 * because every request is created through of and sent through ec2client.
 */
public class Jec2Impl implements Jec2 {

    /**
     * Factory for the generated request and element types. Most request parts are created through
     * it, and some are built with their constructors instead.
     */
    private ObjectFactory of;
    /**
     * Port that every request is sent through. Exceptions from it are passed through
     * UnwrapException before they reach the caller.
     */
    private AmazonEC2PortType ec2client;

    @Override
    public RequestResultPair<Boolean> resetInstanceAttribute(String instanceId, InstanceAttribute.InstanceAttributeType instanceAttributeType) throws Exception {
        // A reset names its attribute by setting that field to an empty element, so the request
        // carries exactly one marker next to the instance id.
        ResetInstanceAttributeType req = of.createResetInstanceAttributeType();
        req.setInstanceId(instanceId);
        switch (instanceAttributeType) {
            case kernel:
                req.setKernel(of.createEmptyElementType());
                break;
            case ramdisk:
                req.setRamdisk(of.createEmptyElementType());
                break;
            case sourceDestCheck:
                req.setSourceDestCheck(of.createEmptyElementType());
                break;
            // Only kernel, ramdisk and sourceDestCheck can be reset. Any other type fails here
            // with a RuntimeException before anything is sent.
            default:
                throw new RuntimeException("Got invalid instance attribute type: " + instanceAttributeType);
        }

        try {
            ResetInstanceAttributeResponseType rsp = ec2client.resetInstanceAttribute(req);
            // The Boolean in the result is the response's return flag, and the second value is the
            // request id the service assigned.
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());

        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    @Override
    public RequestResultPair<Boolean> modifyInstanceAttribute(String instanceId, InstanceAttribute<?> instanceAttribute) throws Exception {
        ModifyInstanceAttributeType req = of.createModifyInstanceAttributeType();
        req.setInstanceId(instanceId);

        // The runtime type of getValue() must match the case: String for instanceType, kernel,
        // ramdisk, userData and instanceInitiatedShutdownBehavior, Boolean for the two flags,
        // String[] for groupSet and a List of mapping descriptions for blockDeviceMapping. A
        // mismatch raises ClassCastException before the request is sent.
        switch (instanceAttribute.getType()) {
            case instanceType: {
                AttributeValueType value = of.createAttributeValueType();
                value.setValue((String) instanceAttribute.getValue());
                req.setInstanceType(value);
                break;
            }
            case kernel: {
                AttributeValueType value = of.createAttributeValueType();
                value.setValue((String) instanceAttribute.getValue());
                req.setKernel(value);
                break;
            }
            case ramdisk: {
                AttributeValueType value = of.createAttributeValueType();
                value.setValue((String) instanceAttribute.getValue());
                req.setRamdisk(value);
                break;
            }
            case userData: {
                AttributeValueType value = of.createAttributeValueType();
                value.setValue((String) instanceAttribute.getValue());
                req.setUserData(value);
                break;
            }
            case sourceDestCheck: {
                AttributeBooleanValueType value = of.createAttributeBooleanValueType();
                value.setValue((Boolean) instanceAttribute.getValue());
                req.setSourceDestCheck(value);
                break;
            }
            case disableApiTermination: {
                AttributeBooleanValueType value = of.createAttributeBooleanValueType();
                value.setValue((Boolean) instanceAttribute.getValue());
                req.setDisableApiTermination(value);
                break;
            }
            case groupSet: {
                // Each id becomes one item, in array order, so {"sg-1","sg-2"} yields two items. A
                // null array fails in the loop, and an empty array sends an empty group set.
                String[] idArray = (String[]) instanceAttribute.getValue();
                // create empty SecurityGroupIdSetType
                SecurityGroupIdSetType ids = of.createSecurityGroupIdSetType();

                for (String id : idArray) {
                    SecurityGroupIdSetItemType item = new SecurityGroupIdSetItemType();
                    item.setGroupId(id);
                    ids.getItem().add(item);
                }

                req.setGroupSet(ids);
                break;
            }
            case instanceInitiatedShutdownBehavior: {
                AttributeValueType value = of.createAttributeValueType();
                value.setValue((String) instanceAttribute.getValue());
                req.setInstanceInitiatedShutdownBehavior(value);
                break;
            }
            case blockDeviceMapping: {
                // The unchecked cast is not verified at runtime. A list holding other element
                // types only fails when makeInstanceBlockDeviceMapping iterates it.
                InstanceAttribute<List<InstanceBlockDeviceMappingDescription>> attribute = (InstanceAttribute<List<InstanceBlockDeviceMappingDescription>>) instanceAttribute;
                InstanceBlockDeviceMappingType value = makeInstanceBlockDeviceMapping(attribute);
                req.setBlockDeviceMapping(value);
                break;
            }
            // Reached by an attribute type that is not handled above. The RuntimeException is
            // thrown before any call goes to the port.
            default:
                throw new RuntimeException("Got invalid instance attribute type: " + instanceAttribute.getType());
        }

        try {
            ModifyInstanceAttributeResponseType rsp = ec2client.modifyInstanceAttribute(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Produces one mapping item per description, in list order. The description's type decides
     * whether the item gets an ebs element, a virtual name or a noDevice marker. For example, an
     * EBS entry and a NO_DEVICE entry give two items, the first with volume id and delete flag and
     * the second with an empty noDevice.
     */
    private InstanceBlockDeviceMappingType makeInstanceBlockDeviceMapping(InstanceAttribute<List<InstanceBlockDeviceMappingDescription>> instanceAttribute) {
        InstanceBlockDeviceMappingType value = of.createInstanceBlockDeviceMappingType();
        // Items are added to the list returned by getItem(), so the result depends on that getter
        // handing back the list held by value, as JAXB-generated getters do.
        List<InstanceBlockDeviceMappingItemType> items = value.getItem();
        for (InstanceBlockDeviceMappingDescription mapping : instanceAttribute.getValue()) {
            InstanceBlockDeviceMappingItemType item = of.createInstanceBlockDeviceMappingItemType();
            item.setDeviceName(mapping.getDeviceName());
            switch (mapping.getType()) {
                case EBS:
                    InstanceEbsBlockDeviceType ebs = of.createInstanceEbsBlockDeviceType();
                    // For EBS entries, getVolume() must be non-null, since both the delete flag
                    // and the volume id are read from it.
                    ebs.setDeleteOnTermination(mapping.getVolume().getDeleteOnTermination());
                    ebs.setVolumeId(mapping.getVolume().getVolumeId());
                    item.setEbs(ebs);
                    break;
                case EPHEMERAL:
                    item.setVirtualName(mapping.getVirtualName());
                    break;
                case NO_DEVICE:
                    item.setNoDevice(of.createEmptyElementType());
                    break;
                default:
                    throw new RuntimeException("Got unknown block device type " + mapping.getType());
            }

            items.add(item);
        }
        return value;
    }

    @Override
    public RequestResultPair<Boolean> modifyImageAttribute(String imageId,
            ImageAttribute attribute,
            ImageListAttribute.ImageListAttributeOperationType operationType) throws Exception {

        ModifyImageAttributeType req = of.createModifyImageAttributeType();
        req.setImageId(imageId);
        // The attribute's type field picks the marshaller. The attribute is then cast to
        // ImageListAttribute, so another subclass with these types would raise ClassCastException.
        switch (attribute.type) {
            case launchPermission:
                // Launch permissions need add or remove, so a null operation is rejected before
                // marshalling. Product codes ignore operationType entirely.
                if (operationType == null) {
                    throw new Exception("Invalid operation type");
                }
                marshallLaunchPermission((ImageListAttribute) attribute, operationType, req);
                break;
            case productCodes:
                marshallProductCode((ImageListAttribute) attribute, req);
                break;
            default:
                throw new Exception("Unknown image attribute.");
        }
        try {
            ModifyImageAttributeResponseType rsp = ec2client.modifyImageAttribute(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    /**
     * Builds a single permission list and places it under either add or remove, never both. An
     * attribute with no items sends an empty list under the chosen operation.
     */
    private void marshallLaunchPermission(ImageListAttribute attribute,
            ImageListAttribute.ImageListAttributeOperationType operationType,
            ModifyImageAttributeType req) throws Exception {
        LaunchPermissionOperationType launchPermissionOperation = of.createLaunchPermissionOperationType();
        LaunchPermissionListType launchPermissionList = of.createLaunchPermissionListType();

        for (ImageListAttributeItem item : attribute.items) {
            LaunchPermissionItemType launchPermissionItem = of.createLaunchPermissionItemType();
            // Group items set only the group field and userId items set only the user id field.
            // Any other item type aborts the whole request.
            switch (item.type) {
                case group:
                    launchPermissionItem.setGroup(item.value);
                    break;
                case userId:
                    launchPermissionItem.setUserId(item.value);
                    break;
                default:
                    throw new Exception("Unknown item type.");
            }
            launchPermissionList.getItem().add(launchPermissionItem);
        }
        switch (operationType) {
            case add:
                launchPermissionOperation.setAdd(launchPermissionList);
                break;
            case remove:
                launchPermissionOperation.setRemove(launchPermissionList);
                break;
            default:
                throw new Exception("Unknown attribute operation.");
        }
        req.setLaunchPermission(launchPermissionOperation);
    }

    /**
     * The items' type field is not checked here, so every item's value is sent as a product code,
     * in list order.
     */
    private void marshallProductCode(ImageListAttribute attribute,
            ModifyImageAttributeType req) throws Exception {
        ProductCodeListType productCodes = of.createProductCodeListType();
        for (ImageListAttributeItem productCode : attribute.items) {
            ProductCodeItemType item = of.createProductCodeItemType();
            item.setProductCode(productCode.value);
            productCodes.getItem().add(item);
        }
        req.setProductCodes(productCodes);
    }

    @Override
    public RequestResultPair<Boolean> resetImageAttribute(String imageId, ImageAttribute.ImageAttributeType imageAttribute) throws Exception {
        ResetImageAttributeType req = of.createResetImageAttributeType();
        req.setImageId(imageId);
        // As in the instance reset, the empty element only marks which attribute to reset. Launch
        // permission is the only one this method accepts.
        EmptyElementType empty = of.createEmptyElementType();

        switch (imageAttribute) {
            case launchPermission:
                req.setLaunchPermission(empty);
                break;
            default:
                throw new Exception("Unknown image attribute.");
        }

        try {
            ResetImageAttributeResponseType rsp = ec2client.resetImageAttribute(req);
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    @Override
    public RequestResultPair<DescribeImageAttributeResult> describeImageAttribute(String imageId, ImageAttribute.ImageAttributeType imageAttribute) throws Exception {
        DescribeImageAttributeType req = of.createDescribeImageAttributeType();
        req.setImageId(imageId);
        EmptyElementType empty = of.createEmptyElementType();

        // Exactly one attribute field is marked, and umarshallImageAttribute later relies on that
        // to tell which field the response filled.
        switch (imageAttribute) {
            case launchPermission:
                req.setLaunchPermission(empty);
                break;
            case productCodes:
                req.setProductCodes(empty);
                break;
            case kernel:
                req.setKernel(empty);
                break;
            case ramdisk:
                req.setRamdisk(empty);
                break;
            case blockDeviceMapping:
                req.setBlockDeviceMapping(empty);
                break;
            default:
                throw new Exception("Unknown image attribute.");
        }

        DescribeImageAttributeResponseType rsp;

        // Only the port call is wrapped. Exceptions from unmarshalling the response below reach
        // the caller without going through UnwrapException.
        try {
            rsp = ec2client.describeImageAttribute(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        ImageAttribute attribute = umarshallImageAttribute(rsp);
        DescribeImageAttributeResult imgAttr = new DescribeImageAttributeResult(rsp.getImageId(), attribute);
        return new RequestResultPair<DescribeImageAttributeResult>(imgAttr, rsp.getRequestId());
    }

    /**
     * Checks the response fields in a fixed order (launch permission, product codes, kernel,
     * ramdisk, block device mapping) and returns the first one that is non-null. A response with
     * none of them fails with "Invalid server response".
     */
    private ImageAttribute umarshallImageAttribute(DescribeImageAttributeResponseType rsp) throws Exception {
        if (rsp.getLaunchPermission() != null) {
            return unmarshallLaunchPermission(rsp);
        }
        if (rsp.getProductCodes() != null) {
            return unmarshallProductCode(rsp);
        }
        if (rsp.getKernel() != null) {
            return new KernelAttribute(rsp.getKernel().getValue());
        }
        if (rsp.getRamdisk() != null) {
            return new RamdiskAttribute(rsp.getRamdisk().getValue());
        }
        if (rsp.getBlockDeviceMapping() != null) {
            BlockDeviceMappingAttribute mappings = new BlockDeviceMappingAttribute();
            for (BlockDeviceMappingItemType item : rsp.getBlockDeviceMapping().getItem()) {
                // Null entries in the mapping list are skipped. Each remaining entry keeps only
                // its virtual name and device name, so EBS details in the response are not carried
                // into the attribute.
                if (item != null) {
                    ImageMapAttributeItem mapping = new ImageMapAttributeItem(ImageMapAttributeItem.ImageMapAttributeItemType.blockDeviceMap, item.getVirtualName(), item.getDeviceName());
                    mappings.items.add(mapping);
                }
            }
            return mappings;
        }

        throw new Exception("Invalid server response");
    }

    private ImageAttribute unmarshallProductCode(DescribeImageAttributeResponseType rsp) {
        ProductCodesAttribute productCodes = new ProductCodesAttribute();
        // Each returned code becomes a productCode item, in response order. An empty list gives an
        // attribute with no items.
        for (ProductCodeItemType item : rsp.getProductCodes().getItem()) {
            productCodes.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.productCode, item.getProductCode());
        }
        return productCodes;
    }

    private ImageAttribute unmarshallLaunchPermission(DescribeImageAttributeResponseType rsp) {
        LaunchPermissionAttribute launchPermission = new LaunchPermissionAttribute();
        LaunchPermissionListType list = rsp.getLaunchPermission();

        for (LaunchPermissionItemType item : list.getItem()) {
            // When an item has a group, the group is kept and its user id is ignored. An item with
            // neither field is dropped.
            if (item.getGroup() != null) {
                launchPermission.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.group, item.getGroup());
            } else {
                if (item.getUserId() != null) {
                    launchPermission.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.userId, item.getUserId());
                }
            }
        }
        return launchPermission;
    }

    @Override
    public RequestResultPair<ReservationDescription> runInstances(
            String imageId, int minCount, int maxCount, List<String> groupSet, String additionalInfo, String keyName, String b64UserData,
            String addressingType, String instanceType, PlacementDescription placement, String kernelId, String ramdiskId,
            List<BlockDeviceMappingDescription> blockDeviceMapping, Boolean monitoring, String subnetId, Boolean disableApiTermination,
            String instanceInitiatedShutdownBehavior, String licensePool, String privateIpAddress, String clientToken)
            throws Exception {

        // Optional arguments are copied only when non-null. Image id, counts, key name, instance
        // type, subnet, termination flag, shutdown behavior and client token are set
        // unconditionally, so null values are passed straight to the request.
        RunInstancesType req = of.createRunInstancesType();

        if (additionalInfo != null) {
            req.setAdditionalInfo(additionalInfo);
        }
        if (b64UserData != null) {
            // The user data string is handed to generateUserDataType, and its result becomes the
            // request's user data element.
            req.setUserData(generateUserDataType(b64UserData));
        }
        if (addressingType != null) {
            req.setAddressingType(addressingType);
        }

        if (placement != null) {
            // Zone and group name are copied as given, even when null. Tenancy is sent only when
            // present, using its externalName() form.
            PlacementRequestType placementRequestType = new PlacementRequestType();
            placementRequestType.setAvailabilityZone(placement.getAvailabilityZone());

            placementRequestType.setGroupName(placement.getGroupName());

            Tenancy tenancy = placement.getTenancy();
            if (tenancy != null) {
                placementRequestType.setTenancy(tenancy.externalName());
            }
            req.setPlacement(placementRequestType);
        }

        req.setImageId(imageId);
        req.setMinCount(minCount);
        req.setMaxCount(maxCount);
        req.setKeyName(keyName);
        req.setInstanceType(instanceType);
        req.setSubnetId(subnetId);
        req.setDisableApiTermination(disableApiTermination);
        req.setInstanceInitiatedShutdownBehavior(instanceInitiatedShutdownBehavior);
        req.setClientToken(clientToken);
        if (kernelId != null) {
            req.setKernelId(kernelId);
        }
        if (ramdiskId != null) {
            req.setRamdiskId(ramdiskId);
        }

        // The mapping list is always passed to createBlockDeviceMappingSet, including when it is
        // null, and its result is set on the request.
        req.setBlockDeviceMapping(createBlockDeviceMappingSet(blockDeviceMapping));

        if (monitoring != null) {
            MonitoringInstanceType monitoringInstanceType = new MonitoringInstanceType();
            // Monitoring is added only when the caller gives a value, so null leaves the element
            // out rather than sending false.
            monitoringInstanceType.setEnabled(monitoring);
            req.setMonitoring(monitoringInstanceType);
        }

        // The group set is always attached. A null list produces an empty set, as createGroupSet
        // shows.
        req.setGroupSet(createGroupSet(groupSet));

        if (null != licensePool) {
            // A license element is added only when a pool name is given, and the pool is its only
            // field.
            InstanceLicenseRequestType license = new InstanceLicenseRequestType();
            license.setPool(licensePool);
            req.setLicense(license);
        }

        if (null != privateIpAddress) {
            req.setPrivateIpAddress(privateIpAddress);
        }

        RunInstancesResponseType rsp;

        try {
            rsp = ec2client.runInstances(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        // The reservation is built from the owner, reservation and requester ids. Groups and
        // instances from the same response are then added to it.
        ReservationDescription res = new ReservationDescription(rsp.getOwnerId(), rsp.getReservationId(), rsp.getRequesterId());

        GroupSetType grp_set = rsp.getGroupSet();
        // Each group is recorded by its name when the response has one and by its id otherwise.
        // For example, an item with only id "sg-1" adds "sg-1".
        for (Iterator groups_iter = grp_set.getItem().iterator(); groups_iter.hasNext();) {
            GroupItemType rsp_item = (GroupItemType) groups_iter.next();
            if (rsp_item.getGroupName() == null) {
                res.addGroup(rsp_item.getGroupId());
            } else {
                res.addGroup(rsp_item.getGroupName());
            }
        }

        RunningInstancesSetType set = rsp.getInstancesSet();
        set.getItem().iterator();
        // The extraction helper fills res with the launched instances' descriptions from the
        // response's instance set. Afterwards res is returned with the request id.
        extractInstanceDescriptionIntoReservationDescription(res, set);
        return new RequestResultPair<ReservationDescription>(res, rsp.getRequestId());
    }

    /**
     * Turns the names into groupId items, in list order. For example, ["web","db"] yields two
     * items whose groupId is "web" and "db". A null list yields an empty set rather than null.
     */
    private GroupSetType createGroupSet(List<String> groupSet) {
        GroupSetType req_groupset = of.createGroupSetType();
        if (groupSet != null) {
            for (String groupName : groupSet) {
                GroupItemType groupItem = of.createGroupItemType();
                groupItem.setGroupId(groupName);
                req_groupset.getItem().add(groupItem);
            }
        }
        return req_groupset;
    }

    @Override
    public RequestResultPair<Boolean> rebootInstances(String[] instanceIds) throws Exception {
        // Arrays.asList wraps the array without copying, and a null array fails here before any
        // request is built.
        return rebootInstances(Arrays.asList(instanceIds));
    }

    @Override
    public RequestResultPair<Boolean> rebootInstances(List<String> instanceIds) throws Exception {
        RebootInstancesType req = of.createRebootInstancesType();
        RebootInstancesInfoType info = of.createRebootInstancesInfoType();
        // One item per id, in the given order. An empty list sends a request with an empty
        // instance set.
        for (String instanceId : instanceIds) {
            RebootInstancesItemType item = of.createRebootInstancesItemType();
            item.setInstanceId(instanceId);
            info.getItem().add(item);
        }

        req.setInstancesSet(info);
        RebootInstancesResponseType rsp;
        try {
            rsp = ec2client.rebootInstances(req);
            // The return sits inside the try, so an exception thrown while reading the response is
            // also passed through UnwrapException.
            return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
        } catch (Exception e) {
            throw UnwrapException(e);
        }
    }

    @Override
    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(String[] instanceIds) throws Exception {
        // The array is wrapped by Arrays.asList and handed to the List overload, which builds and
        // sends the request.
        return terminateInstances(Arrays.asList(instanceIds));
    }

}
