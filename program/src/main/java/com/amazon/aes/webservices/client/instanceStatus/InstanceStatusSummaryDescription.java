package com.amazon.aes.webservices.client.instanceStatus;

import java.util.List;

/**
 * The outcome of the instance or the system status checks: an overall status (ok, impaired, ...)
 * and the single checks behind it.
 */
public class InstanceStatusSummaryDescription {
    private final String status;
    private final List<InstanceStatusDetail> details;

    public InstanceStatusSummaryDescription(String status, List<InstanceStatusDetail> details) {
        this.status = status;
        this.details = details;
    }

    public String getStatus() {
        return status;
    }

    /**
     * May be null or empty.
     */
    public List<InstanceStatusDetail> getDetails() {
        return details;
    }
}
