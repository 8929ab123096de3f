/*
 * Converts between the generated EC2 SOAP request/response types and the client's description
 * objects, and issues the tag, conversion-task and volume-import calls. Each request method builds
 * its request through the ObjectFactory `of`, sends it through `ec2client`, passes any exception
 * to UnwrapException and throws the result, then maps the response with the static helpers. The
 * list helpers named get*Descriptions return null when the set or its item list is missing,
 * whereas the two unpack* helpers return an empty list. Instance methods dereference `of`, and the
 * call methods also dereference `ec2client`, so both must be non-null before those methods run.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AttachmentSetType;
import com.amazonaws.ec2.doc._2011_11_01.AttachmentType;
import com.amazonaws.ec2.doc._2011_11_01.CancelConversionTaskResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CancelConversionTaskType;
import com.amazonaws.ec2.doc._2011_11_01.ConversionTaskIdItemType;
import com.amazonaws.ec2.doc._2011_11_01.ConversionTaskIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.ConversionTaskSetType;
import com.amazonaws.ec2.doc._2011_11_01.ConversionTaskType;
import com.amazonaws.ec2.doc._2011_11_01.CreateTagsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateTagsType;
import com.amazonaws.ec2.doc._2011_11_01.CustomerGatewaySetType;
import com.amazonaws.ec2.doc._2011_11_01.CustomerGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteTagsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteTagsSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteTagsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteTagsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeConversionTasksResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeConversionTasksType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeTagsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeTagsType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpConfigurationItemType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpOptionsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpOptionsType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpValueType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageDescriptionType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageDetailType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageVolumeDescriptionType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.FilterSetType;
import com.amazonaws.ec2.doc._2011_11_01.FilterType;
import com.amazonaws.ec2.doc._2011_11_01.ImportInstanceTaskDetailsType;
import com.amazonaws.ec2.doc._2011_11_01.ImportInstanceVolumeDetailItemType;
import com.amazonaws.ec2.doc._2011_11_01.ImportVolumeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ImportVolumeTaskDetailsType;
import com.amazonaws.ec2.doc._2011_11_01.ImportVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.ResourceIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.ResourceIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.ResourceTagSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.ResourceTagSetType;
import com.amazonaws.ec2.doc._2011_11_01.ValueSetType;
import com.amazonaws.ec2.doc._2011_11_01.ValueType;
import com.amazonaws.ec2.doc._2011_11_01.VgwTelemetryType;
import com.amazonaws.ec2.doc._2011_11_01.VpnConnectionSetType;
import com.amazonaws.ec2.doc._2011_11_01.VpnConnectionType;
import com.amazonaws.ec2.doc._2011_11_01.VpnGatewaySetType;
import com.amazonaws.ec2.doc._2011_11_01.VpnGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.VpnTunnelTelemetryType;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Jec2Impl implements Jec2 {
    /**
     * Factory for every generated request object except the disk image and volume parts built
     * directly in importVolume.
     */
    private ObjectFactory of;
    /**
     * Service port that every remote call in this class goes through.
     */
    private AmazonEC2PortType ec2client;

    /**
     * Maps each gateway item in order, so the result has one entry per item, including null
     * entries for null items; a missing set or item list yields null, not an empty list.
     */
    private List<VpnGatewayDescription> getVpnGatewayDescriptions(VpnGatewaySetType vpnGatewaySet) {
        if (vpnGatewaySet == null || vpnGatewaySet.getItem() == null) {
            return null;
        }
        List<VpnGatewayDescription> result = new ArrayList<VpnGatewayDescription>();
        for (VpnGatewayType item : vpnGatewaySet.getItem()) {
            result.add(getVpnGatewayDescription(item));
        }
        return result;
    }
    /**
     * Nested attachments and tags are converted by their own helpers, so a gateway with no tag set
     * gets an empty tag list, while one with no attachment set gets null attachments.
     */
    protected static VpnGatewayDescription getVpnGatewayDescription(VpnGatewayType vpnGateway){
    	if(vpnGateway == null){
    		return null;
    	}
    	return new VpnGatewayDescription(vpnGateway.getVpnGatewayId(), vpnGateway.getState(),
    			vpnGateway.getType(), vpnGateway.getAvailabilityZone(), 
    			getVpnGatewayAttachments(vpnGateway.getAttachments()),
    			unpackResourceTagDescription(vpnGateway.getTagSet()));
    }
    
    /**
     * Same null-for-missing rule as the other list helpers; callers must be ready for null rather
     * than an empty list.
     */
    protected static List<VpnConnectionDescription> getVpnConnectionDescriptions(VpnConnectionSetType vpnConnectionSet) {
        if (vpnConnectionSet == null || vpnConnectionSet.getItem() == null) {
            return null;
        }
        List<VpnConnectionDescription> result = new ArrayList<VpnConnectionDescription>();
        for (VpnConnectionType item : vpnConnectionSet.getItem()) {
        	result.add(getVpnConnectionDescription(item));
        }
        return result;
    }
    /**
     * Tags and tunnel telemetry both come back as empty lists when absent, so the description
     * never holds null for those two fields.
     */
    protected static VpnConnectionDescription getVpnConnectionDescription(VpnConnectionType vpnConnection){
    	if(vpnConnection == null){
    		return null;
    	}
    	return new VpnConnectionDescription(vpnConnection.getVpnConnectionId(),vpnConnection.getState(),
    			vpnConnection.getCustomerGatewayConfiguration(), vpnConnection.getType(),
    			vpnConnection.getCustomerGatewayId(), vpnConnection.getVpnGatewayId(),
    			unpackResourceTagDescription(vpnConnection.getTagSet()),
    			unpackVgwTelemetryDescription(vpnConnection.getVgwTelemetry()));
    }
    protected static List<DhcpOptionsDescription> getDhcpOptionsDescriptions(DhcpOptionsSetType dhcpOptionsSet) {
        if (dhcpOptionsSet == null || dhcpOptionsSet.getItem() == null) {
            return null;
        }
        List<DhcpOptionsDescription> result = new ArrayList<DhcpOptionsDescription>();
        for (DhcpOptionsType item : dhcpOptionsSet.getItem()) {
            result.add(getDhcpOptionsDescription(item));
        }
        return result;
    }
    /**
     * Builds a key-to-values map from the configuration set; an absent set gives an empty map
     * rather than null.
     */
    protected static DhcpOptionsDescription getDhcpOptionsDescription(DhcpOptionsType dhcpOptions){
    	if(dhcpOptions == null){
    		return null;
    	}
    	Map<String, List<String>> options = new HashMap<String, List<String>>();
        if (dhcpOptions.getDhcpConfigurationSet() != null &&
            dhcpOptions.getDhcpConfigurationSet().getItem() != null) {
            for (DhcpConfigurationItemType item : dhcpOptions.getDhcpConfigurationSet().getItem()) {
                // Presizes the list to the value count, which requires each configuration item to
                // carry a value set with an item list.
                List<String> values = new ArrayList<String>(item.getValueSet().getItem().size());
                for (DhcpValueType value : item.getValueSet().getItem()) {
                    values.add(value.getValue());
                }

                // Keys are stored as given, so a repeated key replaces the earlier entry; for
                // example, two items both keyed "domain-name-servers" leave only the second item's
                // values in the map.
                options.put(item.getKey(), values);
            }
        }
        return new DhcpOptionsDescription(dhcpOptions.getDhcpOptionsId(), options,
                unpackResourceTagDescription(dhcpOptions.getTagSet()));
    }
    
    protected static List<CustomerGatewayDescription> getCustomerGatewayDescriptions(CustomerGatewaySetType customerGatewaySet) {
        if (customerGatewaySet == null || customerGatewaySet.getItem() == null) {
            return null;
        }
        List<CustomerGatewayDescription> result = new ArrayList<CustomerGatewayDescription>();
        for (CustomerGatewayType item : customerGatewaySet.getItem()) {
            result.add(getCustomerGatewayDescription(item));
        }
        return result;
    }
    /**
     * Copies the gateway's scalar fields as returned, and unpacks tags to an empty list when none
     * are present.
     */
    protected static CustomerGatewayDescription getCustomerGatewayDescription(CustomerGatewayType customerGateway){
    	if(customerGateway == null){
    		return null;
    	}
    	return new CustomerGatewayDescription(customerGateway.getCustomerGatewayId(),
    			customerGateway.getState(), customerGateway.getType(), 
    			customerGateway.getIpAddress(), customerGateway.getBgpAsn(),
    			unpackResourceTagDescription(customerGateway.getTagSet()));
    }
    
    /**
     * Keeps only the VPC id and state of each attachment.
     */
    protected static VpnGatewayAttachmentDescription getVpnGatewayAttachment(AttachmentType attachment) {
    	return attachment == null ? null :
        new VpnGatewayAttachmentDescription(attachment.getVpcId(), attachment.getState());
    }

    /**
     * Preserves the order of the attachment items; null items become null entries.
     */
    protected static List<VpnGatewayAttachmentDescription> getVpnGatewayAttachments(AttachmentSetType attachments) {
        if (attachments == null || attachments.getItem() == null) {
            return null;
        }
        List<VpnGatewayAttachmentDescription> result = new ArrayList<VpnGatewayAttachmentDescription>();
        for (AttachmentType attachment : attachments.getItem()) {
            result.add(getVpnGatewayAttachment(attachment));
        }
        return result;
    }
    // Convert List<String> to ResourceIdSetType
    public ResourceIdSetType packResourceIdSetType(List<String> resourceIds) {
        ResourceIdSetType resourceIdSetType = of.createResourceIdSetType();
        List<ResourceIdSetItemType> resourceIdSetItemTypes = resourceIdSetType.getItem();

        for (String resourceId : resourceIds) {
        	ResourceIdSetItemType resourceIdSetItemType = of.createResourceIdSetItemType();
            resourceIdSetItemType.setResourceId(resourceId);
            resourceIdSetItemTypes.add(resourceIdSetItemType);
        }
        return resourceIdSetType;
    }

    // Convert List<TagType> to ResourceTagSetType
    public ResourceTagSetType packResourceTagSetType(List<TagType> tags) {
        ResourceTagSetType resourceTagSetType = of.createResourceTagSetType();
        List<ResourceTagSetItemType> resourceTagSetItems = resourceTagSetType.getItem();

        for (TagType tag : tags) {
        	ResourceTagSetItemType resourceTagSetItem = of.createResourceTagSetItemType();
            resourceTagSetItem.setKey(tag.getKey());
            resourceTagSetItem.setValue(tag.getValue());

            resourceTagSetItems.add(resourceTagSetItem);
        }
        return resourceTagSetType;
    }
    
    /**
     * Always returns a list, empty for a missing set, so callers can iterate it without a null
     * check.
     */
    protected static List<ResourceTagDescription> unpackResourceTagDescription(ResourceTagSetType tagSet){
    	List<ResourceTagDescription> tags = new ArrayList<ResourceTagDescription>();
    	if(tagSet == null || tagSet.getItem() == null){
    		return tags;
    	}
    	for(ResourceTagSetItemType tagSetItemType : tagSet.getItem()){
    		tags.add(new ResourceTagDescription(tagSetItemType.getKey(), tagSetItemType.getValue()));
    	}
    	return tags;
    }
    
    /**
     * Converts each tunnel's last status change from the XML calendar type to a java.util.Date via
     * GregorianCalendar; every telemetry item must carry a last status change, since it is
     * dereferenced without a check.
     */
    protected static List<VgwTelemetryDescription> unpackVgwTelemetryDescription(VgwTelemetryType telemetrySet){
    	List<VgwTelemetryDescription> telemetry = new ArrayList<VgwTelemetryDescription>();
    	if(telemetrySet == null || telemetrySet.getItem() == null){
    		return telemetry;
    	}
    	for(VpnTunnelTelemetryType vgwItem : telemetrySet.getItem()){
    		GregorianCalendar calendar = vgwItem.getLastStatusChange().toGregorianCalendar();
    		Date lastStatusChange = calendar.getTime();
    		telemetry.add(new VgwTelemetryDescription(vgwItem.getOutsideIpAddress(),vgwItem.getStatus(),
    				lastStatusChange, vgwItem.getStatusMessage(), vgwItem.getAcceptedRouteCount()));
    	}
    	return telemetry;
    }
    
    /**
     * Unlike packResourceTagSetType, the value is set only when tag.getValue(false) is non-null,
     * so a tag given without a value goes out as a key-only item.
     */
    public DeleteTagsSetType packDeleteTagsSetItemType(List<TagType> tags) {
    	DeleteTagsSetType deleteTagsSetType = of.createDeleteTagsSetType();
    	List<DeleteTagsSetItemType> resourceTagSetItems = deleteTagsSetType.getItem();

        for (TagType tag : tags) {
        	DeleteTagsSetItemType deleteTagsSetItem = of.createDeleteTagsSetItemType();
        	deleteTagsSetItem.setKey(tag.getKey());
        	if(tag.getValue(false) != null){
        		deleteTagsSetItem.setValue(tag.getValue(false));
        	}
            resourceTagSetItems.add(deleteTagsSetItem);
        }
        return deleteTagsSetType;
    }
    
    /**
     * Empty or null id and tag lists are left off the request rather than sent as empty sets; the
     * returned flag is always true once the call returns, so failure is reported only through the
     * thrown exception.
     */
    public RequestResultPair<Boolean> createTags(List<String> resourceIds, List<TagType> tags) throws Exception {
    	CreateTagsType createTagsType = of.createCreateTagsType();
        if (resourceIds != null && resourceIds.size() > 0) {
        	createTagsType.setResourcesSet(packResourceIdSetType(resourceIds));
        }
        if (tags != null && tags.size() > 0) {
        	createTagsType.setTagSet(packResourceTagSetType(tags));
        }
        CreateTagsResponseType res;
        try {
        	res = ec2client.createTags(createTagsType);
        } catch (Exception e) {
            // Whatever UnwrapException returns is thrown, so callers see that exception rather
            // than the raw one from the port.
            throw UnwrapException(e);
        }
        // Only the request id is taken from the response.
        return new RequestResultPair<Boolean>(true, res.getRequestId());
    }
    
    /**
     * packFilters always returns a set, so a null or empty filter list still sends an empty filter
     * set.
     */
    public RequestResultPair<List<TagDescription>> describeTags(List<Filter> filters) throws Exception {
        DescribeTagsType describeTagsType = of.createDescribeTagsType();
        describeTagsType.setFilterSet(packFilters(filters));
        DescribeTagsResponseType res;

        try {
        	res = ec2client.describeTags(describeTagsType);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        // Tag parsing is delegated to TagDescription, which owns how a missing tag set is handled.
        List<TagDescription> tagDescriptions = TagDescription.unpackTagDescription(res.getTagSet());

        return new RequestResultPair<List<TagDescription>>(tagDescriptions, res.getRequestId());
     }
    
    /**
     * Public counterpart of the other list helpers: null for a missing set or item list, one entry
     * per task otherwise.
     */
    public List<ConversionTaskDescription> getConversionTaskDescriptions(ConversionTaskSetType set) {
        if (set == null || set.getItem() == null) {
            return null;
        }
        List<ConversionTaskDescription> result = new ArrayList<ConversionTaskDescription>();
        for (ConversionTaskType task : set.getItem()) {
            result.add(getConversionTaskDescription(task));
        }
        return result;
    }
    
    /**
     * Request building happens inside the try as well, so a null ids array, which makes the loop
     * throw, also goes through UnwrapException.
     */
    public List<ConversionTaskDescription> describeConversionTasks(String[] ids) throws Exception {
    	DescribeConversionTasksResponseType res;
    	try {
    		DescribeConversionTasksType describeTasks = of.createDescribeConversionTasksType();
    		ConversionTaskIdSetType idSet = of.createConversionTaskIdSetType();
    		// Each id becomes its own item in input order; an empty array sends an empty id set.
    		for (String id : ids) {
    			ConversionTaskIdItemType idItem = of.createConversionTaskIdItemType();
    			idItem.setConversionTaskId(id);
    			idSet.getItem().add(idItem);
    		}
    		describeTasks.setConversionTaskIdSet(idSet);
    		res = ec2client.describeConversionTasks(describeTasks);
    	} catch (Exception e) {
    		throw UnwrapException(e);
    	}
    	return getConversionTaskDescriptions(res.getConversionTasks());
    }
    
    /**
     * Sends a one-element id set and returns only the first task in the response.
     */
    public ConversionTaskDescription describeConversionTask(String id) throws Exception {
    	DescribeConversionTasksResponseType res;
    	try {
    		DescribeConversionTasksType describeTasks = of.createDescribeConversionTasksType();
    		ConversionTaskIdSetType idSet = of.createConversionTaskIdSetType();
    		ConversionTaskIdItemType idItem = of.createConversionTaskIdItemType();
    		idItem.setConversionTaskId(id);
    		idSet.getItem().add(idItem);
    		describeTasks.setConversionTaskIdSet(idSet);
    		res = ec2client.describeConversionTasks(describeTasks);
    	} catch (Exception e) {
    		throw UnwrapException(e);
    	}
    	// Takes item 0 directly, so the response must contain a task set with at least one item;
    	// otherwise getItem or get(0) throws outside the try, without UnwrapException.
    	return getConversionTaskDescription(res.getConversionTasks().getItem().get(0));
    }
    
    /**
     * Unlike createTags and deleteTags, the returned flag comes from the response's return value
     * rather than being fixed to true.
     */
    public RequestResultPair<Boolean> deleteConversionTask(String taskId) throws Exception {
    	CancelConversionTaskType req = of.createCancelConversionTaskType();
    	req.setConversionTaskId(taskId);
    	try {
    		CancelConversionTaskResponseType rsp = ec2client.cancelConversionTask(req);
    		return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
    	} catch (Exception e) {
    		throw UnwrapException(e);
    	}
    }

    /**
     * Mirrors createTags, but tags are packed with packDeleteTagsSetItemType so that value-less
     * tags are sent as key-only items.
     */
    public RequestResultPair<Boolean> deleteTags(List<String> resourceIds, List<TagType> tags) throws Exception {
    	DeleteTagsType deleteTagsType = of.createDeleteTagsType();
        if (resourceIds != null && resourceIds.size() > 0) {
        	deleteTagsType.setResourcesSet(packResourceIdSetType(resourceIds));
        }
        if (tags != null && tags.size() > 0) {
        	deleteTagsType.setTagSet(packDeleteTagsSetItemType(tags));
        }
        DeleteTagsResponseType res;
        try {
        	res = ec2client.deleteTags(deleteTagsType);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        return new RequestResultPair<Boolean>(true, res.getRequestId());
    }    
    
    /**
     * Requires both image and volume details to be present; the volume size BigInteger is narrowed
     * with intValue, which keeps only its low 32 bits.
     */
    protected static ImportVolumeConversionTask getImportVolumeConversionTask
    	(ImportVolumeTaskDetailsType iv) {
    	DiskImageDescriptionType di = iv.getImage();
    	DiskImageVolumeDescriptionType vol = iv.getVolume();
    	return new ImportVolumeConversionTask(di.getFormat(),di.getSize(),
    			vol.getId(),iv.getDescription(),iv.getAvailabilityZone(),
    			di.getImportManifestUrl(),iv.getBytesConverted(),
    			vol.getSize().intValue());
    }
    
    /**
     * Builds one volume detail per volume item in order, carrying each volume's status and message
     * in addition to the fields used for import volumes.
     */
    protected static ImportInstanceConversionTask getImportInstanceConversionTask
		(ImportInstanceTaskDetailsType task) {
    	ArrayList<ImportInstanceVolumeDetail> vols = new ArrayList<ImportInstanceVolumeDetail>();
    	// The task must have a volume set, since getVolumes is dereferenced without a check.
    	for(ImportInstanceVolumeDetailItemType iv :
    		task.getVolumes().getItem()) {
    		DiskImageDescriptionType di = iv.getImage();
    		DiskImageVolumeDescriptionType vol = iv.getVolume();
    		vols.add(new ImportInstanceVolumeDetail(di.getFormat(),di.getSize(),
    				vol.getId(),iv.getDescription(),iv.getAvailabilityZone(),
    				di.getImportManifestUrl(),iv.getBytesConverted(),
    				vol.getSize().intValue(),iv.getStatus(),iv.getStatusMessage()));
    	}
    	return new ImportInstanceConversionTask(task.getInstanceId(),task.getPlatform(),
    			vols,task.getDescription());
    }
    
    /**
     * Chooses the task variant by which detail block is present: import volume first, then import
     * instance, else a description with only the common fields.
     */
    protected static ConversionTaskDescription getConversionTaskDescription(ConversionTaskType task) {
    	if (task == null) {
            return null;
    	}
    	ImportVolumeTaskDetailsType imp_vol = task.getImportVolume();
    	ImportInstanceTaskDetailsType imp_i = task.getImportInstance();
    	ImportVolumeConversionTask ivt = null;
    	// If both detail blocks were present, the volume branch wins because it is checked first.
    	if (imp_vol != null) {
    		return new ConversionTaskDescription(task.getConversionTaskId(), 
    				task.getExpirationTime(), task.getState(), task.getStatusMessage(),
    				getImportVolumeConversionTask(imp_vol));
    	} else if (imp_i != null) {
    		return new ConversionTaskDescription(task.getConversionTaskId(), 
    				task.getExpirationTime(), task.getState(), task.getStatusMessage(),
    				getImportInstanceConversionTask(imp_i));
    	}
    	// Neither block present, for example a task whose details were not returned, yields the
    	// four-field form.
    	return new ConversionTaskDescription(task.getConversionTaskId(), 
				task.getExpirationTime(), task.getState(), task.getStatusMessage());
    }
    
    /**
     * Always returns a non-null set; a null or empty filter list yields an empty set.
     */
    protected FilterSetType packFilters(List<Filter> filters) {

        FilterSetType filterSet = of.createFilterSetType();
        if (filters != null && filters.size() > 0) {
        	for (Filter filter : filters) {
                FilterType filterType = of.createFilterType();
                // The name is copied as is, even when null.
                filterType.setName(filter.getName());
                List<String> filterValues = filter.getValues();
                // A filter with no values is still added, with just its name and no value set; for
                // example, a filter named "key" with values ["a","b"] becomes one filter holding
                // two value items, while one with an empty list becomes a name-only filter.
                if (filterValues != null && filterValues.size() > 0) {
                    ValueSetType filterValueSet = of.createValueSetType();
                    for (String filterValue : filterValues) {
                    	ValueType valueType = of.createValueType();
                        valueType.setValue(filterValue);
                        filterValueSet.getItem().add(valueType);
                    }
                    filterType.setValueSet(filterValueSet);
                }

                filterSet.getItem().add(filterType);
            }
        }

        return filterSet;
    }

	/**
	 * Sends one import-volume request and converts the returned task through
	 * getConversionTaskDescription, so the result's variant depends on which details the response
	 * carries.
	 */
	public ConversionTaskDescription importVolume(String az, String comment, 
			String diskImageFormat, String importManifestUrl, long diskImageSize, 
			int volumeSize) throws Exception {
		ImportVolumeType importVolume = of.createImportVolumeType();
        ImportVolumeResponseType res;
		try {
			importVolume.setAvailabilityZone(az);
			// A null comment leaves the description unset instead of sending a null value.
			if (comment != null) {
				importVolume.setDescription(comment);
			}
			DiskImageDetailType dimage = new DiskImageDetailType();
			dimage.setFormat(diskImageFormat);
			// diskImageSize goes into the image's byte count, while volumeSize is wrapped in a
			// BigInteger for the volume; for example, volumeSize 8 becomes BigInteger 8.
			dimage.setBytes(diskImageSize);
			dimage.setImportManifestUrl(importManifestUrl);
			DiskImageVolumeType vol = new DiskImageVolumeType();
			importVolume.setImage(dimage);
			vol.setSize(BigInteger.valueOf(volumeSize));
			importVolume.setVolume(vol);
			res = ec2client.importVolume(importVolume);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		// A response without a conversion task yields null, because getConversionTaskDescription
		// returns null for a null task.
		return getConversionTaskDescription(res.getConversionTask());
	}
    
}
