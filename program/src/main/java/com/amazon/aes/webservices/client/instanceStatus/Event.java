package com.amazon.aes.webservices.client.instanceStatus;

import java.util.Calendar;

/**
 * A scheduled event of an instance, e.g. instance-retirement.
 */
public class Event {
    private final String code;
    private final String description;
    private final Calendar notBefore;
    private final Calendar notAfter;

    /**
     * An event without an end time.
     */
    public Event(String code, String description, Calendar notBefore) {
        this(code, description, notBefore, null);
    }

    public Event(String code, String description, Calendar notBefore, Calendar notAfter) {
        this.code = code;
        this.description = description;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public String getCode() {
        return code;
    }

    /**
     * Outputter reads it for retirement and stop events, so those need one.
     */
    public String getDescription() {
        return description;
    }

    public Calendar getNotBefore() {
        return notBefore;
    }

    /**
     * Null when the event has no end time.
     */
    public Calendar getNotAfter() {
        return notAfter;
    }
}
