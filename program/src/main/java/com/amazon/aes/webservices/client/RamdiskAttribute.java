/*
 * Fixes an image attribute to the ramdisk type, either with no value or with a given one.
 */
package com.amazon.aes.webservices.client;

public final class RamdiskAttribute
    extends ImageValueAttribute
{
    public RamdiskAttribute() {
        super(ImageAttributeType.ramdisk);
    }

    public RamdiskAttribute(String val) {
        super(ImageAttributeType.ramdisk, val);
    }
}
