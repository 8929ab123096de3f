// Stand-in for the vendor SDK's EC2 model class RecurringCharge (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class RecurringCharge implements Serializable {
    private static final long serialVersionUID = 1L;
    private String frequency;
    private Double amount;

    public String getFrequency() { return frequency; }
    public RecurringCharge withFrequency(String frequency) { this.frequency = frequency; return this; }
    public Double getAmount() { return amount; }
    public RecurringCharge withAmount(Double amount) { this.amount = amount; return this; }
}
