/*
 * Builds a commons-httpclient HttpClient whose https sockets come from a strict SSL factory and
 * whose socket and connection timeouts default to 120000 ms unless system properties override
 * them.
 */
package com.amazon.aes.util;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.contrib.amazon.ssl.StrictSSLProtocolSocketFactory;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class HttpUtils
{
	private static final String REQUEST_TIMEOUT = Integer.toString(120000);
	private static final String CONNECTION_TIMEOUT = Integer.toString(120000);

	public static HttpClient getClient()
	{
		// Host names are checked unless soap.checkHostName is exactly "false".
		boolean verifyHostName = !"false".equals( System.getProperty( "soap.checkHostName" ) );
		ProtocolSocketFactory socketFactory = new StrictSSLProtocolSocketFactory( verifyHostName );
		
		Protocol protocol = new Protocol( "https", socketFactory, 443 );
		// Registration is global, so later https requests in the JVM use this factory.
		Protocol.registerProtocol( "https", protocol );
		
		HttpClientParams clientParams = new HttpClientParams();
	    // Set global timeouts
		clientParams.setParameter(HttpClientParams.SO_TIMEOUT, Integer.parseInt(
	        System.getProperty("com.amazon.aes.webservices.client.requestTimeout", REQUEST_TIMEOUT)));
    
	    // A non-numeric property value makes parseInt throw NumberFormatException.
	    clientParams.setParameter("http.connection.timeout", Integer.parseInt(
	        System.getProperty("com.amazon.aes.webservices.client.connectionTimeout", CONNECTION_TIMEOUT)));
	    
		return new HttpClient(clientParams);
	}
}
