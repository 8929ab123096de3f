/*
 * Holds one spot price point: the instance type, product description, timestamp, price as text and
 * availability zone. toString formats the timestamp through a formatter shared by the whole class.
 */
package com.amazon.aes.webservices.client;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SpotPriceHistoryDescription {
	/**
	 * Static, so one formatter serves every object. The pattern has no zone and no fractional
	 * seconds, so output is in the JVM default zone and cut to whole seconds.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public String instanceType;
	public String productDescription;
	public Date timestamp;
	public String price;
	public String availabilityZone;
	
	public SpotPriceHistoryDescription( String instanceType, String productDescription, Date timestamp, String price, String availabilityZone ) {
		this.instanceType = instanceType;
		this.productDescription = productDescription;
		this.timestamp = timestamp;
		this.price = price;
		this.availabilityZone = availabilityZone;
	}
	
	/**
	 * Prints each field with its label and a trailing ", ". A null timestamp prints as an empty
	 * value rather than "null", while other null fields print as null.
	 */
	public String toString() {
		return new StringBuilder()
                .append("SpotPriceHistoryDescription[")
                .append("instanceType=").append(this.instanceType).append(", ")
                .append("productDescription=").append(this.productDescription).append(", ")
                .append("timestamp=").append((this.timestamp != null) ? dateFormat.format(this.timestamp) : "").append(", ")
                .append("price=").append(this.price).append(", ")
                .append("availabilityZone=").append(this.availabilityZone).append(", ")
                .append("]")
                .toString();
     }

}
