/*
 * Holds one address record: a public IP and the instance it belongs to, plus optional allocation,
 * domain, association, network interface and private IP values. A short constructor sets only IP
 * and instance, and a full one sets all seven fields.
 */
package com.amazon.aes.webservices.client;

public class AddressInfo {
	
	//Response Elements
	public String publicIp;
	public String instanceId;
	public String allocationId;
	public String domain;
	public String associationId;
	public String networkInterfaceId;
	public String privateIpAddress;

	/**
	 * Only IP and instance are set here; the other fields stay null until assigned.
	 */
	public AddressInfo(String publicIp, String instanceId) {
		this.publicIp = publicIp;
		this.instanceId = instanceId;
	}

	/**
	 * All seven parameters are Strings taken in this order, so swapped arguments still compile.
	 */
	public AddressInfo(String publicIp, String instanceId, String allocationId, String domain,
			String associationId, String networkInterfaceId, String privateIpAddress) {
		this.publicIp = publicIp;
		this.instanceId = instanceId;
		this.allocationId = allocationId;
		this.domain = domain;
		this.associationId = associationId;
		this.networkInterfaceId = networkInterfaceId;
		this.privateIpAddress = privateIpAddress;
	}

	public String getPublicIp() {
		return publicIp;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getAllocationId() {
		return allocationId;
	}

	public String getDomain() {
		return domain;
	}

	public String getAssociationId() {
		return associationId;
	}

	public String getNetworkInterfaceId() {
		return networkInterfaceId;
	}

	public String getPrivateIpAddress() {
		return privateIpAddress;
	}
	
public String toString () {
  return "Address[IP=" + publicIp + ", instance=" + instanceId + "]";
}
	
}
