// Stand-in for the vendor SDK's EC2 model class InstanceStatusSummary (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class InstanceStatusSummary implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private List<InstanceStatusDetails> details;

    public String getStatus() { return status; }
    public InstanceStatusSummary withStatus(String status) { this.status = status; return this; }
    /**
     * Null until set, where the SDK getter returns an empty list.
     */
    public List<InstanceStatusDetails> getDetails() { return details; }
    public InstanceStatusSummary withDetails(List<InstanceStatusDetails> details) { this.details = details; return this; }
}
