/*
 * Translates the client's plain Java arguments into JAXB request objects for the EC2 SOAP
 * interface and turns the responses back into the client's description types. Each operation
 * follows one path: build the request with the shared ObjectFactory `of` (or by constructing the
 * JAXB type directly), send it through `ec2client`, pass any exception through UnwrapException and
 * rethrow it, then pair the mapped result with the response's request id. Network ACL responses
 * are unpacked by extractNetworkAclDescription, which delegates associations, entries, port ranges
 * and ICMP codes to smaller helpers. Every operation reads `ec2client` and most read `of`, so both
 * must be non-null before any call.
 */
package com.amazon.aes.webservices.client;

import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.CreateNetworkAclEntryResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateNetworkAclEntryType;
import com.amazonaws.ec2.doc._2011_11_01.CreateNetworkAclResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateNetworkAclType;
import com.amazonaws.ec2.doc._2011_11_01.CreateRouteResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateRouteType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteNetworkAclEntryResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteNetworkAclEntryType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteNetworkAclResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteNetworkAclType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteRouteResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteRouteType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeNetworkAclsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeNetworkAclsType;
import com.amazonaws.ec2.doc._2011_11_01.DisassociateRouteTableResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DisassociateRouteTableType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageDetailType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageSetType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageType;
import com.amazonaws.ec2.doc._2011_11_01.DiskImageVolumeType;
import com.amazonaws.ec2.doc._2011_11_01.IcmpTypeCodeType;
import com.amazonaws.ec2.doc._2011_11_01.ImportInstanceLaunchSpecificationType;
import com.amazonaws.ec2.doc._2011_11_01.ImportInstanceResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ImportInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.ImportKeyPairResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ImportKeyPairType;
import com.amazonaws.ec2.doc._2011_11_01.InstancePlacementType;
import com.amazonaws.ec2.doc._2011_11_01.MonitoringInstanceType;
import com.amazonaws.ec2.doc._2011_11_01.NetworkAclAssociationType;
import com.amazonaws.ec2.doc._2011_11_01.NetworkAclEntryType;
import com.amazonaws.ec2.doc._2011_11_01.NetworkAclIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.NetworkAclIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.NetworkAclType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.PortRangeType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceNetworkAclAssociationResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceNetworkAclAssociationType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceNetworkAclEntryResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceNetworkAclEntryType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceRouteResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceRouteTableAssociationResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceRouteTableAssociationType;
import com.amazonaws.ec2.doc._2011_11_01.ReplaceRouteType;
import com.amazonaws.ec2.doc._2011_11_01.UserDataType;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Jec2Impl implements Jec2 {

	/**
	 * The JAXB object factory.
	 */
	private ObjectFactory of;

	/**
	 * The EC2 client.
	 */
	private AmazonEC2PortType ec2client;


	/**
	 * Only the key name and fingerprint come back from the response; the third KeyPairInfo
	 * argument is left null, so callers get no key material in the result.
	 */
	@Override
	public RequestResultPair<KeyPairInfo> importKeyPair(String keyName,
			String publicKeyMaterial) throws Exception {
		// Construct the request.
		ImportKeyPairType req = of.createImportKeyPairType();
		req.setKeyName(keyName);
		req.setPublicKeyMaterial(publicKeyMaterial);

		ImportKeyPairResponseType rsp;
		try {
			// Make the call.
			rsp = this.ec2client.importKeyPair(req);
		}
		catch (Exception e) {
			// The call is the only statement in the try, so `rsp` is read below only after a
			// successful call; any failure leaves through UnwrapException instead.
			throw this.UnwrapException(e);
		}

		// Parse the response.
		return new RequestResultPair<KeyPairInfo>
		(new KeyPairInfo(rsp.getKeyName(), rsp.getKeyFingerprint(), null),
				rsp.getRequestId());
	}

	/**
	 * Builds one nested request: description and platform at the top, a disk image set holding
	 * exactly one image-plus-volume pair, and a launch specification. Only comment, az, userData
	 * and monitoring are guarded against null; the other arguments are set as given, null or not.
	 * Unlike the other operations, it returns only the conversion task description, with no
	 * request id.
	 */
	@Override
	public ConversionTaskDescription importInstance(String az, String comment,
			String instanceType, String architecture, String platform,
			String userData, List<String> groupSet,
			String shutdownBehavior, String subnetId, String privateIp, 
			Boolean monitoring, String diskImageFormat, String importManifestUrl, 
			long diskImageSize, int volumeSize)
			throws Exception {

		// Make the request.
		ImportInstanceResponseType res;
		// Request construction sits inside the try as well as the call, so an exception thrown
		// while building, for instance from createGroupSet, is also converted by UnwrapException.
		try {
			ImportInstanceType importInstance = this.of.createImportInstanceType();
			// Set our data, going out from the metadata to inner nodes.

			// Description of the VM
			if(comment != null)
				importInstance.setDescription(comment);

			// OS platform type
			importInstance.setPlatform(platform);

			// Volume / disk image data
			DiskImageDetailType di = new DiskImageDetailType();

			// Disk image format
			di.setFormat(diskImageFormat);

			// Size of the disk
			di.setBytes(diskImageSize);

			// Manifest file URL
			di.setImportManifestUrl(importManifestUrl);

			// The volume size is an int and is widened to the BigInteger the JAXB type expects,
			// for example 10 becomes BigInteger 10.
			DiskImageVolumeType vol = new DiskImageVolumeType();
			vol.setSize(BigInteger.valueOf(volumeSize));

			DiskImageType dit = new DiskImageType();
			dit.setVolume(vol);
			dit.setImage(di);

			// Add disk image data to disk set
			DiskImageSetType diskSet = new DiskImageSetType();
			// The JAXB list getter returns the live list backing the set, so adding to it fills
			// the request; there is no setter for the items.
			List<DiskImageType> theList = diskSet.getItem();
			theList.add(dit);
			importInstance.setDiskImageSet(diskSet);

			// Description of VM to be created
			ImportInstanceLaunchSpecificationType inst = 
					new ImportInstanceLaunchSpecificationType();

			// Placement is attached only when an availability zone is given; with az null the
			// launch specification has no placement element at all.
			if(az != null) {
				InstancePlacementType placement = new InstancePlacementType();
				// Placement info: AZ to put the VM in
				placement.setAvailabilityZone(az);
				inst.setPlacement(placement);
			}

			// Architecture
			inst.setArchitecture(architecture);

			// Instance type to use
			inst.setInstanceType(instanceType);

			// Optional initial data to supply to guest OS
			if(userData != null) {
				// User data goes through generateUserDataType so it is wrapped with its encoding
				// and version attributes.
				inst.setUserData(generateUserDataType(userData));
			}

			inst.setGroupSet(createGroupSet(groupSet));

			inst.setInstanceInitiatedShutdownBehavior(shutdownBehavior);

			inst.setSubnetId(subnetId);

			inst.setPrivateIpAddress(privateIp);

			// Monitoring is three-valued: null leaves the element out, while true or false sets an
			// explicit enabled flag.
			if(monitoring != null) {
				MonitoringInstanceType monitoringInstanceType = new MonitoringInstanceType();
				monitoringInstanceType.setEnabled(monitoring);
				inst.setMonitoring(monitoringInstanceType);
			}

			importInstance.setLaunchSpecification(inst);
			res = this.ec2client.importInstance(importInstance);

		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}

		// The server's conversion task is mapped by getConversionTaskDescription.
		return getConversionTaskDescription(res.getConversionTask());
	}

	@Override
	public RequestResultPair<Boolean> deleteNetworkAcl(String networkAclId)
			throws Exception {
		DeleteNetworkAclType req = of.createDeleteNetworkAclType();
		req.setNetworkAclId(networkAclId);
		DeleteNetworkAclResponseType rsp;

		try {
			rsp = ec2client.deleteNetworkAcl(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The success flag from the response is boxed into a Boolean for the result pair.
		return new RequestResultPair<Boolean>(new Boolean(rsp.isReturn()), rsp.getRequestId());
	}

	/**
	 * Wraps the user data string as the content element and stamps the encoding as base64 and the
	 * version as 1.0. The string is added as given; no encoding is done here.
	 */
	protected UserDataType generateUserDataType(String userData) {
		UserDataType ud = this.of.createUserDataType();
		ud.getContent().add(this.of.createUserDataTypeData(userData));
		ud.setEncoding("base64");
		ud.setVersion("1.0");

		return ud;
	}

	/**
	 * Sends the filter set and an id set together and maps every returned ACL in response order.
	 */
	@Override
	public RequestResultPair<List<NetworkAclDescription>> describeNetworkAcls(
			String[] networkAclIds, List<Filter> filters) throws Exception {
		DescribeNetworkAclsType req = this.of.createDescribeNetworkAclsType();

		// Filters are converted by packFilters before the ids are added.
		req.setFilterSet(packFilters(filters));

		NetworkAclIdSetType idSet = this.of.createNetworkAclIdSetType();
		// Arrays.asList throws a NullPointerException for a null array, and this happens outside
		// the try, so it is not passed through UnwrapException. An empty array yields an empty id
		// set.
		for (String networkAclId : Arrays.asList(networkAclIds)) {
			NetworkAclIdSetItemType item = this.of.createNetworkAclIdSetItemType();
			item.setNetworkAclId(networkAclId);
			idSet.getItem().add(item);
		}
		req.setNetworkAclIdSet(idSet);

		DescribeNetworkAclsResponseType rsp;
		try {
			rsp = ec2client.describeNetworkAcls(req);

		} catch (Exception e) {
			throw UnwrapException(e);
		}


		// Each item becomes one NetworkAclDescription through extractNetworkAclDescription, so the
		// result list has one entry per returned ACL in the same order.
		List<NetworkAclType> networkAclTypes = rsp.getNetworkAclSet().getItem();
		List<NetworkAclDescription> networkAclDescriptions = new ArrayList<NetworkAclDescription>();
		for (NetworkAclType networkAclType : networkAclTypes) {
			networkAclDescriptions.add(extractNetworkAclDescription(networkAclType));
		}

		return new RequestResultPair<List<NetworkAclDescription>>(networkAclDescriptions, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<NetworkAclDescription> createNetworkAcl(
			String vpcId) throws Exception {
		CreateNetworkAclType req = of.createCreateNetworkAclType();
		req.setVpcId(vpcId);

		CreateNetworkAclResponseType rsp;
		try {
			rsp = ec2client.createNetworkAcl(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The new ACL is read from the response and unpacked the same way as in
		// describeNetworkAcls.
		return new RequestResultPair<NetworkAclDescription>(extractNetworkAclDescription(rsp.getNetworkAcl()), rsp.getRequestId());
	}

	/**
	 * A non-null rangeArray must hold at least two ints, read as from and to; a non-null icmpArray
	 * is read as type then code. A null array leaves that element out of the request.
	 */
	@Override
	public RequestResultPair<NetworkAclEntryDescription> createNetworkAclEntry(
			String aclId, int ruleNumber, String cidr, boolean egress,
			String protocol, int[] rangeArray, int[] icmpArray, boolean allow)
					throws Exception {
		CreateNetworkAclEntryType req = of.createCreateNetworkAclEntryType();

		req.setNetworkAclId(aclId);
		req.setRuleNumber(ruleNumber);
		req.setProtocol(protocol);
		// The boolean allow is turned into the literal rule action, so true sends "allow" and
		// false sends "deny".
		req.setRuleAction(allow ? "allow" : "deny");
		req.setEgress(egress);
		req.setCidrBlock(cidr);

		if (rangeArray != null) {
			PortRangeType portType = new PortRangeType();
			portType.setFrom(rangeArray[0]);
			portType.setTo(rangeArray[1]);
			req.setPortRange(portType);
		}

		if (icmpArray != null) {
			IcmpTypeCodeType icmpType = new IcmpTypeCodeType();
			icmpType.setType(icmpArray[0]);
			icmpType.setCode(icmpArray[1]);
			req.setIcmpTypeCode(icmpType);
		}

		CreateNetworkAclEntryResponseType rsp;
		try {
			rsp = ec2client.createNetworkAclEntry(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The returned description is rebuilt from the caller's arguments; the response supplies
		// only the request id. For example, rangeArray {80, 443} gives a PortRangeDescription from
		// 80 to 443, and the protocol is echoed unchanged, without the "-1" to "all" mapping used
		// when reading entries.
		PortRangeDescription portRange = null;
		IcmpTypeCodeDescription icmpCode = null;
		if (rangeArray != null)
			portRange = new PortRangeDescription(rangeArray[0], rangeArray[1]);
		if (icmpArray != null)
			icmpCode = new IcmpTypeCodeDescription(icmpArray[0], icmpArray[1]);
		String allowString = allow ? "allow" : "deny";

		NetworkAclEntryDescription desc = new NetworkAclEntryDescription(allowString, cidr, icmpCode, portRange, protocol, ruleNumber, egress);
		return new RequestResultPair<NetworkAclEntryDescription>(desc, rsp.getRequestId());
	}

	/**
	 * Mirrors createNetworkAclEntry field for field, including the array layouts and the locally
	 * built result, so a change to one should be made to both.
	 */
	@Override
	public RequestResultPair<NetworkAclEntryDescription> replaceNetworkAclEntry(
			String aclId, int ruleNumber, String cidr, boolean egress,
			String protocol, int[] rangeArray, int[] icmpArray, boolean allow)
					throws Exception {
		ReplaceNetworkAclEntryType req = of.createReplaceNetworkAclEntryType();

		req.setNetworkAclId(aclId);
		req.setRuleNumber(ruleNumber);
		req.setProtocol(protocol);
		req.setRuleAction(allow ? "allow" : "deny");
		req.setEgress(egress);
		req.setCidrBlock(cidr);

		if (rangeArray != null) {
			PortRangeType portType = new PortRangeType();
			portType.setFrom(rangeArray[0]);
			portType.setTo(rangeArray[1]);
			req.setPortRange(portType);
		}

		if (icmpArray != null) {
			IcmpTypeCodeType icmpType = new IcmpTypeCodeType();
			icmpType.setType(icmpArray[0]);
			icmpType.setCode(icmpArray[1]);
			req.setIcmpTypeCode(icmpType);
		}

		ReplaceNetworkAclEntryResponseType rsp;

		try {
			rsp = ec2client.replaceNetworkAclEntry(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		PortRangeDescription portRange = null;
		IcmpTypeCodeDescription icmpCode = null;
		if (rangeArray != null)
			portRange = new PortRangeDescription(rangeArray[0], rangeArray[1]);
		if (icmpArray != null)
			icmpCode = new IcmpTypeCodeDescription(icmpArray[0], icmpArray[1]);
		String allowString = allow ? "allow" : "deny";

		NetworkAclEntryDescription desc = new NetworkAclEntryDescription(allowString, cidr, icmpCode, portRange, protocol, ruleNumber, egress);
		return new RequestResultPair<NetworkAclEntryDescription>(desc, rsp.getRequestId());
	}

	@Override
	public RequestResultPair<Boolean> deleteNetworkAclEntry(
			String networkAclId, int ruleNumber, boolean egress)
					throws Exception {
		// An entry is identified by ACL id, rule number and direction together, so the same rule
		// number can exist once for ingress and once for egress.
		DeleteNetworkAclEntryType req = of.createDeleteNetworkAclEntryType();

		req.setNetworkAclId(networkAclId);
		req.setRuleNumber(ruleNumber);
		req.setEgress(egress);

		DeleteNetworkAclEntryResponseType rsp;
		try {
			rsp = ec2client.deleteNetworkAclEntry(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The primitive result is autoboxed into the Boolean of the pair.
		return new RequestResultPair<Boolean>((rsp.isReturn()), rsp.getRequestId());

	}

	@Override
	public RequestResultPair<String> replaceNetworkAclAssociation(
			String assocId, String networkAclId) throws Exception {
		ReplaceNetworkAclAssociationType req = of.createReplaceNetworkAclAssociationType();

		req.setAssociationId(assocId);
		req.setNetworkAclId(networkAclId);

		ReplaceNetworkAclAssociationResponseType rsp;
		try {
			rsp = ec2client.replaceNetworkAclAssociation(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}

		// The result is the association id issued by the server, not the assocId passed in.
		return new RequestResultPair<String>(rsp.getNewAssociationId(), rsp.getRequestId());
	}

	/**
	 * Builds one NetworkAclDescription from a JAXB ACL. The association and entry sets are
	 * dereferenced directly, so both must be present in the response. Tags are unpacked through
	 * TagDescription.unpackTagDescription.
	 */
	public NetworkAclDescription extractNetworkAclDescription(
			NetworkAclType type) {

		List<NetworkAclAssociationDescription> associations = extractNetorkAclAssociationDescription(type.getAssociationSet().getItem());
		List<NetworkAclEntryDescription> entries = extractNetworkAclEntryDescription(type.getEntrySet().getItem());
		List<TagDescription> tags = TagDescription.unpackTagDescription(type.getTagSet());
		String networkAclId = type.getNetworkAclId();
		String vpcId = type.getVpcId();
		Boolean isDefault = type.isDefault();
		return new NetworkAclDescription(networkAclId, vpcId, associations, entries, tags, isDefault);
	}

	/**
	 * Produces one association description per item, in input order; an empty list yields an empty
	 * list.
	 */
	private List<NetworkAclAssociationDescription> extractNetorkAclAssociationDescription(
			List<NetworkAclAssociationType> associationSet) {

		List<NetworkAclAssociationDescription> networkAclAssociationDescriptions = new ArrayList<NetworkAclAssociationDescription>();

		for (NetworkAclAssociationType association : associationSet) {
			String networkAclAssociationId = association.getNetworkAclAssociationId();
			String networkAclId = association.getNetworkAclId();
			String subnetId = association.getSubnetId();
			networkAclAssociationDescriptions.add(new NetworkAclAssociationDescription(networkAclAssociationId, networkAclId, subnetId));
		}
		return networkAclAssociationDescriptions;
	}

	/**
	 * Maps each entry into a NetworkAclEntryDescription. Missing port ranges or ICMP codes stay
	 * null through the extract helpers.
	 */
	private List<NetworkAclEntryDescription> extractNetworkAclEntryDescription(
			List<NetworkAclEntryType> list) {

		List<NetworkAclEntryDescription> networkAclEntryDescriptions = new ArrayList<NetworkAclEntryDescription>();

		for (NetworkAclEntryType entry : list) {
			String action = entry.getRuleAction();
			String cidr = entry.getCidrBlock();
			IcmpTypeCodeDescription icmp_code = extractIcmpTypeCode(entry.getIcmpTypeCode());

			PortRangeDescription port_range = extractPortRange(entry.getPortRange());
			String protocol = entry.getProtocol();
			// A protocol of "-1" is shown as "all"; any other value, such as "6", passes through
			// unchanged. Calling equals on the constant also makes a null protocol fall through
			// untouched.
			if ("-1".equals(protocol))
				protocol = "all";
			int rule_number = entry.getRuleNumber();
			boolean egress = entry.isEgress();

			networkAclEntryDescriptions.add(new NetworkAclEntryDescription(action, cidr, icmp_code, port_range, protocol, rule_number, egress));
		}

		return networkAclEntryDescriptions;
	}

	public PortRangeDescription extractPortRange(
			PortRangeType port_range) {
		// A null port range returns null, so entries without one carry a null range rather than a
		// default.
		if (port_range == null)
			return null;

		int from = port_range.getFrom();
		int to = port_range.getTo();
		return new PortRangeDescription(from, to);
	}

	/**
	 * Returns null for a null input, as extractPortRange does.
	 */
	public IcmpTypeCodeDescription extractIcmpTypeCode(
			IcmpTypeCodeType icmp_code) {
		if (icmp_code == null)
			return null;

		int code = icmp_code.getCode();
		int type = icmp_code.getType();
		// The getters are read code first, but the constructor takes type first, so the values are
		// passed as (type, code).
		return new IcmpTypeCodeDescription(type, code);
	}

	@Override
	public RequestResultPair<Boolean> deleteRoute(
			String routeTableId, String cidrBlock) throws Exception {
		DeleteRouteType req = this.of.createDeleteRouteType();
		req.setDestinationCidrBlock(cidrBlock);
		req.setRouteTableId(routeTableId);

		DeleteRouteResponseType rsp;
		try {
			rsp = this.ec2client.deleteRoute(req);
		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}

		// Parse the response.
		Boolean ret = new Boolean(rsp.isReturn());

		return new RequestResultPair<Boolean>(ret, rsp.getRequestId());
	}

	/**
	 * The hasInstanceId flag decides which request field receives id: the instance id when true,
	 * the gateway id when false, never both.
	 */
	@Override
	public RequestResultPair<RouteDescription> replaceRoute(
			String routeTableId, String cidrBlock, String id,
			boolean hasInstanceId) throws Exception {
		ReplaceRouteType req = this.of.createReplaceRouteType();
		req.setDestinationCidrBlock(cidrBlock);
		req.setRouteTableId(routeTableId);
		if (!hasInstanceId)
			req.setGatewayId(id);
		else
			req.setInstanceId(id);
		
		
		ReplaceRouteResponseType rsp;
		try {
			rsp = this.ec2client.replaceRoute(req);
		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}
		
		
		// The route in the result is built locally from the arguments, not read from the response.
		// The id goes in the second position for a gateway and the third for an instance, with the
		// last always null. For example, with hasInstanceId false and id g, the result is
		// (cidrBlock, g, null, null).
		RouteDescription route;
		if (hasInstanceId)
			route = new RouteDescription(cidrBlock, null, id, null);
		else
			route = new RouteDescription(cidrBlock, id, null, null);	
		
		// Parse the response.
		return new RequestResultPair<RouteDescription>
		(route, rsp.getRequestId());
	}

	/**
	 * Same request shape and locally built result as replaceRoute; only the service call differs.
	 */
	@Override
	public RequestResultPair<RouteDescription> createRoute(
			String routeTableId, String cidrBlock, String id,
			boolean hasInstanceId) throws Exception {
		
		CreateRouteType req = this.of.createCreateRouteType();
		req.setDestinationCidrBlock(cidrBlock);
		req.setRouteTableId(routeTableId);
		if (!hasInstanceId)
			req.setGatewayId(id);
		else
			req.setInstanceId(id);
		
		
		CreateRouteResponseType rsp;
		try {
			rsp = this.ec2client.createRoute(req);
		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}
		
		
		RouteDescription route;
		if (hasInstanceId)
			route = new RouteDescription(cidrBlock, null, id, null);
		else
			route = new RouteDescription(cidrBlock, id, null, null);	
		
		// Parse the response.
		return new RequestResultPair<RouteDescription>
		(route, rsp.getRequestId());
		
	}

	/**
	 * Returns the success flag that the response reports for removing the association.
	 */
	@Override
	public RequestResultPair<Boolean> disassociateRouteTable(
			String associationId) throws Exception {
		DisassociateRouteTableType req = this.of.createDisassociateRouteTableType();
		req.setAssociationId(associationId);

		DisassociateRouteTableResponseType rsp;
		try {
			rsp = this.ec2client.disassociateRouteTable(req);
		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}

		// Parse the response.
		Boolean ret = new Boolean(rsp.isReturn());

		return new RequestResultPair<Boolean>(ret, rsp.getRequestId());
	}

	/**
	 * Like replaceNetworkAclAssociation, it returns the newly issued association id together with
	 * the request id.
	 */
	@Override
	public RequestResultPair<String> replaceRouteTableAssociation(
			String associationId, String routeTableId) throws Exception {
		ReplaceRouteTableAssociationType req = this.of.createReplaceRouteTableAssociationType();
		req.setAssociationId(associationId);
		req.setRouteTableId(routeTableId);
		
		ReplaceRouteTableAssociationResponseType rsp;
		try {
			rsp = this.ec2client.replaceRouteTableAssociation(req);
		}
		catch (Exception e) {
			throw this.UnwrapException(e);
		}
		
		
		// Parse the response.
		return new RequestResultPair<String>
		(rsp.getNewAssociationId(), rsp.getRequestId());
	
	}

}
