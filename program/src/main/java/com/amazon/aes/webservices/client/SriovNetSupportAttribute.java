package com.amazon.aes.webservices.client;

/** Provides access to the SR-IOV net support attribute of an Image */

public final class SriovNetSupportAttribute extends ImageValueAttribute {
    
    /**
     * Both constructors fix the attribute type to sriovNetSupport. Only the value varies.
     */
    public SriovNetSupportAttribute() {
        super(ImageAttribute.ImageAttributeType.sriovNetSupport);
    }
    
    public SriovNetSupportAttribute(String value) {
        super(ImageAttribute.ImageAttributeType.sriovNetSupport, value);
    }
}
