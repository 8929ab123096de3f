// Stand-in for the vendor SDK's EC2 model class ConfirmProductInstanceResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality here is object identity; the SDK class compares fields.
 */
public class ConfirmProductInstanceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean returnValue;
    private String ownerId;

    public Boolean getReturn() { return returnValue; }
    public ConfirmProductInstanceResult withReturn(Boolean returnValue) { this.returnValue = returnValue; return this; }
    public String getOwnerId() { return ownerId; }
    public ConfirmProductInstanceResult withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
}
