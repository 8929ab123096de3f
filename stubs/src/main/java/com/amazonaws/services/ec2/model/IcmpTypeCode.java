// Stand-in for the vendor SDK's EC2 model class IcmpTypeCode (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class IcmpTypeCode implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer type;
    private Integer code;

    public Integer getType() { return type; }
    public IcmpTypeCode withType(Integer type) { this.type = type; return this; }
    public Integer getCode() { return code; }
    public IcmpTypeCode withCode(Integer code) { this.code = code; return this; }
}
