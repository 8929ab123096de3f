// Stand-in for the vendor SDK's EC2 model class GetPasswordDataResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, it lacks setters, equals and hashCode.
 */
public class GetPasswordDataResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private Date timestamp;
    private String passwordData;

    public String getInstanceId() { return instanceId; }
    public GetPasswordDataResult withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Date getTimestamp() { return timestamp; }
    public GetPasswordDataResult withTimestamp(Date timestamp) { this.timestamp = timestamp; return this; }
    public String getPasswordData() { return passwordData; }
    public GetPasswordDataResult withPasswordData(String passwordData) { this.passwordData = passwordData; return this; }
}
