/*
 * Key-value item stored in an image map attribute's set. Its equals and hashCode compare type, key
 * and value, so two items with the same three values count as one entry in a HashSet.
 */
package com.amazon.aes.webservices.client;

/** Helper class representing a key-value mapping item for an image map attribute for use with BlockDeviceMappings. */
public class ImageMapAttributeItem {
	public enum ImageMapAttributeItemType { blockDeviceMap } ;
	
	public ImageMapAttributeItemType type;
	public String key;
	public String value;
	
	
	public ImageMapAttributeItem(ImageMapAttributeItemType type, String key, String value)
	{
		this.type = type;
		this.key = key;
		this.value = value;
	}
	
	/**
	 * The argument must be an ImageMapAttributeItem, since any other class throws
	 * ClassCastException. This item's three fields must be non-null, or the field comparison
	 * throws NullPointerException.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		
		if (null == other) {
			return false;
		}
		
		ImageMapAttributeItem item = (ImageMapAttributeItem)other;
		return type.equals(item.type) && key.equals(item.key) && value.equals(item.value) ;
	}
	
	/**
	 * Uses fixed constants for null fields and XORs the three parts. Swapping two equal-hash parts
	 * therefore gives the same hash.
	 */
	public int hashCode() {
		return (type  == null ? 17 : type.hashCode()) ^
		       (key  == null ? 31 : key.hashCode()) ^
		       (value == null ? 61 : value.hashCode()) ;
	}
}
