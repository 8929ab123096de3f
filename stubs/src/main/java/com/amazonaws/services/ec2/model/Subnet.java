// Stand-in for the vendor SDK's EC2 model class Subnet (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Subnet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subnetId;

    public String getSubnetId() { return subnetId; }
    public Subnet withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
}
