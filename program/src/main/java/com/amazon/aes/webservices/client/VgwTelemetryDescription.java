/*
 * Holds one telemetry record for a VPN tunnel endpoint: its outside address, status, the time the
 * status last changed, a status message and how many routes were accepted. The constructor sets
 * every field, and the getters only read them.
 */
package com.amazon.aes.webservices.client;

import java.util.Date;

public class VgwTelemetryDescription {
    private String outsideIpAddress;
    private String status;
    /**
     * The Date is stored and returned as given, so a caller that mutates it changes this record
     * too.
     */
    private Date lastStatusChange;
    private String statusMessage;
    /**
     * Primitive int, so a missing count cannot be shown and arrives as whatever the caller passed,
     * commonly 0.
     */
    private int acceptedRouteCount;

    public VgwTelemetryDescription(String outsideIpAddress, String status, Date lastStatusChange,
        String statusMessage, int acceptedRouteCount) {
        this.outsideIpAddress = outsideIpAddress;
        this.status = status;
        this.lastStatusChange = lastStatusChange;
        this.statusMessage = statusMessage;
        this.acceptedRouteCount = acceptedRouteCount;
    }

    public String getOutsideIpAddress() {
        return outsideIpAddress;
    }

    public String getStatus() {
        return status;
    }

    public Date getLastStatusChange() {
        return lastStatusChange;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getAcceptedRouteCount() {
        return acceptedRouteCount;
    }
}
