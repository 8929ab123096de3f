package com.amazon.aes.webservices.client.instanceStatus;

import java.util.Calendar;

/**
 * One status check, e.g. reachability passed, with the time it has been failing since.
 */
public class InstanceStatusDetail {
    private final String name;
    private final String status;
    private final Calendar impairedSince;

    public InstanceStatusDetail(String name, String status, Calendar impairedSince) {
        this.name = name;
        this.status = status;
        this.impairedSince = impairedSince;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Null while the check passes.
     */
    public Calendar getImpairedSince() {
        return impairedSince;
    }
}
