/*
 * Pairs the two VPC DNS flags as boxed Booleans, so either can be null when not supplied; both are
 * set once and read through getters.
 */
package com.amazon.aes.webservices.client;

public class VpcAttributes {
	private Boolean enableDnsSupport;
	private Boolean enableDnsHostnames;


	public VpcAttributes(Boolean enableDnsSupport, Boolean enableDnsHostnames) {
		this.enableDnsSupport = enableDnsSupport;
		this.enableDnsHostnames = enableDnsHostnames;
	}

	public Boolean getEnableDnsSupport(){
		return enableDnsSupport;
	}
	
	public Boolean getEnableDnsHostnames(){
		return enableDnsHostnames;
	}
}
