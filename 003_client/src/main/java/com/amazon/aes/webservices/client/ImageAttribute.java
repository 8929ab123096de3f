package com.amazon.aes.webservices.client;

/** Abstract class corresponding to the ImageAttributeType element in the WSDL. */
public abstract class ImageAttribute {
	public enum ImageAttributeType { launchPermission, productCodes, kernel, ramdisk, blockDeviceMapping };
	
	/**
	 * Final, so each subclass fixes its attribute kind once, at construction.
	 */
	public final ImageAttributeType type;
	
	public ImageAttribute(ImageAttributeType _type) {
		type = _type;
	}

}
