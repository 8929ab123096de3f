/*
 * Holds a spot request's status code, message and update time, set by the constructor and read
 * through getters; nothing reassigns the fields after construction.
 */
package com.amazon.aes.webservices.client;

import java.util.Date;

public class SpotInstanceStatusDescription {
    private String code = null;
    private String message = null;
    private Date updateTime = null;

    public SpotInstanceStatusDescription(final String code, final String message, final Date updateTime) {
        this.code = code;
        this.message = message;
        this.updateTime = updateTime;
    }


    public String getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }


    public Date getUpdateTime() {
        return updateTime;
    }


}
