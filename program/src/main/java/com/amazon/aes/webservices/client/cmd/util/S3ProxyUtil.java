package com.amazon.aes.webservices.client.cmd.util;

import com.amazonaws.ClientConfiguration;

import java.net.MalformedURLException;
import java.net.URL;

public class S3ProxyUtil {

    /**
     * Extract the proxy properties corresponding to the protocol used in the ec2URL.
     *
     * @param clientConfig the client config to populate the proxy properties in.
     * @param ec2URL the ec2URL is used to determine if user is using ssl protocol or not.
     * @param verboseSet if true then display the extracted proxy information.
     */
    public static void populateS3ProxyProperties(ClientConfiguration clientConfig, String ec2URL, boolean verboseSet) {
        try {
            URL url = new URL(ec2URL);
            // The scheme of the EC2 URL decides whether the https.* or the http.* proxy properties
            // are read.
            populateS3ProxyProperties(clientConfig, url.getProtocol().equalsIgnoreCase("https"), verboseSet);
        } catch (MalformedURLException e) {
            // A malformed URL is only reported, and clientConfig is left without proxy settings.
            System.err.println("Malformed URL: '" + ec2URL + "'");
        }
    }

    /**
     * Extract the proxy properties corresponding to the protocol.
     *
     * @param clientConfig the client config to populate the proxy properties in.
     * @param useSsl to determine which system properties to used to get proxy information.
     * @param verboseSet if true then display the extracted proxy information.
     */
    public static void populateS3ProxyProperties(ClientConfiguration clientConfig,
            boolean useSsl, boolean verboseSet) {

        String proxyHost = null;
        // Used only when a proxy host is set but no port property is given.
        String proxyPort = "8080";

        // Determine which property keys to read
        if (useSsl) {
            proxyHost = System.getProperty("https.proxyHost", proxyHost);
            proxyPort = System.getProperty("https.proxyPort", proxyPort);
        } else {
            proxyHost = System.getProperty("http.proxyHost", proxyHost);
            proxyPort = System.getProperty("http.proxyPort", proxyPort);
        }

        // Without a proxy host nothing is applied, not even credentials, domain or workstation.
        if (proxyHost != null) {
            if (verboseSet) {
                System.out.println("S3: Using proxy [" + proxyHost + ":" + proxyPort + "]");
            }
            clientConfig.setProxyHost(proxyHost);
            // A non-numeric port property throws NumberFormatException.
            clientConfig.setProxyPort(Integer.parseInt(proxyPort));

            // Credentials, domain and workstation always come from the http.* keys, even when
            // useSsl is true.
            String proxyUser = System.getProperty("http.proxyUser", null);
            String proxyPass = System.getProperty("http.proxyPass", null);
            if (proxyUser != null) {
                if (verboseSet) {
                    // The password is masked so it never reaches the output
                    System.out.println("S3: Using proxy credentials [" + proxyUser + "@" + "********"
                        + "] for all realms");
                }
                clientConfig.setProxyUsername(proxyUser);
                clientConfig.setProxyPassword(proxyPass);
            }

            String proxyDomain = System.getProperty("http.proxyDomain");
            String proxyWorkstation = System.getProperty("http.proxyWorkstation");
            // Set even when the properties are absent, so null values are passed through.
            clientConfig.setProxyDomain(proxyDomain);
            clientConfig.setProxyWorkstation(proxyWorkstation);
        }
    }

}
