// Stand-in for the vendor SDK's ClientConfiguration (see README.md, "Stand-ins"): the settings
// this project sets, written from its callers.
package com.amazonaws;

/** How a client connects: proxy, signer, timeouts (milliseconds), user agent and gzip. */
public class ClientConfiguration {
    private String proxyHost;
    private int proxyPort = -1;
    private String proxyUsername;
    private String proxyPassword;
    private String proxyDomain;
    private String proxyWorkstation;
    private String signerOverride;
    private int connectionTimeout = 50 * 1000;
    private int socketTimeout = 50 * 1000;
    /**
     * This stub starts with a null user agent, unlike the SDK, which starts with its own user
     * agent string.
     */
    private String userAgent;
    private boolean useGzip;

    public String getProxyHost() { return proxyHost; }
    public void setProxyHost(String proxyHost) { this.proxyHost = proxyHost; }
    public int getProxyPort() { return proxyPort; }
    public void setProxyPort(int proxyPort) { this.proxyPort = proxyPort; }
    public String getProxyUsername() { return proxyUsername; }
    public void setProxyUsername(String proxyUsername) { this.proxyUsername = proxyUsername; }
    public String getProxyPassword() { return proxyPassword; }
    public void setProxyPassword(String proxyPassword) { this.proxyPassword = proxyPassword; }
    public String getProxyDomain() { return proxyDomain; }
    public void setProxyDomain(String proxyDomain) { this.proxyDomain = proxyDomain; }
    public String getProxyWorkstation() { return proxyWorkstation; }
    public void setProxyWorkstation(String proxyWorkstation) { this.proxyWorkstation = proxyWorkstation; }
    public String getSignerOverride() { return signerOverride; }

    public ClientConfiguration withSignerOverride(String signerOverride) {
        this.signerOverride = signerOverride;
        return this;
    }

    public int getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(int connectionTimeout) { this.connectionTimeout = connectionTimeout; }
    public int getSocketTimeout() { return socketTimeout; }
    public void setSocketTimeout(int socketTimeout) { this.socketTimeout = socketTimeout; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public boolean useGzip() { return useGzip; }
    public void setUseGzip(boolean useGzip) { this.useGzip = useGzip; }
}
