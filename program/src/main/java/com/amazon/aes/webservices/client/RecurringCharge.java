package com.amazon.aes.webservices.client;

/**
 * A recurring charge of a reserved instances offering or purchase, e.g. Hourly 0.05.
 */
public class RecurringCharge {
    private final String frequency;
    private final Double amount;

    public RecurringCharge(String frequency, Double amount) {
        this.frequency = frequency;
        this.amount = amount;
    }

    public String getFrequency() {
        return frequency;
    }

    public Double getAmount() {
        return amount;
    }
}
