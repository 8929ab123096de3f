// Stand-in for the vendor SDK's EC2 model class AvailabilityZoneMessage (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AvailabilityZoneMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;

    public String getMessage() { return message; }
    public AvailabilityZoneMessage withMessage(String message) { this.message = message; return this; }
}
