/*
 * Holds an ICMP type and code pair as public ints.
 */
package com.amazon.aes.webservices.client;

public class IcmpTypeCodeDescription {

	public int code;
	public int type;
	
	/**
	 * Takes code before type, so positional callers must keep that order.
	 */
	public IcmpTypeCodeDescription(int code, int type) {
		this.code = code;
		this.type = type;
	}
}
