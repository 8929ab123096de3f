// Stand-in for the vendor SDK's EC2 model class ReservedInstanceLimitPrice (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Withers only; the SDK class also has setters and field-by-field equals.
 */
public class ReservedInstanceLimitPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double amount;
    private String currencyCode;

    public Double getAmount() { return amount; }
    public ReservedInstanceLimitPrice withAmount(Double amount) { this.amount = amount; return this; }
    public String getCurrencyCode() { return currencyCode; }
    public ReservedInstanceLimitPrice withCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; return this; }
}
