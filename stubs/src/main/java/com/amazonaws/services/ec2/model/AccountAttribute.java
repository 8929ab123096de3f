// Stand-in for the vendor SDK's EC2 model class AccountAttribute (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class AccountAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attributeName;
    private List<AccountAttributeValue> attributeValues;

    public String getAttributeName() { return attributeName; }
    public AccountAttribute withAttributeName(String attributeName) { this.attributeName = attributeName; return this; }
    /**
     * Returns null when unset; the SDK getter returns an empty list instead.
     */
    public List<AccountAttributeValue> getAttributeValues() { return attributeValues; }
    public AccountAttribute withAttributeValues(List<AccountAttributeValue> attributeValues) { this.attributeValues = attributeValues; return this; }
}
