package com.amazon.aes.webservices.client;

public class AddressInfo {
	
	//Response Elements
	public String publicIp;
	public String instanceId;
	public String allocationId;
	public String domain;
	public String associationId;

	/**
	 * Only IP and instance are set here; allocation, domain and association stay null until
	 * assigned.
	 */
	public AddressInfo(String publicIp, String instanceId) {
		this.publicIp = publicIp;
		this.instanceId = instanceId;
	}
	
public String toString () {
  return "Address[IP=" + publicIp + ", instance=" + instanceId + "]";
}
	
}
