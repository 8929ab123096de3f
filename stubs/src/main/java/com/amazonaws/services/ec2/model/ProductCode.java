// Stand-in for the vendor SDK's EC2 model class ProductCode (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals or hashCode, unlike the SDK class.
 */
public class ProductCode implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productCodeId;
    private String productCodeType;

    public String getProductCodeId() { return productCodeId; }
    public ProductCode withProductCodeId(String productCodeId) { this.productCodeId = productCodeId; return this; }
    public String getProductCodeType() { return productCodeType; }
    public ProductCode withProductCodeType(String productCodeType) { this.productCodeType = productCodeType; return this; }
}
