// Stand-in for the vendor SDK's EC2 model class InstanceStatusDetails (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, equals and hashCode compare identity, not fields.
 */
public class InstanceStatusDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String status;
    private Date impairedSince;

    public String getName() { return name; }
    public InstanceStatusDetails withName(String name) { this.name = name; return this; }
    public String getStatus() { return status; }
    public InstanceStatusDetails withStatus(String status) { this.status = status; return this; }
    public Date getImpairedSince() { return impairedSince; }
    public InstanceStatusDetails withImpairedSince(Date impairedSince) { this.impairedSince = impairedSince; return this; }
}
