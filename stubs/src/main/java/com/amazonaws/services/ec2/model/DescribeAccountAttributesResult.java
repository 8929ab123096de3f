// Stand-in for the vendor SDK's EC2 model class DescribeAccountAttributesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeAccountAttributesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<AccountAttribute> accountAttributes;

    public List<AccountAttribute> getAccountAttributes() { return accountAttributes; }
    public DescribeAccountAttributesResult withAccountAttributes(List<AccountAttribute> accountAttributes) { this.accountAttributes = accountAttributes; return this; }
}
