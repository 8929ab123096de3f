/*
 * Read-only request entry for a price schedule, with the same term, price and currency as
 * PriceScheduleDescription but no active marker; values come only from the constructor.
 */
package com.amazon.aes.webservices.client;

public class PriceScheduleRequestDescription
{
  private long term;
  private double price;
  private String currencyCode;

  public PriceScheduleRequestDescription(long term, double price, String currencyCode)
  {
    this.term = term;
    this.price = price;
    this.currencyCode = currencyCode;
  }

  public long getTerm()
  {
    return this.term;
  }
  public double getPrice() {
    return this.price;
  }
  public String getCurrencyCode() {
    return this.currencyCode;
  }
}
