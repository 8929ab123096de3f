/*
 * Implements part of the Jec2 client on top of a generated EC2 SOAP port. Each public method
 * builds a request object through the ObjectFactory in of, sends it through ec2client, and
 * converts the response into the client's own description types, paired with the response's
 * request id. In most methods both building and sending sit inside a try block whose exceptions
 * are passed to UnwrapException, and the result of that call is thrown; the response conversion
 * always happens after the try. Static helpers map VPC, subnet and license sets into lists, and
 * private helpers build product-description sets, spot price history containers and a lazily
 * created DatatypeFactory.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.ActivateLicenseResponseType;
import com.amazonaws.ec2.doc._2011_11_01.ActivateLicenseType;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSpotDatafeedSubscriptionResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateSpotDatafeedSubscriptionType;
import com.amazonaws.ec2.doc._2011_11_01.CustomerGatewayIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.CustomerGatewayIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.DeactivateLicenseResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeactivateLicenseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSpotDatafeedSubscriptionResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteSpotDatafeedSubscriptionType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeCustomerGatewaysResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeCustomerGatewaysType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeDhcpOptionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeDhcpOptionsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeLicensesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeLicensesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotDatafeedSubscriptionResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSpotDatafeedSubscriptionType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSubnetsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeSubnetsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpcsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpcsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpnConnectionsResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpnConnectionsType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpnGatewaysResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeVpnGatewaysType;
import com.amazonaws.ec2.doc._2011_11_01.DetachVpnGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DetachVpnGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpConfigurationItemSetType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpConfigurationItemType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpOptionsIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpOptionsIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.DhcpValueType;
import com.amazonaws.ec2.doc._2011_11_01.LicenseCapacitySetItemType;
import com.amazonaws.ec2.doc._2011_11_01.LicenseIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.LicenseIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.LicenseSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.LicenseSetType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.ProductDescriptionSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.ProductDescriptionSetType;
import com.amazonaws.ec2.doc._2011_11_01.SpotDatafeedSubscriptionType;
import com.amazonaws.ec2.doc._2011_11_01.SpotPriceHistorySetItemType;
import com.amazonaws.ec2.doc._2011_11_01.SpotPriceHistorySetType;
import com.amazonaws.ec2.doc._2011_11_01.SubnetIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.SubnetIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.SubnetSetType;
import com.amazonaws.ec2.doc._2011_11_01.SubnetType;
import com.amazonaws.ec2.doc._2011_11_01.VpcIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.VpcIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.VpcSetType;
import com.amazonaws.ec2.doc._2011_11_01.VpcType;
import com.amazonaws.ec2.doc._2011_11_01.VpnConnectionIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.VpnConnectionIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.VpnGatewayIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.VpnGatewayIdSetType;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class Jec2Impl implements Jec2 {

	/**
	 * Factory for every request object and every nested set or item built here, including the DHCP
	 * configuration set; it must be non-null before any method runs.
	 */
	private ObjectFactory of;
	/**
	 * Generated port that carries each request; anything it throws goes through UnwrapException
	 * before reaching the caller.
	 */
	private AmazonEC2PortType ec2client;
	/**
	 * Static, so one factory is shared by all instances once getDatatypeFactory has created it.
	 */
	private static DatatypeFactory dataTypeFactory;

	/**
	 * One item is added per string, in list order, and duplicates are kept. A null list yields an
	 * empty set rather than null, so a caller can attach the result without a check.
	 */
	private ProductDescriptionSetType createProductDescriptionSet(List<String> descriptions) {
		ProductDescriptionSetType productDescriptionSet = of.createProductDescriptionSetType();
		if (descriptions != null) {
			List<ProductDescriptionSetItemType> itemList = productDescriptionSet.getItem();
			for (String description : descriptions) {
				ProductDescriptionSetItemType platformItem = of.createProductDescriptionSetItemType();
				platformItem.setProductDescription(description);
				itemList.add(platformItem);
			}
		}
		return productDescriptionSet;
	}

	/**
	 * Maps each history item to a SpotPriceHistoryDescription in response order and wraps the list
	 * with nextToken, so a caller can ask for the following page. The set must be non-null; an
	 * empty set gives a container with an empty list.
	 */
	private RequestResultPair<SpotPriceHistoryContainer> createSpotPriceHistoryDescription(SpotPriceHistorySetType set, String requestId, String nextToken) {
		List<SpotPriceHistoryDescription> spotPriceHistories = new ArrayList<SpotPriceHistoryDescription>();
		for (SpotPriceHistorySetItemType item : set.getItem()) {
			// start stays null when the item has no timestamp, so the description gets a null date
			// instead of the conversion failing.
			Date start = null;
			if (item.getTimestamp() != null) {
				GregorianCalendar cal = item.getTimestamp().toGregorianCalendar();
				start = cal.getTime();
			}
			SpotPriceHistoryDescription description = new SpotPriceHistoryDescription(item.getInstanceType(),
					item.getProductDescription(), start,
					item.getSpotPrice(), item.getAvailabilityZone());
			spotPriceHistories.add(description);
		}
		SpotPriceHistoryContainer container = new SpotPriceHistoryContainer(spotPriceHistories, nextToken);
		return new RequestResultPair<SpotPriceHistoryContainer>(container, requestId);
	}

	/**
	 * Creates the factory on first use only. If DatatypeFactory.newInstance throws
	 * DatatypeConfigurationException, the field stays null and the exception reaches the caller,
	 * so the next call tries again.
	 */
	private static DatatypeFactory getDatatypeFactory() throws DatatypeConfigurationException {
		if (dataTypeFactory == null) {
			dataTypeFactory = DatatypeFactory.newInstance();
		}
		return dataTypeFactory;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<SpotDatafeedSubscription> createSpotDatafeedSubscription(String bucket, String prefix) throws Exception {
		// Here the request is built before the try, so a failure while building it is not routed
		// through UnwrapException; only the remote call is.
		CreateSpotDatafeedSubscriptionType req = of.createCreateSpotDatafeedSubscriptionType();
		req.setBucket(bucket);
		req.setPrefix(prefix);
		CreateSpotDatafeedSubscriptionResponseType rsp;
		try {
			rsp = this.ec2client.createSpotDatafeedSubscription(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		// Assumes the response carries a subscription element. Its owner id, bucket, prefix and
		// state are copied into the client's SpotDatafeedSubscription in that order.
		SpotDatafeedSubscriptionType sds = rsp.getSpotDatafeedSubscription();
		SpotDatafeedSubscription info = new SpotDatafeedSubscription(sds.getOwnerId(), sds.getBucket(), sds.getPrefix(), sds.getState());
		return new RequestResultPair<SpotDatafeedSubscription>(info,rsp.getRequestId());
	}

	@SuppressWarnings("unchecked")
	public RequestResultPair<SpotDatafeedSubscription> describeSpotDatafeedSubscription() throws Exception {
		// This request takes no parameters, so it is sent as a freshly created, empty object.
		DescribeSpotDatafeedSubscriptionType req = of.createDescribeSpotDatafeedSubscriptionType();
		DescribeSpotDatafeedSubscriptionResponseType rsp;
		try {
			rsp = this.ec2client.describeSpotDatafeedSubscription(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		SpotDatafeedSubscriptionType sds = rsp.getSpotDatafeedSubscription();
		SpotDatafeedSubscription info = new SpotDatafeedSubscription(sds.getOwnerId(), sds.getBucket(), sds.getPrefix(), sds.getState());
		return new RequestResultPair<SpotDatafeedSubscription>(info,rsp.getRequestId());
	}

	@SuppressWarnings("unchecked")
	public RequestResultPair<Boolean> deleteSpotDatafeedSubscription() throws Exception {
		DeleteSpotDatafeedSubscriptionType req = of.createDeleteSpotDatafeedSubscriptionType();
		DeleteSpotDatafeedSubscriptionResponseType rsp;
		try {
			rsp = this.ec2client.deleteSpotDatafeedSubscription(req);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		// The service's boolean return flag is passed back unchanged, together with the request
		// id.
		return new RequestResultPair<Boolean>(rsp.isReturn(),rsp.getRequestId());
	}

	/**
	 * Sends one VpcIdSetItemType per id, in argument order, plus a filter set built from
	 * filterMap. For example, ids "vpc-1", "vpc-2" give a set of two items. With no ids the set is
	 * still attached but empty. The returned list is null when the response has no VPC set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<VpcDescription>> describeVpcs(Map<String,List<String>> filterMap, String... ids) throws Exception {
		DescribeVpcsResponseType res;
	    try {
	    	DescribeVpcsType describeVpcs = of.createDescribeVpcsType();
			VpcIdSetType idSet = of.createVpcIdSetType();
			for(String id : ids) {
				VpcIdSetItemType idItem = of.createVpcIdSetItemType();
				idItem.setVpcId(id);
				idSet.getItem().add(idItem);
			}
			describeVpcs.setVpcSet(idSet);
			// A map of filters goes through createFilterSet here, whereas describeDhcpOptions and
			// describeLicenses take a List<Filter> and use packFilters instead.
			describeVpcs.setFilterSet(createFilterSet(filterMap));
			res = this.ec2client.describeVpcs(describeVpcs);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    // Conversion runs after the try, so a failure while mapping the response is thrown as it
	    // is, without UnwrapException.
	    return new RequestResultPair<List<VpcDescription>>(getVpcDescriptions(res.getVpcSet()), res.getRequestId());
	}

	/**
	 * Same request shape as describeVpcs: one id item per argument, an empty id set when none are
	 * given, and filters from createFilterSet. The response set is mapped by
	 * getCustomerGatewayDescriptions after the try.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<CustomerGatewayDescription>> describeCustomerGateways(Map<String,List<String>> filterMap, String... ids) throws Exception {
		DescribeCustomerGatewaysResponseType res;
	    try {
	    	DescribeCustomerGatewaysType describeCustomerGateways = of.createDescribeCustomerGatewaysType();
			CustomerGatewayIdSetType idSet = of.createCustomerGatewayIdSetType();
			for(String id : ids) {
				CustomerGatewayIdSetItemType idItem = of.createCustomerGatewayIdSetItemType();
				idItem.setCustomerGatewayId(id);
				idSet.getItem().add(idItem);
			}
			describeCustomerGateways.setCustomerGatewaySet(idSet);
			describeCustomerGateways.setFilterSet(createFilterSet(filterMap));
			res = this.ec2client.describeCustomerGateways(describeCustomerGateways);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<List<CustomerGatewayDescription>>(getCustomerGatewayDescriptions(res.getCustomerGatewaySet()), res.getRequestId());
	}

	/**
	 * Unlike the map-based describe methods, this takes Filter objects and packs them with
	 * packFilters. The id set is built the same way, one item per argument and empty when no ids
	 * are passed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<DhcpOptionsDescription>> describeDhcpOptions(List<Filter> filters, String... ids) throws Exception {
		DescribeDhcpOptionsResponseType res;
	    try {
	    	DescribeDhcpOptionsType describeDhcpOptions = of.createDescribeDhcpOptionsType();
			DhcpOptionsIdSetType idSet = of.createDhcpOptionsIdSetType();
			for(String id : ids) {
				DhcpOptionsIdSetItemType idItem = of.createDhcpOptionsIdSetItemType();
				idItem.setDhcpOptionsId(id);
				idSet.getItem().add(idItem);
			}
			describeDhcpOptions.setDhcpOptionsSet(idSet);
			describeDhcpOptions.setFilterSet(packFilters(filters));
			res = this.ec2client.describeDhcpOptions(describeDhcpOptions);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<List<DhcpOptionsDescription>>(getDhcpOptionsDescriptions(res.getDhcpOptionsSet()), res.getRequestId());
	}

	/**
	 * Builds a VPN gateway id set from ids and a filter set from filterMap, then maps the response
	 * with getVpnGatewayDescriptions once the call has returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<VpnGatewayDescription>> describeVpnGateways(Map<String,List<String>> filterMap, String... ids) throws Exception {
		DescribeVpnGatewaysResponseType res;
	    try {
	    	DescribeVpnGatewaysType describeVpnGateways = of.createDescribeVpnGatewaysType();
			VpnGatewayIdSetType idSet = of.createVpnGatewayIdSetType();
			for(String id : ids) {
				VpnGatewayIdSetItemType idItem = of.createVpnGatewayIdSetItemType();
				idItem.setVpnGatewayId(id);
				idSet.getItem().add(idItem);
			}
			describeVpnGateways.setVpnGatewaySet(idSet);
			describeVpnGateways.setFilterSet(createFilterSet(filterMap));
			res = this.ec2client.describeVpnGateways(describeVpnGateways);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<List<VpnGatewayDescription>>(getVpnGatewayDescriptions(res.getVpnGatewaySet()), res.getRequestId());
	}

	/**
	 * Same pattern for VPN connections: the ids become VpnConnectionIdSetItemType entries in
	 * argument order, and the response set is mapped by getVpnConnectionDescriptions.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<VpnConnectionDescription>> describeVpnConnections(Map<String,List<String>> filterMap, String... ids) throws Exception {
		DescribeVpnConnectionsResponseType res;
	    try {
	    	DescribeVpnConnectionsType describeVpnConnections = of.createDescribeVpnConnectionsType();
			VpnConnectionIdSetType idSet = of.createVpnConnectionIdSetType();
			for(String id : ids) {
				VpnConnectionIdSetItemType idItem = of.createVpnConnectionIdSetItemType();
				idItem.setVpnConnectionId(id);
				idSet.getItem().add(idItem);
			}
			describeVpnConnections.setVpnConnectionSet(idSet);
			describeVpnConnections.setFilterSet(createFilterSet(filterMap));
			res = this.ec2client.describeVpnConnections(describeVpnConnections);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<List<VpnConnectionDescription>>(getVpnConnectionDescriptions(res.getVpnConnectionSet()), res.getRequestId());
	}

	/**
	 * The returned list is null when the response carries no subnet set, because
	 * getSubnetDescriptions returns null in that case rather than an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<List<SubnetDescription>> describeSubnets(Map<String,List<String>> filterMap, String... ids) throws Exception {
		DescribeSubnetsResponseType res;
	    try {
	    	DescribeSubnetsType describeSubnets = of.createDescribeSubnetsType();
			SubnetIdSetType idSet = of.createSubnetIdSetType();
			for(String id : ids) {
				SubnetIdSetItemType idItem = of.createSubnetIdSetItemType();
				idItem.setSubnetId(id);
				idSet.getItem().add(idItem);
			}
			describeSubnets.setSubnetSet(idSet);
			describeSubnets.setFilterSet(createFilterSet(filterMap));
			res = this.ec2client.describeSubnets(describeSubnets);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<List<SubnetDescription>>(getSubnetDescriptions(res.getSubnetSet()), res.getRequestId());
	}

	/**
	 * Both ids go into one request; the result holds only the service's boolean flag and the
	 * request id, with no description objects built.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RequestResultPair<Boolean> detachVpnGateway(String vpcId, String vpnGatewayId) throws Exception {
		DetachVpnGatewayResponseType res;
	    try {
	    	DetachVpnGatewayType attachVpnGateway = of.createDetachVpnGatewayType();
	    	attachVpnGateway.setVpcId(vpcId);
	    	attachVpnGateway.setVpnGatewayId(vpnGatewayId);
			res = this.ec2client.detachVpnGateway(attachVpnGateway);
	    } catch(Exception e) {
	         throw UnwrapException(e);
	    }
	    return new RequestResultPair<Boolean>(res.isReturn(),res.getRequestId());
	}

	/**
	 * The id set is attached to the request before it is filled and is sent empty when no ids are
	 * given. Unlike the VPC and subnet lookups, the returned list is empty rather than null when
	 * the response has no license set.
	 */
	public RequestResultPair<List<License>> describeLicenses(List<Filter> filters, String... licenseIds) throws Exception {
		DescribeLicensesResponseType res;
		try {
			DescribeLicensesType describeLicenses = of.createDescribeLicensesType();
			LicenseIdSetType idSet = of.createLicenseIdSetType();
			describeLicenses.setLicenseIdSet(idSet);
			for (String licenseId : licenseIds) {
				LicenseIdSetItemType idItem = of.createLicenseIdSetItemType();
				idItem.setLicenseId(licenseId);
				idSet.getItem().add(idItem);
			}
			describeLicenses.setFilterSet(packFilters(filters));
			res = this.ec2client.describeLicenses(describeLicenses);		
		} catch(Exception e) {
			throw UnwrapException(e);
		}
		return new RequestResultPair<List<License>>(getLicenseDescriptions(res.getLicenseSet()), res.getRequestId());
	}
	
	/**
	 * capacity is sent unchanged as an int. The service's boolean return is wrapped in an
	 * ActivateLicenseResponse and paired with the request id.
	 */
	@Override
	public RequestResultPair<ActivateLicenseResponse> activateLicense(String licenseId, int capacity) throws Exception {	
		ActivateLicenseResponseType res;
		try{
			ActivateLicenseType activateLicense = of.createActivateLicenseType();
			activateLicense.setLicenseId(licenseId);
			activateLicense.setCapacity(capacity);
			res = this.ec2client.activateLicense(activateLicense);
		} catch (Exception e){
			throw UnwrapException(e);
		}
		return new RequestResultPair<ActivateLicenseResponse>(new ActivateLicenseResponse(res.isReturn()), res.getRequestId());
	}
	
	/**
	 * Mirrors activateLicense: same two fields on the request, with the boolean return wrapped in
	 * a DeactivateLicenseResponse.
	 */
	@Override
	public RequestResultPair<DeactivateLicenseResponse> deactivateLicense(String licenseId, int capacity) throws Exception {
		DeactivateLicenseResponseType res;
		try {
			DeactivateLicenseType deactivateLicense = of.createDeactivateLicenseType();
			deactivateLicense.setLicenseId(licenseId);
			deactivateLicense.setCapacity(capacity);
			res = this.ec2client.deactivateLicense(deactivateLicense);
		} catch (Exception e) {
			throw UnwrapException(e);
		}
		return new RequestResultPair<DeactivateLicenseResponse>(new DeactivateLicenseResponse(res.isReturn()), res.getRequestId());
	}  
	
	/**
	 * Always returns a list, empty when the set or its items are null. Each license gets its id,
	 * type, pool and unpacked tags, then one LicenseCapacity per capacity item, in response order.
	 * A license with no capacity set keeps an empty capacityDetail as far as this method is
	 * concerned.
	 */
	protected static List<License> getLicenseDescriptions(LicenseSetType licenseSet) {
		List<License> licenses = new ArrayList<License>();
		if(null != licenseSet && null != licenseSet.getItem())
			for(LicenseSetItemType item : licenseSet.getItem()) {
				License license = new License(item.getLicenseId(),item.getType(), 
						item.getPool(), unpackResourceTagDescription(item.getTagSet()));	
				
				if(null != item.getCapacitySet() && null != item.getCapacitySet().getItem() )
					for(LicenseCapacitySetItemType cap : item.getCapacitySet().getItem()) {
						// The earliest deactivation time is optional; when it is absent the
						// LicenseCapacity receives null instead of a GregorianCalendar.
						XMLGregorianCalendar dt = cap.getEarliestAllowedDeactivationTime();
						LicenseCapacity licenseCap =  new LicenseCapacity(cap.getCapacity(), cap.getInstanceCapacity(), 
								cap.getState(), null != dt ? dt.toGregorianCalendar() : null);
						// Capacities are appended to the license's own capacityDetail list, so
						// they must be added before the license is put into the result.
						license.capacityDetail.add(licenseCap);
					}
				licenses.add(license);
			}
		return licenses;
	}

	/**
	 * Each map entry becomes one configuration item whose key is the entry key and whose value set
	 * has one value per list element, in list order. For example, {"k": ["a", "b"]} gives one item
	 * with key "k" and two values. A null map yields an empty set.
	 */
	protected DhcpConfigurationItemSetType getConfigurationSet(Map<String, List<String>> options) {
		DhcpConfigurationItemSetType configurationSet = of.createDhcpConfigurationItemSetType();
		if(options != null) {
			List<DhcpConfigurationItemType> items = configurationSet.getItem();
			for(Map.Entry<String, List<String>> entry : options.entrySet()) {				
				DhcpConfigurationItemType item = of.createDhcpConfigurationItemType();
				item.setKey(entry.getKey());
				// The value set is created and attached first, so that getValueSet() on the next
				// line returns a set the values can be added to.
				item.setValueSet(of.createDhcpValueSetType());
				List<DhcpValueType> values = item.getValueSet().getItem();
				for(String value : entry.getValue()) {
					DhcpValueType valueItem = of.createDhcpValueType();
					valueItem.setValue(value);
					values.add(valueItem);
				}
				items.add(item);
			}
		}
		return configurationSet;
	}

	/**
	 * Returns null, not an empty list, when the set or its item list is missing. A null item in
	 * the set becomes a null entry, because getVpcDescription maps null to null.
	 */
	protected static List<VpcDescription> getVpcDescriptions(VpcSetType vpcSet) {
		if(vpcSet != null && vpcSet.getItem() != null) {
			List<VpcDescription> result = new ArrayList<VpcDescription>();
			for(VpcType vpc : vpcSet.getItem()) {
				result.add(getVpcDescription(vpc));
			}
			return result;
		} 
		return null;
	}

	/**
	 * Copies id, state, CIDR block, DHCP options id and instance tenancy, plus the tags unpacked
	 * by unpackResourceTagDescription; a null VpcType gives null.
	 */
	protected static VpcDescription getVpcDescription(VpcType vpc) {
	    return vpc == null ? null : new VpcDescription(vpc.getVpcId(), vpc.getState(), vpc.getCidrBlock(), vpc.getDhcpOptionsId(), vpc.getInstanceTenancy(), unpackResourceTagDescription(vpc.getTagSet()));
	}

	/**
	 * Mirrors getVpcDescriptions: null when the set or its items are missing, otherwise one entry
	 * per subnet in response order, with null for any null item.
	 */
	protected static List<SubnetDescription> getSubnetDescriptions(SubnetSetType subnetSet) {
		if(subnetSet != null && subnetSet.getItem() != null) {
			List<SubnetDescription> result = new ArrayList<SubnetDescription>();
			for(SubnetType subnet : subnetSet.getItem()) {
				result.add(getSubnetDescription(subnet));
			}
			return result;
		} 
		return null;
	}

	protected static SubnetDescription getSubnetDescription(SubnetType subnet) {
	    if(subnet == null) return null;
	    // Besides the ids, state and CIDR block, the available IP address count and availability
	    // zone are passed through as received, with the tags unpacked by
	    // unpackResourceTagDescription.
	    return new SubnetDescription(subnet.getSubnetId(), subnet.getState(), subnet.getVpcId(), subnet.getCidrBlock(), subnet.getAvailableIpAddressCount(), subnet.getAvailabilityZone(), unpackResourceTagDescription(subnet.getTagSet()));
	}
}
