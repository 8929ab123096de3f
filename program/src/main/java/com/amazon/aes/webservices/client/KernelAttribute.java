/*
 * Fixes an image attribute to the kernel type, either with no value or with a given one.
 */
package com.amazon.aes.webservices.client;

public final class KernelAttribute
    extends ImageValueAttribute
{
    public KernelAttribute() {
        super(ImageAttributeType.kernel);
    }

    public KernelAttribute(String val) {
        super(ImageAttributeType.kernel, val);
    }
}
