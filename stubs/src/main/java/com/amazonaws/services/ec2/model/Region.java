// Stand-in for the vendor SDK's EC2 model class Region (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Region implements Serializable {
    private static final long serialVersionUID = 1L;
    private String regionName;
    private String endpoint;

    public String getRegionName() { return regionName; }
    public Region withRegionName(String regionName) { this.regionName = regionName; return this; }
    public String getEndpoint() { return endpoint; }
    public Region withEndpoint(String endpoint) { this.endpoint = endpoint; return this; }
}
