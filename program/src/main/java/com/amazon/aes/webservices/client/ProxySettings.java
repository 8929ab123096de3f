package com.amazon.aes.webservices.client;

/**
 * Uses Java system properties to work out if proxy 
 * settings are being used, and if so what the settings are for the proxy. 
 * The following properties are read for proxy settings:
 * Proxy host: http.proxyHost
 * Proxy port: http.proxyPort
 * Proxy user: http.proxyUser
 * Proxy password: http.proxyPass
 * Proxy domain: http.proxyDomain
 * Proxy workstation: http.proxyWorkstation
 * 
 * If the endpoint starts with "https", the host and port are taken from
 * https.proxyHost and https.proxyPort instead.
 */
public class ProxySettings {

    private final String host;
    private final String port;
	private final String user;
	private final String password;
	private final String domain;
	private final String workstation;

    /**
     * Only host and port switch to the "https." properties, and only when the endpoint starts with
     * lowercase "https"; a null endpoint uses "http.". Credentials, domain and workstation always
     * come from "http." properties. Any value is null if its property is unset.
     */
    private ProxySettings(String endpoint) {
        String propertyPrefix = "http.";
        if (null != endpoint && endpoint.startsWith("https")) {
            propertyPrefix = "https.";
        }
        host = System.getProperty(propertyPrefix + "proxyHost");
        port = System.getProperty(propertyPrefix + "proxyPort");
        user = System.getProperty("http.proxyUser");
        password = System.getProperty("http.proxyPass");
        domain = System.getProperty("http.proxyDomain");
        workstation = System.getProperty("http.proxyWorkstation");
    }
    
    public String getHost() {
        return host;
    }
    
    public String getPort() {
        return port;
    }
    
    public String getUser() {
        return user;
    }
    
	public String getPassword() {
		return password;
	}
	
	public String getDomain() {
		return domain;
	}
	
	public String getWorkstation() {
		return workstation;
	}

	/**
	 * Builds a fresh instance on each call, so property changes made later are seen by the next
	 * call.
	 */
	public static ProxySettings getProxySettings(String endpoint) {
		return new ProxySettings(endpoint);
	}
}
