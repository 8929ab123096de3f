// Stand-in for the vendor SDK's EC2 model class PortRange (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class PortRange implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer from;
    private Integer to;

    public Integer getFrom() { return from; }
    public PortRange withFrom(Integer from) { this.from = from; return this; }
    public Integer getTo() { return to; }
    public PortRange withTo(Integer to) { this.to = to; return this; }
}
