package com.amazon.aes.webservices.client;

/**
 * One price point of a marketplace reserved instances offering.
 */
public class PricingDetailDescription {
    private final Integer count;
    private final Double price;

    /**
     * Outputter unboxes the price, so it must not be null.
     */
    public PricingDetailDescription(Integer count, Double price) {
        this.count = count;
        this.price = price;
    }

    public Integer getCount() {
        return count;
    }

    public Double getPrice() {
        return price;
    }
}
