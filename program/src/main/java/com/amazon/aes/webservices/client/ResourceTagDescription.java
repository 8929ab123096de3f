/*
 * Pairs one tag key with its value, both stored as given by the constructor.
 */
package com.amazon.aes.webservices.client;

public class ResourceTagDescription {
	
	public String key;
	public String value;
    
   	public ResourceTagDescription( String key, String value ) {
    	this.key = key;
    	this.value = value;
    }
}
