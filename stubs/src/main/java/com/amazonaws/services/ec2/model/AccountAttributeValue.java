// Stand-in for the vendor SDK's EC2 model class AccountAttributeValue (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AccountAttributeValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attributeValue;

    public String getAttributeValue() { return attributeValue; }
    public AccountAttributeValue withAttributeValue(String attributeValue) { this.attributeValue = attributeValue; return this; }
}
