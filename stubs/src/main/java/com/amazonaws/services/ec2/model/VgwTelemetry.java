// Stand-in for the vendor SDK's EC2 model class VgwTelemetry (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fluent holder of tunnel telemetry. Unlike the SDK class, it has no setters and no value-based
 * equals, hashCode or toString.
 */
public class VgwTelemetry implements Serializable {
    private static final long serialVersionUID = 1L;
    private String outsideIpAddress;
    private String status;
    private Date lastStatusChange;
    private String statusMessage;
    private Integer acceptedRouteCount;

    public String getOutsideIpAddress() { return outsideIpAddress; }
    public VgwTelemetry withOutsideIpAddress(String outsideIpAddress) { this.outsideIpAddress = outsideIpAddress; return this; }
    public String getStatus() { return status; }
    public VgwTelemetry withStatus(String status) { this.status = status; return this; }
    public Date getLastStatusChange() { return lastStatusChange; }
    public VgwTelemetry withLastStatusChange(Date lastStatusChange) { this.lastStatusChange = lastStatusChange; return this; }
    public String getStatusMessage() { return statusMessage; }
    public VgwTelemetry withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
    public Integer getAcceptedRouteCount() { return acceptedRouteCount; }
    public VgwTelemetry withAcceptedRouteCount(Integer acceptedRouteCount) { this.acceptedRouteCount = acceptedRouteCount; return this; }
}
