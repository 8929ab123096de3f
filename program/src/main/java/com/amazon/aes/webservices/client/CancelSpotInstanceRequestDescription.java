package com.amazon.aes.webservices.client;

/**
 * Represents a response of the cancelSpotInstanceRequest API call.
 * 
 */
public class CancelSpotInstanceRequestDescription {

	private String spotInstanceRequestId;
	private String state;

	/**
	 * Leaves both fields null until the setters are called.
	 */
	public CancelSpotInstanceRequestDescription() {
	}
	
	/**
	 * Sets both fields at once; the setters can still change them later.
	 */
	public CancelSpotInstanceRequestDescription(String spotInstanceRequestId, String state) {
		this.spotInstanceRequestId = spotInstanceRequestId;
		this.state = state;
	}
	

	public String getSpotInstanceRequestId() {
		return spotInstanceRequestId;
	}

	public void setSpotInstanceRequestId(String spotInstanceRequestId) {
		this.spotInstanceRequestId = spotInstanceRequestId;
	}
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
