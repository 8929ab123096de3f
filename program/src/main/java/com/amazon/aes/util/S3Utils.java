/*
 * Sends signed HEAD, GET and PUT requests to S3-style URLs with commons-httpclient. Each request
 * method gets a client from getClient, builds the method and adds its headers. It then calls
 * signRequest last, so the signature covers every header, and passes the method to withRetry. The
 * method is returned so the caller can read the status and body. The public static fields
 * numRetries, numRedirects and calculateUploadMD5 are shared by all callers and read on each
 * request.
 */
package com.amazon.aes.util;

import com.amazon.aes.webservices.client.ProxySettings;
import com.amazon.aes.webservices.client.cmd.GeneralError;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.util.DateUtil;
import org.bouncycastle.crypto.digests.MD5Digest;

import java.util.Base64;

public class S3Utils 
{
	/** the number of retries to make */
	public static int numRetries = 3;
	
	/** the number of redirects **/
	public static int numRedirects = 3;
	
	/** calculate MD5 for uploaded files */
	public static boolean calculateUploadMD5 = true;
	
	protected static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
	
    /**
     * When this factory is set, it replaces HttpUtils.getClient for every later call in the
     * process.
     */
    protected static Callable<HttpClient> customGetClient = null;

    public static void setGetClient(Callable<HttpClient> callable) {
    	customGetClient = callable;
    }

    public static HttpClient getClient(String endpoint) throws IOException {
        HttpClient client = null;
        if (customGetClient != null) {
        	try {
				// An IOException from the factory passes through unchanged; any other exception
				// becomes the cause of a new IOException, so callers handle one type.
				client = customGetClient.call();
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				IOException x = new IOException();
				x.initCause(e);
				throw x;
			}
        }
        else {
        	client = HttpUtils.getClient();
        }
    	ProxySettings proxySettings = ProxySettings.getProxySettings(endpoint);
        String proxyHost = proxySettings.getHost();
        String proxyPort = proxySettings.getPort();
        String proxyUser = proxySettings.getUser();
        String proxyPass = proxySettings.getPassword();
        String proxyDomain = proxySettings.getDomain();
        String proxyWorkstation = proxySettings.getWorkstation();
        // A proxy is set only when both host and port are known; a port that is not an integer
        // raises GeneralError naming the bad value.
        if (proxyHost != null && proxyPort != null) {
            int port;
            try {
                port = Integer.parseInt(proxyPort);
            }catch (NumberFormatException e) {
                throw new GeneralError("Invalid proxy port, " + proxyPort);
            }
            HostConfiguration config = client.getHostConfiguration();
            config.setProxy(proxyHost, Integer.parseInt(proxyPort));
            if (proxyUser != null) {
            	Credentials credentials;
            	// NT credentials are used only when both domain and workstation are set; otherwise
            	// a plain user and password pair is used, and the password may be null. Either way
            	// the credentials are scoped to the proxy host and port.
            	if (proxyDomain != null && proxyWorkstation != null){
            		credentials = new NTCredentials(proxyUser, proxyPass, proxyWorkstation, proxyDomain);
            	} else {
            		credentials = new UsernamePasswordCredentials(proxyUser, proxyPass);
            	}
    			AuthScope authScope = new AuthScope(proxyHost, port);
                client.getState().setProxyCredentials(authScope, credentials);
            }
        }
        return client;
    }
	
	/** HTTP HEAD a URL */
	public static HeadMethod head( String url, String bucket, String subresource, AWSCredentials creds ) throws IOException
	{
		HttpClient client = getClient(url);
		HeadMethod head = new HeadMethod( url );
		head.setFollowRedirects(true);
		signRequest( head, bucket, subresource, creds );
		
		// The status code that withRetry returns is dropped; callers read it and the response from
		// the returned method.
		withRetry( client, head, numRetries, numRedirects );
		
		return head;
	}

	/** HTTP GET a URL **/
	public static GetMethod get( String url, String bucket, String subresource, AWSCredentials creds ) throws IOException
	{
		HttpClient client = getClient(url);
		GetMethod get = new GetMethod( url );
		get.setFollowRedirects(true);
		signRequest( get, bucket, subresource, creds );
		withRetry( client, get, numRetries, numRedirects );
		
		return get;
	}
	
	/** HTTP PUT a URL */
	public static PutMethod put( String url, String bucket, String subresource, String body, 
                                     AWSCredentials creds ) throws IOException
	{
	    return put(url, bucket, subresource, body, creds, null);
	}
	public static PutMethod put( String url, String bucket, String subresource, String body, 
			AWSCredentials creds, Map<String, String> options ) throws IOException
	{
		HttpClient client = getClient(url);
		PutMethod put = new PutMethod( url );
		// With no body an explicit zero Content-Length is sent. Content-Type is set to text/plain
		// before the caller's options are added.
		if(body == null)
		    put.addRequestHeader("Content-Length", "0");
		else
		    put.setRequestEntity( new StringRequestEntity( body ) );
		put.addRequestHeader("Content-Type", "text/plain");
		
		//set custom options
		if (options != null) {
		    for (Map.Entry<String,String> option: options.entrySet()) {
                put.addRequestHeader(option.getKey(), option.getValue());   
		    }
		}
		
		// Signing comes after all headers, including the options, because Content-Type,
		// Content-MD5 and any x-amz- option header go into the signed string.
		signRequest( put, bucket, subresource, creds );
		
		withRetry( client, put, numRetries, numRedirects );
		
		return put;		
	}

	/** HTTP PUT a URL with an InputStream */
	public static PutMethod put( String url, String bucket, String subresource, InputStream body, 
			String mimeType, AWSCredentials creds, Map<String, String> options ) throws IOException
	{
		HttpClient client = getClient(url);
		PutMethod put = new PutMethod( url );

		// The whole body is held in memory, so its size is bounded by the heap. The byte array
		// entity can be sent again when withRetry repeats the request.
		if ( calculateUploadMD5 )
		{
			MD5Digest md5Digest = new MD5Digest();
			
			// the MD5 header must be known before sending data,
			// 	so the body is buffered before setting the entity
			ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];


			while ( true )
			{
				int len = body.read( buf );
				if ( len == -1 )
					break;
				md5Digest.update( buf, 0, len );
				tmpStream.write( buf, 0, len );
			}
			
			// An MD5 digest is 16 bytes, and Content-MD5 carries it Base64-encoded.
			byte[] digest = new byte[ 16 ];
			md5Digest.doFinal( digest, 0 );
			
			put.addRequestHeader("Content-MD5",Base64.getEncoder().encodeToString( digest ));
			put.setRequestEntity( new ByteArrayRequestEntity( tmpStream.toByteArray() ) );
		}
		else
		{
			put.setRequestEntity( new InputStreamRequestEntity( body ) );
		}
		
		if( mimeType != null && mimeType.length() > 0 )
			put.addRequestHeader("Content-Type", mimeType);
		//set custom options
		if (options != null) {
		    for (Map.Entry<String,String> option: options.entrySet()) {
                put.addRequestHeader(option.getKey(), option.getValue());   
		    }
		}
		
		signRequest( put, bucket, subresource, creds );
		
		withRetry( client, put, numRetries, numRedirects );
		
		return put;		
	}
	
	/** Signs a request to S3 using the method, bucket, subresource and creds given */
	public static void signRequest( HttpMethodBase method, String bucket, String subresource, AWSCredentials creds ) throws URIException
	{
		// A Date header is added on each call, even without credentials, and it is part of the
		// signed string.
		method.addRequestHeader( "Date", DateUtil.formatDate( new Date() ) );
		if( null != creds ) {
		 String token = null;
		 if (creds instanceof AWSSessionCredentials)
			 token = ((AWSSessionCredentials)creds).getSessionToken();
		 String user = creds.getAWSAccessKeyId();
		 String pass = creds.getAWSSecretKey();
		 // The token header is added before the Authorization value is computed, so it is signed
		 // as an x-amz- header. With null creds only the Date header is added.
		 if (null != token)
			 method.addRequestHeader( "x-amz-security-token", token );
		 // Without both key id and secret, no Authorization header is added and the request goes
		 // unsigned.
		 if (user != null && pass != null)
         {
			 String auth = getRequestAuth( method, bucket, subresource, user, pass );
			 method.addRequestHeader( "Authorization", auth );
         }
		}
	}
	
	/** Builds the Authorization header value from the method, its headers and the resource path */
	public static String getRequestAuth( HttpMethodBase method, String bucket, String subresource, String user, String pass ) throws URIException
	{
		// The signed string is the method name, then the Content-MD5, Content-Type and Date
		// values, then each x-amz- header as lower-case name:value, each ending in a newline, then
		// /bucket, the URI path and ?subresource. For a GET of /key in bucket b with no MD5 or
		// type, it is "GET", two empty lines, the date, then "/b/key".
		StringBuilder buf = new StringBuilder();
		
		buf.append( method.getName() + "\n" );
		
		//Always pass the content-MD5 and content-type: even if they are empty
		boolean emptyContentMD5Header = (method.getRequestHeader("Content-MD5")==null );
		// Only the placeholder Content-MD5 is removed in finally; an empty Content-Type added here
		// stays on the request that is sent.
		if ( emptyContentMD5Header )
			method.setRequestHeader("Content-MD5", "");
		if ( method.getRequestHeader("Content-Type")==null )
			method.setRequestHeader("Content-Type", "");
		
		// The map keys are lower-cased names, and the map's order puts content-md5, content-type
		// and date before the x-amz- names, which is the order the signed string needs. Two
		// headers whose names differ only in case share one key.
		SortedMap<String,String> headerNames = new TreeMap<String,String>();
		//Put all the headers into the sorted map for processing later
		for ( Header header : method.getRequestHeaders() )
			headerNames.put(header.getName().toLowerCase(), header.getName() );
		
		for ( String name : headerNames.keySet() )
		{
			// Add content md5, type and date headers only
			if ( name.equals("content-type") || name.equals("content-md5") || name.equals("date") )
				buf.append(method.getRequestHeader( headerNames.get(name) ).getValue() + "\n");
			// Add amz headers
			else if ( name.startsWith("x-amz-") )
			{
				buf.append(name + ":");
				buf.append( method.getRequestHeader( headerNames.get(name) ).getValue() + "\n");
			}
		}
		if ( bucket != null )
			buf.append( "/" ).append(bucket);
		buf.append( method.getURI().getPath() );
		if ( subresource != null )
			buf.append( "?" + subresource );
		try {
			// The header value is "AWS ", the key id, a colon and the Base64 HMAC; a digest
			// failure becomes a RuntimeException.
			return "AWS " + user + ":" + getBase64OfHmacSHA1(buf.toString(), pass);
		}
		catch (Exception e) {
			throw new RuntimeException("Cannot make the digest!",e);
		}
		finally {
			//cleanup
			if ( emptyContentMD5Header )
				method.removeRequestHeader("Content-MD5");
		}
	}
	
	/**
	 * Compute the HMAC SHA-1 from the passed in data using the passed in key.
	 * The key bytes are used as the raw key material.
	 * Returns a base64 encoding of the HMAC-SHA-1 digest.
	 */
    protected static String getBase64OfHmacSHA1(String data, String key)
			throws NoSuchAlgorithmException, InvalidKeyException
	{
		// The secret is used directly as the HMAC key; the 20-byte SHA-1 MAC comes back as 28
		// Base64 characters.
		SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
		Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
		mac.init(signingKey);
		return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes()));
	}
	
	public static int withRetry( HttpClient client, HttpMethodBase method, int retries ) throws IOException
	{
		return withRetry( client, method, retries, 0 );
	}

	/**
	 * Runs the method up to retries times, with at least one attempt, sleeping 500 ms after each
	 * 5xx status or IOException. A 301 or 307 with a non-empty Location is followed up to
	 * followRedirects times without using a retry. With retries 3 and three 503 replies it sleeps
	 * three times and returns 503. An interrupt during the sleep stops the loop early.
	 */
	public static int withRetry( HttpClient client, HttpMethodBase method, int retries, int followRedirects ) throws IOException
	{
		IOException lastException = null;
		int i = 0, redirects = 0, code = 0;
		do
		{
			try
			{
				lastException = null;

				code = client.executeMethod( method );

				if ( redirects < followRedirects && ( code == 301 || code == 307 ) )
				{
					Header location = method.getResponseHeader("Location");
					if ( location != null && location.getValue() != null && location.getValue().length() > 0 )
					{
						// Redirect targets are parsed as https URLs. continue jumps straight to
						// the while test, so a redirect does not advance i.
						method.setURI( new HttpsURL( location.getValue() ) );
						redirects++;
						continue;
					}
				}
				
				
				// everything is A-OK, return it
				if ( code < 500 )
					return code;
			}
			catch ( IOException ioe )
			{
				// Only the latest failure is kept, and it is cleared at the start of each attempt.
				// So an exception is rethrown only if the final attempt threw.
				lastException = ioe;
			}
					
			// sleep a bit
			try { Thread.sleep( 500 ); } catch ( InterruptedException iex ) { Thread.currentThread().interrupt(); break; }
			
			++i;

			// well, this is still going bad
		} while( i < retries );

		// if the exception is set, rethrow it
		if ( lastException != null )
			throw lastException;

		// otherwise return the status code
		return code;
	}
}
