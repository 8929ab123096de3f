// Stand-in for the vendor SDK's EC2 model class PriceScheduleSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals, hashCode or toString, unlike the SDK class.
 */
public class PriceScheduleSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long term;
    private Double price;
    private String currencyCode;

    public Long getTerm() { return term; }
    public PriceScheduleSpecification withTerm(Long term) { this.term = term; return this; }
    public Double getPrice() { return price; }
    public PriceScheduleSpecification withPrice(Double price) { this.price = price; return this; }
    public String getCurrencyCode() { return currencyCode; }
    public PriceScheduleSpecification withCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; return this; }
}
