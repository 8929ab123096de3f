package com.amazon.aes.webservices.client;

/**
 * These are the options that can be set to customize the behavior of the Jec2 client.
 */
public class Jec2Options {

    /**
     * Both timeouts are boxed and start as null when not set. The getters add Seconds to the name,
     * matching the setter comments.
     */
    private Integer connectionTimeout;
    private Integer requestTimeout;
    private String userAgent;
    /**
     * verbose starts false unless set.
     */
    private boolean verbose = false;

    public Integer getConnectionTimeoutSeconds() {
        return connectionTimeout;
    }

    /**
     * Sets the value of the connection timeout in seconds.
     */
    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getRequestTimeoutSeconds() {
        return requestTimeout;
    }

    /**
     * Sets the value of the request timeout in seconds.
     */
    public void setRequestTimeout(Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Sets the user agent string to use with calls made with jec2.
     * Default is null.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
}
