package com.amazon.aes.webservices.client;

/**
 * A product code of an image, instance, volume or snapshot.
 */
public class ProductCodeDescription {
    private final String productCode;

    public ProductCodeDescription(String productCode) {
        this.productCode = productCode;
    }

    /**
     * The product code itself; Outputter joins product codes by this text.
     */
    @Override
    public String toString() {
        return productCode;
    }
}
