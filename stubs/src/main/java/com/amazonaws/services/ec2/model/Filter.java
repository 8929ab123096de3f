// Stand-in for the vendor SDK's EC2 model class Filter (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/** A filter of a Describe request: a name and the values it accepts. */
public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<String> values;

    public Filter(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }
    public List<String> getValues() { return values; }
}
