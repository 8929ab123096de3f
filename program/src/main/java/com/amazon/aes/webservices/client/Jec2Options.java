package com.amazon.aes.webservices.client;

/**
 * A set of options to fine tune the behavior of Jec2.
 * By default, gzip is enabled and verbose is disabled.
 * Gzip is never used while verbose is enabled.
 */
public class Jec2Options {

    private Integer connectionTimeout;
    private Integer requestTimeout;
    private String userAgent;
    private boolean verbose;
    private boolean gzip;

    /**
     * Timeouts and the user agent stay null until set.
     */
    public Jec2Options() {
        this.verbose = false;
        this.gzip = true;
    }

    /** Returns the connection timeout in seconds */
    public Integer getConnectionTimeoutSeconds() {
        return connectionTimeout;
    }

    /**
     * The value is read as seconds, as its getter reports.
     */
    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /** Returns the request timeout in seconds */
    public Integer getRequestTimeoutSeconds() {
        return requestTimeout;
    }

    public void setRequestTimeout(Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Verbose mode overrides gzip, so setGzip(true) has no effect while verbose is on.
     */
    public boolean useGzip() {
        if (this.verbose) {
            return false;
        } else {
            return this.gzip;
        }
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }
}
