// Stand-in for the vendor SDK's EC2 model class Monitoring (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Monitoring implements Serializable {
    private static final long serialVersionUID = 1L;
    private String state;

    public String getState() { return state; }
    public Monitoring withState(String state) { this.state = state; return this; }
}
