// Stand-in for the vendor SDK's EC2 model class GetConsoleOutputResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, it lacks getDecodedOutput and setters.
 */
public class GetConsoleOutputResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private Date timestamp;
    private String output;

    public String getInstanceId() { return instanceId; }
    public GetConsoleOutputResult withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Date getTimestamp() { return timestamp; }
    public GetConsoleOutputResult withTimestamp(Date timestamp) { this.timestamp = timestamp; return this; }
    public String getOutput() { return output; }
    public GetConsoleOutputResult withOutput(String output) { this.output = output; return this; }
}
