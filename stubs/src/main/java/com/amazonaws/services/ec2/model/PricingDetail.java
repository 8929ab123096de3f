// Stand-in for the vendor SDK's EC2 model class PricingDetail (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class PricingDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double price;
    private Integer count;

    public Double getPrice() { return price; }
    public PricingDetail withPrice(Double price) { this.price = price; return this; }
    public Integer getCount() { return count; }
    public PricingDetail withCount(Integer count) { this.count = count; return this; }
}
