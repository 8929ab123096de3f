// Stand-in for the vendor SDK's EC2 model class DescribeInstanceAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class DescribeInstanceAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private InstanceAttribute instanceAttribute;

    public InstanceAttribute getInstanceAttribute() { return instanceAttribute; }
    public DescribeInstanceAttributeResult withInstanceAttribute(InstanceAttribute instanceAttribute) { this.instanceAttribute = instanceAttribute; return this; }
}
