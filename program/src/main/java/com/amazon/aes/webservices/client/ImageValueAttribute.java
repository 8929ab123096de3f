package com.amazon.aes.webservices.client;

/** Abstract class representing an image attribute that has only a single value. */
public abstract class ImageValueAttribute extends ImageAttribute {
	public String value;
	
	public ImageValueAttribute(ImageAttributeType _type, String value) {
		super(_type);
		this.value = value;
	}
	
	/**
	 * Leaves value null; the public field can be assigned later.
	 */
	public ImageValueAttribute(ImageAttributeType _type) {
		this(_type, null);
	}
}
