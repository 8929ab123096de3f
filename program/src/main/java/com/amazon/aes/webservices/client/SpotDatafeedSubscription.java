/*
 * Holds a spot data feed subscription: its owner, bucket, prefix and state, all set once by the
 * constructor.
 */
package com.amazon.aes.webservices.client;

public class SpotDatafeedSubscription {
	
	public String ownerId;
	public String bucket;
	public String prefix;
	public String state;
	
	
	public SpotDatafeedSubscription( String ownerId, String bucket, String prefix, String state) {
		this.ownerId = ownerId;
		this.bucket = bucket;
		this.prefix = prefix;
		this.state = state;
	}
	
	
	
	
	/**
	 * Labels each of the four fields in a bracketed one-line string.
	 */
	public String toString() {
		return "SpotDatafeedSubscription["+
				"OwnerId="+this.ownerId+", "+
				"bucket="+this.bucket+", "+
				"prefix="+this.prefix+", "+
				"state="+this.state+"]";
	}
	

}
