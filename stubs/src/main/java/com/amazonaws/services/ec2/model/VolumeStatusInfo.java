// Stand-in for the vendor SDK's EC2 model class VolumeStatusInfo (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent status holder. Unset details read as null, not as the SDK's empty list.
 */
public class VolumeStatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private List<VolumeStatusDetails> details;

    public String getStatus() { return status; }
    public VolumeStatusInfo withStatus(String status) { this.status = status; return this; }
    public List<VolumeStatusDetails> getDetails() { return details; }
    public VolumeStatusInfo withDetails(List<VolumeStatusDetails> details) { this.details = details; return this; }
}
