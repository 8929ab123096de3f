// Stand-in for the vendor SDK's EC2 model class IamInstanceProfileSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class IamInstanceProfileSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String arn;
    private String name;

    public String getArn() { return arn; }
    public IamInstanceProfileSpecification withArn(String arn) { this.arn = arn; return this; }
    public String getName() { return name; }
    public IamInstanceProfileSpecification withName(String name) { this.name = name; return this; }
}
