/*
 * Read-only price schedule entry holding a term, price, currency code and active marker, all set
 * once through the constructor.
 */
package com.amazon.aes.webservices.client;

public class PriceScheduleDescription
{
  private long term;
  private double price;
  private String currencyCode;
  private Boolean active;

  public PriceScheduleDescription(long term, double price, String currencyCode, Boolean active)
  {
    this.term = term;
    this.price = price;
    this.currencyCode = currencyCode;
    this.active = active;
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
  /**
   * Returns the Boolean as given, so it may be null rather than false.
   */
  public Boolean isActive() {
    return this.active;
  }
}
