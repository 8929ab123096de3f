/*
 * Mutable record of one availability zone: name, state, region and any status messages, with a
 * bracketed toString.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class AvailabilityZoneDescription {
	public String name;
	public String state;
	public String region;
	public List<String> messages;
	
	public AvailabilityZoneDescription(String name, String state, String region, List<String> messages ) {
		this.name = name;
		this.state = state;
		this.region = region;
		this.messages = messages;
	}
	
	/**
	 * Lists print through their own toString, e.g. "messages =[a, b]", or "null" when absent.
	 */
	public String toString () {
	  return "AvailabilityZone[name=" + name + ", state=" + state + ", region=" + region + ", messages =" + messages + "]";
	}

}
