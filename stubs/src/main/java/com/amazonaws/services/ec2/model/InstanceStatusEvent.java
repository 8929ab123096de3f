// Stand-in for the vendor SDK's EC2 model class InstanceStatusEvent (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, equals and hashCode compare identity, not fields.
 */
public class InstanceStatusEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String description;
    private Date notBefore;
    private Date notAfter;

    public String getCode() { return code; }
    public InstanceStatusEvent withCode(String code) { this.code = code; return this; }
    public String getDescription() { return description; }
    public InstanceStatusEvent withDescription(String description) { this.description = description; return this; }
    public Date getNotBefore() { return notBefore; }
    public InstanceStatusEvent withNotBefore(Date notBefore) { this.notBefore = notBefore; return this; }
    public Date getNotAfter() { return notAfter; }
    public InstanceStatusEvent withNotAfter(Date notAfter) { this.notAfter = notAfter; return this; }
}
