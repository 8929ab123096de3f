/*
 * Abstract base that tags each image attribute with one ImageAttributeType, fixed at construction
 * in a public final field.
 */
package com.amazon.aes.webservices.client;

/**
 * Base class for Amazon EC2 image attributes.
 */
public abstract class ImageAttribute {

    public enum ImageAttributeType { 
        launchPermission, 
        productCodes, 
        kernel, 
        ramdisk,
        blockDeviceMapping, 
        sriovNetSupport
    }

    public final ImageAttributeType type;

    public ImageAttribute(ImageAttributeType _type) {
        type = _type;
    }
}
