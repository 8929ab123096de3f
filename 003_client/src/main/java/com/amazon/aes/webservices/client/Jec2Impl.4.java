/*
 * Wraps the EC2 SOAP port in a plain Java client for security groups, key pairs, availability
 * zones, regions and address allocation. Each call follows the same path: build a request object
 * through the shared ObjectFactory, copy the arguments into it, send it through the shared port,
 * then turn the response items into this package's description classes paired with the service's
 * request id. Array-based overloads convert to lists and forward to list-based methods that do the
 * real work. Any exception from the port is passed to UnwrapException and whatever that returns is
 * thrown. Both fields must be set before any method runs.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AllocateAddressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AllocateAddressType;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AuthorizeSecurityGroupEgressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AuthorizeSecurityGroupEgressType;
import com.amazonaws.ec2.doc._2011_11_01.AuthorizeSecurityGroupIngressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AuthorizeSecurityGroupIngressType;
import com.amazonaws.ec2.doc._2011_11_01.AvailabilityZoneItemType;
import com.amazonaws.ec2.doc._2011_11_01.AvailabilityZoneMessageType;
import com.amazonaws.ec2.doc._2011_11_01.CreateKeyPairResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateKeyPairType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteKeyPairResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteKeyPairType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSecurityGroupResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSecurityGroupType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAvailabilityZonesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAvailabilityZonesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAvailabilityZonesSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeAvailabilityZonesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsResponseInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsResponseItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeKeyPairsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRegionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRegionsSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRegionsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRegionsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsSetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSecurityGroupsType;
import com.amazonaws.ec2.doc._2011_11_01.IpPermissionSetType;
import com.amazonaws.ec2.doc._2011_11_01.IpPermissionType;
import com.amazonaws.ec2.doc._2011_11_01.IpRangeItemType;
import com.amazonaws.ec2.doc._2011_11_01.IpRangeSetType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.RegionItemType;
import com.amazonaws.ec2.doc._2011_11_01.RevokeSecurityGroupEgressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RevokeSecurityGroupEgressType;
import com.amazonaws.ec2.doc._2011_11_01.RevokeSecurityGroupIngressResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RevokeSecurityGroupIngressType;
import com.amazonaws.ec2.doc._2011_11_01.SecurityGroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.SecurityGroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.UserIdGroupPairSetType;
import com.amazonaws.ec2.doc._2011_11_01.UserIdGroupPairType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Jec2Impl implements Jec2 {

    /**
     * Factory for every request and nested set object built here; each method starts by asking it
     * for a fresh request.
     */
    private ObjectFactory of;
	/**
	 * Service port that every remote call goes through; it is the only point where a method leaves
	 * this process.
	 */
	private AmazonEC2PortType ec2client;

	/**
	 * Sets both the group name and the group id on one request, so a caller can pass either or
	 * both. The service's boolean result and request id come back unchanged.
	 */
	@Override
	public RequestResultPair<Boolean> deleteSecurityGroup(final String name,
		final String groupId) throws Exception {
		DeleteSecurityGroupType req = of.createDeleteSecurityGroupType();
		req.setGroupName(name);
	    req.setGroupId(groupId);
		try {
			DeleteSecurityGroupResponseType rsp = this.ec2client
					.deleteSecurityGroup(req);
			return new RequestResultPair<Boolean>(
					rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			// Remote failures are not rethrown as caught; UnwrapException decides which exception
			// the caller sees.
			throw this.UnwrapException(e);
		}
    }
	
	/**
	 * Picks a target by which array is null: null names means an id-only lookup, null ids means a
	 * name-only lookup, otherwise both lists are sent. No filters are sent in any branch.
	 */
	@Override
	public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(
            String[] groupNames,
            String[] groupIds)
			throws Exception {
        if (groupNames == null) {
            return describeSecurityGroups(new ArrayList<String>(), Arrays.asList(groupIds), new ArrayList<Filter>());
        }
        else if (groupIds == null) {
            // Delegates to the single-array overload, which treats every entry as a group name.
            return describeSecurityGroups(groupNames);
        }
        else {
            return describeSecurityGroups(Arrays.asList(groupNames), Arrays.asList(groupIds), new ArrayList<Filter>());
        }
	}

	@Override
	public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(
			String[] groupNames) throws Exception {
        // Every entry is sent as a name here; unlike the filter overload below, entries shaped
        // like "sg-…" are not moved to the id list.
        return describeSecurityGroups(Arrays.asList(groupNames), new ArrayList<String>(), new ArrayList<Filter>());
    }

    /**
     * Lets callers mix names and ids in one array; isIdFormat sorts each entry. For example,
     * {"default", "sg-1a2b3c4d"} sends "default" as a name and "sg-1a2b3c4d" as an id.
     */
    @Override
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(
            String[] rawGroupNames,
            List<Filter> filters)
            throws Exception {
        List<String> groupIds = new ArrayList<String>();
        List<String> groupNames = new ArrayList<String>();
        
        // A null array adds no names or ids, so only the filters narrow the result.
        if (rawGroupNames != null) {
            for (String groupName : rawGroupNames) {
                if (isIdFormat(groupName)) {
                    groupIds.add(groupName);
                } else {
                    groupNames.add(groupName);
                }
            }
        }
        
        return describeSecurityGroups(groupNames, groupIds, filters);
    }

    // a group id is "sg-" followed by eight characters
    public boolean isIdFormat(String groupName) {
        // The length test runs first, so the following substring(0,3) never sees a string shorter
        // than three characters. "default" fails here, and so does "sg-123", which is too short.
        if (groupName.length() != 11) {
            return false;
        }
        if (!"sg-".equals(groupName.substring(0,3))) {
            return false;
        }
        return true;
    }

    /**
     * Core lookup that the other describeSecurityGroups overloads end in. The request always
     * carries a name set, an id set and a filter set, and an empty list simply yields an empty
     * set.
     */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(
			List<String> groupNames, List<String> groupIds, List<Filter> filters) throws Exception {
		DescribeSecurityGroupsType req;
		req = of.createDescribeSecurityGroupsType();

		DescribeSecurityGroupsSetType reqSet;
		reqSet = of.createDescribeSecurityGroupsSetType();

		// Each name becomes its own set item, in list order; duplicates are sent as given.
		for (String name : groupNames) {
			DescribeSecurityGroupsSetItemType item;
			item = of.createDescribeSecurityGroupsSetItemType();
			item.setGroupName(name);
			reqSet.getItem().add(item);
		}
        req.setSecurityGroupSet(reqSet);

        DescribeSecurityGroupsIdSetType req_id_set;
        req_id_set = of.createDescribeSecurityGroupsIdSetType();
        for (String id : groupIds) {
            DescribeSecurityGroupsIdSetItemType item;
            item = of.createDescribeSecurityGroupsIdSetItemType();
            item.setGroupId(id);
            req_id_set.getItem().add(item);
        }
        req.setSecurityGroupIdSet(req_id_set);
        // Filters are converted by packFilters and placed in the same request as the name and id
        // sets.
        req.setFilterSet(packFilters(filters));

		DescribeSecurityGroupsResponseType rsp;
		try {
			rsp = this.ec2client.describeSecurityGroups(req);
		} catch (Exception e) {
			throw this.UnwrapException(e);
		}

		List<SecurityGroupDescription> result;
		result = new ArrayList<SecurityGroupDescription>();

		SecurityGroupSetType rsp_set;
		rsp_set = rsp.getSecurityGroupInfo();

		// Each returned group becomes one SecurityGroupDescription, in response order, carrying
		// its name, description, owner, id and VPC id.
		Iterator<SecurityGroupItemType> set_iter = rsp_set.getItem().iterator();

		while (set_iter.hasNext()) {
			SecurityGroupItemType item;
			item = (SecurityGroupItemType) set_iter.next();
			SecurityGroupDescription group;
			group = new SecurityGroupDescription(item.getGroupName(),
					item.getGroupDescription(), item.getOwnerId(), item.getGroupId(), item.getVpcId());
            // Tags are converted separately by unpackResourceTagDescription and stored directly on
            // the public field.
            group.tags = unpackResourceTagDescription(item.getTagSet());


			// get perms
			IpPermissionSetType perms;
			perms = item.getIpPermissions();

            IpPermissionSetType egressPerms;
            egressPerms = item.getIpPermissionsEgress();

			// Ingress permissions are read for every group. Egress permissions are read only when
			// the response carries them, and they go into the same permission list with the egress
			// flag set.
			this.populatePerms(perms, group, false);
            if (egressPerms != null) {
                this.populatePerms(egressPerms, group, true);
            }

			result.add(group);
		}
		return new RequestResultPair<List<SecurityGroupDescription>>(result, rsp
				.getRequestId());
	}

	/**
	 * Appends one permission to the group for each item in the set. Each permission takes its
	 * protocol and port range from the item, then gets the item's user/group pairs and CIDR ranges
	 * copied in the order they arrive.
	 */
	private void populatePerms(IpPermissionSetType perms,
			SecurityGroupDescription group, boolean isEgress) {

		Iterator<IpPermissionType> permIter = perms.getItem().iterator();
		while (permIter.hasNext()) {
			IpPermissionType perm = (IpPermissionType) permIter.next();
			String protocol = perm.getIpProtocol();
			// The service reports "any protocol" as "-1"; it is stored as "all" so callers see a
			// readable value.
			if ("-1".equals(protocol)) {
				protocol = "all";
			}
			SecurityGroupDescription.IpPermission groupPerms;
			// addPermission returns the permission it created, and the two loops below fill that
			// same object.
			groupPerms = group.addPermission(protocol, perm
					.getFromPort(), perm.getToPort());
			// Only egress items are marked; ingress permissions keep whatever default the
			// permission class gives them.
			if (isEgress) {
			    groupPerms.egress = true;
			}

			// add permissions
			Iterator<UserIdGroupPairType> groupIter = perm.getGroups()
					.getItem().iterator();
			while (groupIter.hasNext()) {
				UserIdGroupPairType uidGroup = (UserIdGroupPairType) groupIter
						.next();
				// Each pair keeps the user id, group id and group name exactly as returned, any of
				// which may be absent.
				groupPerms.addUserGroupPair(uidGroup
						.getUserId(), uidGroup.getGroupId(), uidGroup.getGroupName());

			}

			Iterator<IpRangeItemType> ipRangeIter = perm.getIpRanges()
					.getItem().iterator();

			while (ipRangeIter.hasNext()) {
				IpRangeItemType range = (IpRangeItemType) ipRangeIter
						.next();
				// Only the CIDR string is kept from each range item.
				groupPerms.addIpRange(range
						.getCidrIp());
			}
		}
	}
	



	/**
	 * Sends the group's whole permission list in one request, either as ingress or as egress. The
	 * choice depends only on the egress flag of the first permission, so the caller must put
	 * permissions of one direction in the list and the list must not be empty (get(0) would fail).
	 */
	@Override
	public RequestResultPair<Boolean> authorizeSecurityGroup(SecurityGroupDescription gDesc)
			throws Exception {
	    if (!gDesc.perms.get(0).egress) {
		    AuthorizeSecurityGroupIngressType req;
		    req = of.createAuthorizeSecurityGroupIngressType();
		    // The ingress request identifies the group by owner, name and id together.
		    req.setUserId(gDesc.owner);
		    req.setGroupName(gDesc.name);
		    req.setGroupId(gDesc.id);
		    req.setIpPermissions(putIpPermissionsInIpPermissionSetType(gDesc.perms));

			try {
			    AuthorizeSecurityGroupIngressResponseType rsp = this.ec2client
			            .authorizeSecurityGroupIngress(req);
			    return new RequestResultPair<Boolean>(
			            rsp.isReturn(), rsp.getRequestId());
			} catch (Exception e) {
				throw this.UnwrapException(e);
			}
	    }
	    else {
	        // The egress request carries only the group id, so gDesc.id must be set for this
	        // branch; name and owner are not sent.
	        AuthorizeSecurityGroupEgressType req;
	        req = of.createAuthorizeSecurityGroupEgressType();
	        req.setGroupId(gDesc.id);
	        req.setIpPermissions(putIpPermissionsInIpPermissionSetType(gDesc.perms));
	        try {
	            AuthorizeSecurityGroupEgressResponseType rsp = this.ec2client
	                    .authorizeSecurityGroupEgress(req);
	            return new RequestResultPair<Boolean>(
	                    rsp.isReturn(), rsp.getRequestId());
	        } catch (Exception e) {
	            throw this.UnwrapException(e);
	        }
        }
	}

    /**
     * Mirrors authorizeSecurityGroup: the first permission's egress flag chooses between the
     * ingress and egress revoke calls, and the whole list is sent in that one call.
     */
    @Override
    public RequestResultPair<Boolean> revokeSecurityGroupIngress(SecurityGroupDescription gDesc) throws Exception {
        if (!gDesc.perms.get(0).egress) {
            RevokeSecurityGroupIngressType req;
            req = of.createRevokeSecurityGroupIngressType();
            req.setUserId(gDesc.owner);
            req.setGroupName(gDesc.name);
            req.setGroupId(gDesc.id);
            req.setIpPermissions(putIpPermissionsInIpPermissionSetType(gDesc.perms));

            try {
                RevokeSecurityGroupIngressResponseType rsp = this.ec2client.revokeSecurityGroupIngress(req);
                return new RequestResultPair<Boolean>(
                        rsp.isReturn(), rsp.getRequestId());
            } catch (Exception e) {
                throw this.UnwrapException(e);
            }
        }
        else {
            // As with authorizing egress, only the group id identifies the group.
            RevokeSecurityGroupEgressType req;
            req = of.createRevokeSecurityGroupEgressType();
            req.setGroupId(gDesc.id);
            req.setIpPermissions(putIpPermissionsInIpPermissionSetType(gDesc.perms));

            try {
                RevokeSecurityGroupEgressResponseType rsp = this.ec2client.revokeSecurityGroupEgress(req);
                return new RequestResultPair<Boolean>(
                        rsp.isReturn(), rsp.getRequestId());
            } catch (Exception e) {
                throw this.UnwrapException(e);
            }
        }
    }

    /**
     * Converts permissions back to the wire form used by the authorize and revoke calls: one
     * IpPermissionType per entry, with its ports, protocol, user/group pairs and CIDR ranges. The
     * egress flag is not written here; the caller's choice of request type carries it.
     */
    private IpPermissionSetType putIpPermissionsInIpPermissionSetType(List<SecurityGroupDescription.IpPermission> perms) throws Exception {
		IpPermissionSetType ipst = of.createIpPermissionSetType();
		for(SecurityGroupDescription.IpPermission ip : perms){
			IpPermissionType ipit = of.createIpPermissionType();
			ipit.setFromPort(ip.fromPort);
			ipit.setToPort(ip.toPort);
			ipit.setIpProtocol(ip.protocol);
			// A fresh pair set and range set are built for each permission, so an entry with no
			// pairs or ranges sends empty sets rather than leaving them unset.
			UserIdGroupPairSetType uidgpst = of.createUserIdGroupPairSetType();
			for(UserIdGroupPair uidgp : ip.uid_group_pairs){
				UserIdGroupPairType uidgpt = of.createUserIdGroupPairType();
				uidgpt.setUserId(uidgp.getUserId());
                uidgpt.setGroupName(uidgp.getName());
                uidgpt.setGroupId(uidgp.getGroupId());
				uidgpst.getItem().add(uidgpt);
			}
			ipit.setGroups(uidgpst);
			IpRangeSetType iprst = of.createIpRangeSetType();
			for(String ipRange : ip.cidrIps){
				IpRangeItemType iprit = of.createIpRangeItemType();
				iprit.setCidrIp(ipRange);
				iprst.getItem().add(iprit);
			}
			ipit.setIpRanges(iprst);
			ipst.getItem().add(ipit);
		}
		return ipst;
	}

	/**
	 * The create response is the only place where key material is returned, so it goes into the
	 * KeyPairInfo along with the name and fingerprint.
	 */
	@Override
	public RequestResultPair<KeyPairInfo> createKeyPair(String keyName)
			throws Exception {
		CreateKeyPairType req = of.createCreateKeyPairType();
		req.setKeyName(keyName);
		CreateKeyPairResponseType rsp;
		try {
			rsp = this.ec2client.createKeyPair(req);
		} catch (Exception e) {
			throw this.UnwrapException(e);
		}
		KeyPairInfo info = new KeyPairInfo(rsp.getKeyName(), rsp
				.getKeyFingerprint(), rsp.getKeyMaterial());
		return new RequestResultPair<KeyPairInfo>(info, rsp.getRequestId());
	}

    /**
     * Array form with no filters; both array overloads convert to a list and forward to the
     * list-based method.
     */
    @Override
    public RequestResultPair<List<KeyPairInfo>>
    describeKeyPairs(String[] keyIds) throws Exception {
        return describeKeyPairs(Arrays.asList(keyIds), new ArrayList<Filter>());
    }

    @Override
    public RequestResultPair<List<KeyPairInfo>>
    describeKeyPairs(String[] keyIds, List<Filter> filters) throws Exception {
        return describeKeyPairs(Arrays.asList(keyIds), filters);
    }


    /**
     * Builds one key-set item per entry in keyIds, adds the packed filters, and returns one
     * KeyPairInfo for each key in the response.
     */
    @Override
	public RequestResultPair<List<KeyPairInfo>>
	describeKeyPairs(List<String> keyIds, List<Filter> filters) throws Exception {
		DescribeKeyPairsType req;
		req = of.createDescribeKeyPairsType();

		DescribeKeyPairsInfoType info;
		info = of.createDescribeKeyPairsInfoType();

		// Each entry is sent as a key name, whatever the loop variable is called.
		for (String imageId : keyIds) {
			DescribeKeyPairsItemType item;
			item = of.createDescribeKeyPairsItemType();
			item.setKeyName(imageId);
			info.getItem().add(item);
		}
		req.setKeySet(info);
        req.setFilterSet(packFilters(filters));

		DescribeKeyPairsResponseType rsp;
		try {
			rsp = this.ec2client.describeKeyPairs(req);
		} catch (Exception e) {
			throw this.UnwrapException(e);
		}

		List<KeyPairInfo> result;
		result = new ArrayList<KeyPairInfo>();

		DescribeKeyPairsResponseInfoType set;
		set = rsp.getKeySet();

		Iterator<DescribeKeyPairsResponseItemType> set_iter = set.getItem()
				.iterator();
		while (set_iter.hasNext()) {
			DescribeKeyPairsResponseItemType item;
			item = (DescribeKeyPairsResponseItemType) set_iter
					.next();
			// Describe responses give only the name and fingerprint, so material is null in every
			// listed KeyPairInfo.
			result.add(new KeyPairInfo(item.getKeyName(), item
					.getKeyFingerprint(), null));
		}

		return new RequestResultPair<List<KeyPairInfo>>(result, rsp
				.getRequestId());
	}

	/**
	 * Deletes by key name only and returns the service's boolean with the request id.
	 */
	@Override
	public RequestResultPair<Boolean> deleteKeyPair(final String keyName)
			throws Exception {

		DeleteKeyPairType req;
		req = of.createDeleteKeyPairType();
		req.setKeyName(keyName);
		try {
			DeleteKeyPairResponseType rsp = this.ec2client
					.deleteKeyPair(req);
			return new RequestResultPair<Boolean>(
					rsp.isReturn(), rsp.getRequestId());
		} catch (Exception e) {
			throw this.UnwrapException(e);
		}
	}

    @Override
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones
            (String[] zoneNames) throws Exception {
        return describeAvailabilityZones(Arrays.asList(zoneNames), new ArrayList<Filter>());
    }

    @Override
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones
            (String[] zoneNames, List<Filter> filters) throws Exception {
        return describeAvailabilityZones(Arrays.asList(zoneNames), filters);
    }

    /**
     * Same pattern as the other describe calls: zone names become set items, filters are packed,
     * and each returned zone becomes one description.
     */
    @Override
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones
            (List<String> zoneNames, List<Filter> filters) throws Exception {
		DescribeAvailabilityZonesType req = of.createDescribeAvailabilityZonesType();

		DescribeAvailabilityZonesSetType reqSet = of.createDescribeAvailabilityZonesSetType();
		for (String name : zoneNames) {
			DescribeAvailabilityZonesSetItemType item = of.createDescribeAvailabilityZonesSetItemType();
			item.setZoneName(name);
			reqSet.getItem().add(item);
		}
		req.setAvailabilityZoneSet(reqSet);
        req.setFilterSet(packFilters(filters));

        DescribeAvailabilityZonesResponseType rsp;
		try {
			rsp = this.ec2client.describeAvailabilityZones(req);
		} catch (Exception e) {
			throw this.UnwrapException(e);
		}

		List<AvailabilityZoneDescription> result;
		result = new ArrayList<AvailabilityZoneDescription>();
		Iterator<AvailabilityZoneItemType> set_iter = rsp
				.getAvailabilityZoneInfo().getItem().iterator();
		while (set_iter.hasNext()) {
			AvailabilityZoneItemType item = (AvailabilityZoneItemType) set_iter.next();

            // The list is sized to the message count so copying the message text does not need to
            // grow it; a zone with no messages gets an empty list.
            List<String> messages = new ArrayList<String>(item.getMessageSet().getItem().size());
            for (AvailabilityZoneMessageType message : item.getMessageSet().getItem()) {
                messages.add(message.getMessage());
            }

            result.add(new AvailabilityZoneDescription(item.getZoneName(),
                                                       item.getZoneState(),
                                                       item.getRegionName(),
                                                       messages));
		}
		return new RequestResultPair<List<AvailabilityZoneDescription>>(result, rsp.getRequestId());
	}

    /**
     * Array form forwards straight to the list-based describeRegions with the given filters.
     */
    @Override
    public RequestResultPair<List<RegionDescription>> describeRegions(
            String [] regionNames, List<Filter> filters)
            throws Exception {
        return describeRegions(Arrays.asList(regionNames), filters);
    }

    /**
     * Region names become set items alongside the packed filters; each returned region keeps only
     * its name and endpoint.
     */
    @Override
    public RequestResultPair<List<RegionDescription>> describeRegions(
            List<String> regionNames, List<Filter> filters) throws Exception {
        DescribeRegionsType req = of.createDescribeRegionsType();

        DescribeRegionsSetType reqSet = of.createDescribeRegionsSetType();
        for (String name : regionNames) {
            DescribeRegionsSetItemType item = of.createDescribeRegionsSetItemType();
            item.setRegionName(name);
            reqSet.getItem().add(item);
        }
        req.setRegionSet(reqSet);
        req.setFilterSet(packFilters(filters));

        DescribeRegionsResponseType rsp;
        try {
            rsp = this.ec2client.describeRegions(req);
        } catch (Exception e) {
            throw this.UnwrapException(e);
        }

        List<RegionDescription> result;
        result = new ArrayList<RegionDescription>();
        Iterator<RegionItemType> set_iter = rsp
                .getRegionInfo().getItem().iterator();
        while (set_iter.hasNext()) {
            RegionItemType item = (RegionItemType) set_iter.next();
            result.add(new RegionDescription(item.getRegionName(),
                    item.getRegionEndpoint()));
        }
        return new RequestResultPair<List<RegionDescription>>(result, rsp.getRequestId());
    }

    /**
     * No domain is set on the request, so the service applies its own default. The allocation id,
     * domain and public IP from the response become the ElasticIpDescription.
     */
    @Override
    public RequestResultPair<ElasticIpDescription> allocateAddress()
            throws Exception {
        AllocateAddressType req;
        req = this.of.createAllocateAddressType();
        
        try {
            AllocateAddressResponseType rsp = this.ec2client.allocateAddress(req);
            RequestResultPair<ElasticIpDescription> rspPair = 
                new RequestResultPair<ElasticIpDescription>(new ElasticIpDescription(
                        rsp.getAllocationId(),
                        rsp.getDomain(),
                        rsp.getPublicIp()
                        ),
                        rsp.getRequestId()
                );
            return rspPair;
        } catch (Exception e) {
            throw this.UnwrapException(e);
        }
    }

    /**
     * Same as the no-argument form except the domain is set on the request; the description still
     * takes the domain the service reports back, not the argument.
     */
    @Override
    public RequestResultPair<ElasticIpDescription> allocateAddress(
            String domain) throws Exception {
        AllocateAddressType req;
        req = this.of.createAllocateAddressType();
        req.setDomain(domain);
        
        try {
            AllocateAddressResponseType rsp = this.ec2client.allocateAddress(req);
            RequestResultPair<ElasticIpDescription> rspPair = 
                new RequestResultPair<ElasticIpDescription>(new ElasticIpDescription(
                        rsp.getAllocationId(),
                        rsp.getDomain(),
                        rsp.getPublicIp()
                        ),
                        rsp.getRequestId()
                );
            return rspPair;
        } catch (Exception e) {
            throw this.UnwrapException(e);
        }
    }

}
