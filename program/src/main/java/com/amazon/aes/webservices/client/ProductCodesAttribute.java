package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.ImageListAttributeItem.ImageListAttributeItemType;

/**
 * Image list attribute for product codes that accepts only productCode items.
 */
public final class ProductCodesAttribute
    extends ImageListAttribute
{
    public ProductCodesAttribute() {
        super(ImageAttributeType.productCodes);    
    }

    /**
     * Accepts only the productCode item type.
     */
    @Override
    public boolean itemTypeCompatible(ImageListAttributeItemType type) {
        return type == ImageListAttributeItemType.productCode;
    }
}
