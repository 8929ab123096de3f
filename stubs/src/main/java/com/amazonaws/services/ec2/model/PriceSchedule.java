// Stand-in for the vendor SDK's EC2 model class PriceSchedule (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub defines no equals or hashCode, so equality is by identity.
 */
public class PriceSchedule implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long term;
    private Double price;
    private String currencyCode;
    private Boolean active;

    public Long getTerm() { return term; }
    public PriceSchedule withTerm(Long term) { this.term = term; return this; }
    public Double getPrice() { return price; }
    public PriceSchedule withPrice(Double price) { this.price = price; return this; }
    public String getCurrencyCode() { return currencyCode; }
    public PriceSchedule withCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; return this; }
    public Boolean getActive() { return active; }
    public PriceSchedule withActive(Boolean active) { this.active = active; return this; }
}
