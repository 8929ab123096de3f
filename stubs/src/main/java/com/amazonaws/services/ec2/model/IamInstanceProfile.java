// Stand-in for the vendor SDK's EC2 model class IamInstanceProfile (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class IamInstanceProfile implements Serializable {
    private static final long serialVersionUID = 1L;
    private String arn;
    private String id;

    public String getArn() { return arn; }
    public IamInstanceProfile withArn(String arn) { this.arn = arn; return this; }
    public String getId() { return id; }
    public IamInstanceProfile withId(String id) { this.id = id; return this; }
}
