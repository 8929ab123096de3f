/*
 * Wraps EC2 elastic address, instance bundling, volume and snapshot calls by copying plain Java
 * arguments into JAXB request objects made by the object factory, sending them through the
 * port-type client, and mapping each response into a client-side description. Every call follows
 * the same three steps: build the request, invoke the service inside a try that rethrows whatever
 * UnwrapException returns, then convert the response and pair it with the service request id in a
 * RequestResultPair. The factory and the port client are the only shared state, and both are
 * dereferenced on every call, so both must be set before any method runs. Describe calls turn each
 * identifier list into an item set and attach filters through packFilters. All three bundle
 * operations share one converter, createBundleInstanceTask.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AllocationIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.AllocationIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateAddressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateAddressType;
import com.amazonaws.ec2.doc._2011_11_01.AttachVolumeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AttachVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.AttachmentSetItemResponseType;
import com.amazonaws.ec2.doc._2011_11_01.BundleInstanceResponseType;
import com.amazonaws.ec2.doc._2011_11_01.BundleInstanceS3StorageType;
import com.amazonaws.ec2.doc._2011_11_01.BundleInstanceTaskStorageType;
import com.amazonaws.ec2.doc._2011_11_01.BundleInstanceTaskType;
import com.amazonaws.ec2.doc._2011_11_01.BundleInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.CancelBundleTaskResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CancelBundleTaskType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSnapshotResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSnapshotType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVolumeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSnapshotResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSnapshotType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVolumeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesResponseInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesResponseItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAddressesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeBundleTasksInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeBundleTasksItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeBundleTasksResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeBundleTasksType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsOwnerType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsOwnersType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsRestorableBySetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsRestorableByType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsSetItemResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSnapshotsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVolumesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVolumesSetItemResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVolumesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVolumesSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVolumesType;
import com.amazonaws.ec2.doc._2011_11_01.DetachVolumeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DetachVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.DisassociateAddressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DisassociateAddressType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.ReleaseAddressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ReleaseAddressType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no per-call state beyond the factory and the port client, so each method builds a fresh
 * request object and returns a fresh result.
 */
public class Jec2Impl implements Jec2 {
	// JAXB Object factory for AmazonEC2 data objects
	private ObjectFactory of;
	
	// AWS Query client
	private AmazonEC2PortType ec2client;

	/**
	 * Both the public IP and the allocation id are copied into the request exactly as given, null
	 * or empty included. This differs from associateAddress, which skips null or empty values. The
	 * returned Boolean is the service's own return flag, not a locally computed success check.
	 */
	@Override
	public RequestResultPair<Boolean> releaseAddress(String publicIp,
			                                         String allocationId) throws Exception {
		ReleaseAddressType req = of.createReleaseAddressType();
		req.setPublicIp(publicIp);
		req.setAllocationId(allocationId);

		try {
			ReleaseAddressResponseType rsp = ec2client.releaseAddress(req);
			// The request id from the response travels with the flag so a caller can correlate
			// this call with service-side records.
			return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			throw UnwrapException(e);
		}
	}

	// convenience method
	@Override
	public RequestResultPair<List<AddressInfo>> describeAddresses(String[] publicIps,
			                                                      String[] allocationIds,
			                                                      List<Filter> filters)
	throws Exception {
		// Arrays.asList throws a NullPointerException for a null array, so a caller that wants no
		// IPs or no allocation ids must pass an empty array. The resulting lists are fixed-size
		// views over the caller's arrays and are only read by the list overload.
		return describeAddresses(Arrays.asList(publicIps), Arrays.asList(allocationIds), filters);
	}

	@Override
	public RequestResultPair<List<AddressInfo>> describeAddresses(List<String> publicIps,
			                                                      List<String> allocationIds,
			                                                      List<Filter> filters)
	throws Exception {
		// Each identifier list becomes its own item set. An empty list still produces an empty set
		// on the request rather than leaving it unset. A null list fails with a
		// NullPointerException at the for-each before any service call is made.
		DescribeAddressesType req = of.createDescribeAddressesType();
		DescribeAddressesInfoType info = of.createDescribeAddressesInfoType();
		for (String publicIp : publicIps) {
			DescribeAddressesItemType item = of.createDescribeAddressesItemType();
			item.setPublicIp(publicIp);
			// Items are appended in the caller's order; duplicates are not removed here and are
			// sent as separate items.
			info.getItem().add(item);
		}

		AllocationIdSetType allids = of.createAllocationIdSetType();
		for (String allocationId : allocationIds) {
			AllocationIdSetItemType item = of.createAllocationIdSetItemType();
			item.setAllocationId(allocationId);
			allids.getItem().add(item);
		}

		req.setPublicIpsSet(info);
		// Both sets are attached even when empty, and the filter set comes from packFilters using
		// the caller's filter list.
		req.setAllocationIdsSet(allids);
		req.setFilterSet(packFilters(filters));

		DescribeAddressesResponseType rsp;
		try {
			rsp = ec2client.describeAddresses(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		
		List<AddressInfo> result = new ArrayList<AddressInfo>();
        // Each response item becomes one AddressInfo, in the order the service returned them. The
        // public IP and instance id go through the constructor. Allocation id, domain and
        // association id are assigned directly to the object's fields afterwards, so those three
        // are null whenever the service item lacks them.
        DescribeAddressesResponseInfoType set = rsp.getAddressesSet();
        // The raw Iterator returns Object, which is why the next line casts each element to the
        // response item type.
        for (Iterator set_iter = set.getItem().iterator(); set_iter.hasNext();) {
            DescribeAddressesResponseItemType item = (DescribeAddressesResponseItemType) set_iter.next();
            AddressInfo addrInfo = new AddressInfo(item.getPublicIp(), item.getInstanceId());
            addrInfo.allocationId = item.getAllocationId();
            addrInfo.domain = item.getDomain();
            addrInfo.associationId = item.getAssociationId();
            result.add(addrInfo);
        }

        return new RequestResultPair<List<AddressInfo>>(result, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<ElasticIpAssociationDescription> associateAddress(String publicIp,
			                                                                   String instanceId,
			                                                                   String allocationId)
	throws Exception {
		AssociateAddressType req = of.createAssociateAddressType();
		// Each argument is set only when it is non-null and non-empty. For example, passing an
		// empty public IP together with an instance id and an allocation id sends only those last
		// two, and the public IP field stays unset on the request.
		if (publicIp != null && publicIp.length() > 0) {
			req.setPublicIp(publicIp);
		}
		if (instanceId != null && instanceId.length() > 0) {
			req.setInstanceId(instanceId);
		}
		if (allocationId != null && allocationId.length() > 0) {
			req.setAllocationId(allocationId);
		}

		try {
			AssociateAddressResponseType rsp = ec2client.associateAddress(req);
			// Only the association id is kept from the response, wrapped in an
			// ElasticIpAssociationDescription; any other response fields are dropped.
			return new RequestResultPair<ElasticIpAssociationDescription>(new ElasticIpAssociationDescription(rsp.getAssociationId()), rsp.getRequestId());
		} catch (Exception e) {
			throw UnwrapException(e);
		}
	}

	@Override
	public RequestResultPair<Boolean> disassociateAddress(String publicIp, String associationId)
    throws Exception {
		// Both the public IP and the association id are sent unchanged, nulls included, so the
		// caller decides which one identifies the association.
		DisassociateAddressType req = of.createDisassociateAddressType();
		req.setPublicIp(publicIp);
		req.setAssociationId(associationId);

		// As with the other calls, failures pass through UnwrapException, and the result is the
		// service's own return flag.
		try {
			DisassociateAddressResponseType rsp = ec2client.disassociateAddress(req);
			return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			throw UnwrapException(e);
		}
	}

	@Override
	public RequestResultPair<BundleInstanceTask> bundleInstance(String instanceId,
            String awsAccessKeyId, String bucket, String prefix,
            String policy, String policySignature) throws Exception {

        // Create request
        BundleInstanceType req = of.createBundleInstanceType();
        // The S3 block carries the access key id, bucket, key prefix, upload policy and its
        // signature, copied without checks. It is nested as storage.s3 under the request, which is
        // the path createBundleInstanceTask later reads back from response tasks.
        BundleInstanceTaskStorageType storage = of.createBundleInstanceTaskStorageType();
        BundleInstanceS3StorageType s3 = of.createBundleInstanceS3StorageType();
        s3.setAwsAccessKeyId(awsAccessKeyId);
        s3.setBucket(bucket);
        s3.setPrefix(prefix);
        s3.setUploadPolicy(policy);
        s3.setUploadPolicySignature(policySignature);
        storage.setS3(s3);
        req.setInstanceId(instanceId);
        req.setStorage(storage);

        // Call service
        BundleInstanceResponseType resp;
        try {
            resp = ec2client.bundleInstance(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }

        // Build response
        BundleInstanceTask task = createBundleInstanceTask(resp.getBundleInstanceTask());
        return new RequestResultPair<BundleInstanceTask>(task, resp.getRequestId());
    }

	/**
     * Parse a BundleInstanceTaskType object into our client data object.
     * 
     * @param btask
     *            BundleInstanceTaskType object to unpack
     * @return A newly allocated BundleInstanceTask object
     */
    protected BundleInstanceTask createBundleInstanceTask(BundleInstanceTaskType btask) {
        // Parse error info
        String errorCode = null;
        // Code and message remain null unless the task carries an error element, so a task without
        // an error yields a BundleInstanceTask whose error fields are both null.
        String errorMessage = null;
        if (btask.getError() != null) {
            errorCode = btask.getError().getCode();
            errorMessage = btask.getError().getMessage();
        }
        
        // The storage, its S3 block, the start time and the update time are all dereferenced
        // without null checks. A task missing any of them makes this conversion throw a
        // NullPointerException instead of returning a partial object. Both timestamps are
        // converted from their XML calendar form to GregorianCalendar.
        return new BundleInstanceTask(
                btask.getBundleId(),
                btask.getInstanceId(),
                btask.getStorage().getS3().getBucket(),
                btask.getStorage().getS3().getPrefix(),
                btask.getState(),
                btask.getStartTime().toGregorianCalendar(),
                btask.getUpdateTime().toGregorianCalendar(),
                btask.getProgress(),
                errorCode,
                errorMessage);
    }

    @Override
    public RequestResultPair<List<BundleInstanceTask>> describeBundleTasks(
            List<String> bundleIds, List<Filter> filters)
            throws Exception {
        
        // Create request
        DescribeBundleTasksType req = of.createDescribeBundleTasksType();
        // An empty bundleIds list gives an empty bundles set, and the packed filters are attached
        // alongside it. A null list fails at the for-each with a NullPointerException.
        DescribeBundleTasksInfoType info = of.createDescribeBundleTasksInfoType();
        for (String bundleId : bundleIds) {
            DescribeBundleTasksItemType item = of.createDescribeBundleTasksItemType();
            item.setBundleId(bundleId);
            info.getItem().add(item);
        }
        req.setBundlesSet(info);
        req.setFilterSet(packFilters(filters));
        
        // Call service
        DescribeBundleTasksResponseType resp;
        try {
            resp = ec2client.describeBundleTasks(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        
        // Extract service response
        List<BundleInstanceTask> tasks = new LinkedList<BundleInstanceTask>();
        // Each returned task is converted through createBundleInstanceTask and appended to a
        // LinkedList, keeping the service's order. The storage and timestamp requirements of that
        // converter apply to every item, so one malformed task fails the whole call.
        for (BundleInstanceTaskType task : resp.getBundleInstanceTasksSet().getItem()) {
            tasks.add(createBundleInstanceTask(task));
        }
        return new RequestResultPair<List<BundleInstanceTask>>(tasks, resp.getRequestId());
    }

    @Override
    public RequestResultPair<BundleInstanceTask> cancelBundleTask(String bundleId)
            throws Exception {
        // Prepare request
        CancelBundleTaskType req = of.createCancelBundleTaskType();
        // Only the bundle id is sent; the service's echoed task is converted the same way as in
        // bundleInstance.
        req.setBundleId(bundleId);
        
        // Call service
        CancelBundleTaskResponseType resp;
        try {
            resp = ec2client.cancelBundleTask(req);
        } catch (Exception e) {
            throw UnwrapException(e);
        }
        
        // Extract service response
        BundleInstanceTask task = createBundleInstanceTask(resp.getBundleInstanceTask());
        return new RequestResultPair<BundleInstanceTask>(task, resp.getRequestId());
    }

    @Override
	public RequestResultPair<VolumeDescription> createVolume(String size, String snapshotId,
			                                                 String availabilityZone)
	throws Exception {
		CreateVolumeType req = of.createCreateVolumeType();
		// Size is passed as a String, and size, snapshot id and zone are copied unchanged with no
		// local validation, nulls included.
		req.setSize(size);
		req.setSnapshotId(snapshotId);
		req.setAvailabilityZone(availabilityZone);

		CreateVolumeResponseType rsp;
		try {
			rsp = ec2client.createVolume(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The description is built from the response, not from the arguments. Its tag argument is
		// null and no attachments are added. The create time is converted without a null check, so
		// a response without one throws.
		VolumeDescription desc = new VolumeDescription(rsp.getVolumeId(), rsp.getSize(),
                                                       rsp.getSnapshotId(), rsp.getAvailabilityZone(),
                                                       rsp.getStatus(),
                                                       rsp.getCreateTime().toGregorianCalendar(), null);

		return new RequestResultPair<VolumeDescription>(desc, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<Boolean> deleteVolume(String volumeId)
			throws Exception {
		DeleteVolumeType req = of.createDeleteVolumeType();
		req.setVolumeId(volumeId);

		try {
			// The Boolean result is the service's return flag paired with its request id.
			DeleteVolumeResponseType rsp = ec2client.deleteVolume(req);
			return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			throw UnwrapException(e);
		}

	}

	@Override
	public RequestResultPair<List<VolumeDescription>> describeVolumes(List<String> volumes, List<Filter> filters)
			throws Exception {

		DescribeVolumesType req = of.createDescribeVolumesType();
		
		// Each volume id becomes one set item. An empty list sends an empty volume set together
		// with the packed filters.
		DescribeVolumesSetType reqSet = of.createDescribeVolumesSetType();
		for (String volumeId : volumes) {
			DescribeVolumesSetItemType item = of.createDescribeVolumesSetItemType();
			item.setVolumeId(volumeId);
			reqSet.getItem().add(item);
		}
		req.setVolumeSet(reqSet);
		req.setFilterSet(packFilters(filters));

		DescribeVolumesResponseType rsp;
		try {
			rsp = ec2client.describeVolumes(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		List<VolumeDescription> result = new ArrayList<VolumeDescription>();

		// For each volume item, tags are unpacked through unpackResourceTagDescription and the
		// create time is converted without a null check. The volume is added to the result only
		// after its attachments are attached.
		for (Iterator volumeIter = rsp.getVolumeSet().getItem().iterator(); volumeIter.hasNext();) {
			DescribeVolumesSetItemResponseType item = (DescribeVolumesSetItemResponseType) volumeIter.next();

			VolumeDescription volumeDescription = new VolumeDescription(item.getVolumeId(),
					                                                    item.getSize(),
					                                                    item.getSnapshotId(),
					                                                    item.getAvailabilityZone(),
                                                                        item.getStatus(),
                                                                        item.getCreateTime().toGregorianCalendar(),
                                                                        unpackResourceTagDescription(item.getTagSet()));

			// Every attachment in the item's set is added in service order. Here the attach time
			// is converted without a null check, whereas detachVolume checks it first.
			for (Iterator attIter = item.getAttachmentSet().getItem().iterator(); attIter.hasNext();) {
				AttachmentSetItemResponseType att = (AttachmentSetItemResponseType) attIter.next();
				AttachmentDescription attachment = new AttachmentDescription(att.getVolumeId(),
						                                                     att.getInstanceId(),
						                                                     att.getDevice(),
						                                                     att.getStatus(),
						                                                     att.getAttachTime().toGregorianCalendar());
				volumeDescription.addAttachment(attachment);
			}

			result.add(volumeDescription);
		}

		return new RequestResultPair<List<VolumeDescription>>(result, rsp.getRequestId());
	}
	
	@Override
	// convenience method
	public RequestResultPair<List<VolumeDescription>> describeVolumes(String[] volumes, List<Filter> filters)
			throws Exception {
		// Same as the array overload of describeAddresses: a null array throws before the list
		// overload runs, so an empty array is the way to request no specific volume ids.
		return describeVolumes(Arrays.asList(volumes), filters);
	}

	@Override
	public RequestResultPair<AttachmentDescription> attachVolume(String volumeId, String instanceId,
			                                                     String device)
			throws Exception {
		AttachVolumeType req = of.createAttachVolumeType();
		req.setVolumeId(volumeId);
		req.setInstanceId(instanceId);
		// Volume, instance and device are copied as given. The result below is built from the
		// response's echoed values, not from these arguments.
		req.setDevice(device);

		AttachVolumeResponseType rsp;
		try {
			rsp = ec2client.attachVolume(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The attach time is converted directly, so an attach response is expected to carry one.
		AttachmentDescription desc = new AttachmentDescription(rsp.getVolumeId(), rsp.getInstanceId(),
                                                               rsp.getDevice(), rsp.getStatus(),
                                                               rsp.getAttachTime().toGregorianCalendar());
		
		return new RequestResultPair<AttachmentDescription>(desc, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<AttachmentDescription> detachVolume(String volumeId, String instanceId,
			                                                     String device, Boolean force)
			throws Exception {
		DetachVolumeType req = of.createDetachVolumeType();
		req.setVolumeId(volumeId);
		req.setInstanceId(instanceId);
		req.setDevice(device);
		// force is a Boolean object and is passed through as is, null included.
		req.setForce(force);

		DetachVolumeResponseType rsp;
		try {
			rsp = ec2client.detachVolume(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The attach time is checked for null before conversion, so when the detach response omits
		// it, the description receives a null attach time instead of throwing.
		GregorianCalendar attachTime = null;
		if (rsp.getAttachTime() != null) {
			attachTime = rsp.getAttachTime().toGregorianCalendar();
		}
		
		AttachmentDescription desc = new AttachmentDescription(rsp.getVolumeId(), rsp.getInstanceId(),
                                                               rsp.getDevice(), rsp.getStatus(),
                                                               attachTime);
		
		return new RequestResultPair<AttachmentDescription>(desc, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<SnapshotDescription> createSnapshot(String volumeId, String description) throws Exception {
		CreateSnapshotType req = of.createCreateSnapshotType();
		req.setVolumeId(volumeId);
		// The description text is sent unchanged and read back from the response into the result
		// below.
		req.setDescription(description);

		CreateSnapshotResponseType rsp;
		try {
			rsp = ec2client.createSnapshot(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// This uses the eight-argument SnapshotDescription constructor with no tags, unlike
		// describeSnapshots, which also passes unpacked tags. The start time must be present
		// because it is converted without a check.
		SnapshotDescription desc = new SnapshotDescription(rsp.getSnapshotId(), rsp.getVolumeId(),
                                                           rsp.getStatus(), rsp.getStartTime().toGregorianCalendar(),
                                                           rsp.getProgress(), rsp.getOwnerId(), rsp.getVolumeSize(), rsp.getDescription());

		return new RequestResultPair<SnapshotDescription>(desc, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<Boolean> deleteSnapshot(String snapshotId)
			throws Exception {
		DeleteSnapshotType req = of.createDeleteSnapshotType();
		req.setSnapshotId(snapshotId);

		try {
			// As with the other delete calls, the result is the service's return flag with its
			// request id.
			DeleteSnapshotResponseType rsp = ec2client.deleteSnapshot(req);
			return new RequestResultPair<Boolean>(rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			throw UnwrapException(e);
		}
	}

	@Override
	public RequestResultPair<List<SnapshotDescription>> describeSnapshots(List<String> snapshotsList,
			                                                               List<String> ownerList,
			                                                               List<String> restoreableByList,
			                                                               List<Filter> filters)
			throws Exception {

		DescribeSnapshotsType req = of.createDescribeSnapshotsType();
		// Three independent item sets are built: snapshot ids, owners and restorable-by users.
		// Each empty list yields an empty set on the request. Any null list fails with a
		// NullPointerException at its for-each before the service is called.
		DescribeSnapshotsSetType snapshots = of.createDescribeSnapshotsSetType();
		for (String snapshotId : snapshotsList) {
			DescribeSnapshotsSetItemType item = of.createDescribeSnapshotsSetItemType();
			item.setSnapshotId(snapshotId);
			snapshots.getItem().add(item);
		}
				
		DescribeSnapshotsOwnersType owners = of.createDescribeSnapshotsOwnersType();
		for (String ownerName : ownerList) {
			DescribeSnapshotsOwnerType owner = of.createDescribeSnapshotsOwnerType();
			owner.setOwner(ownerName);
			owners.getItem().add(owner);                
		}
				
		DescribeSnapshotsRestorableBySetType sharedWith = of.createDescribeSnapshotsRestorableBySetType();
		for (String user : restoreableByList) {
			DescribeSnapshotsRestorableByType sharedUser = of.createDescribeSnapshotsRestorableByType();
			sharedUser.setUser(user);
			sharedWith.getItem().add(sharedUser);
		}
				
		// All three sets and the packed filters are attached together, so an empty set and a
		// populated one can be combined in one request.
		req.setSnapshotSet(snapshots);
		req.setOwnersSet(owners);
		req.setRestorableBySet(sharedWith);
		req.setFilterSet(packFilters(filters));
				               
		DescribeSnapshotsResponseType rsp;
		try {
			rsp = ec2client.describeSnapshots(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		List<SnapshotDescription> result = new ArrayList<SnapshotDescription>();
        // Each response item becomes one SnapshotDescription in service order, including its tags
        // via unpackResourceTagDescription. The start time is converted without a null check, so
        // every returned snapshot must carry one or the whole call throws.
        for (Iterator snapshotIter = rsp.getSnapshotSet().getItem().iterator(); snapshotIter.hasNext();) {
            DescribeSnapshotsSetItemResponseType item = (DescribeSnapshotsSetItemResponseType) snapshotIter.next();

            SnapshotDescription description = new SnapshotDescription(item.getSnapshotId(),
            		                                                  item.getVolumeId(),
            		                                                  item.getStatus(),
            		                                                  item.getStartTime().toGregorianCalendar(),
            		                                                  item.getProgress(),
            		                                                  item.getOwnerId(),
            		                                                  item.getVolumeSize(),
            		                                                  item.getDescription(),
            		                                                  unpackResourceTagDescription(item.getTagSet()));

            result.add(description);
        }

		// The list is returned with the request id of the single describe call that produced it.
		return new RequestResultPair<List<SnapshotDescription>>(result, rsp.getRequestId());
	}

}
