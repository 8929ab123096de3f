/*
 * Turns region-mapping text into a RegionMapping by opening a Reader over a local file or an HTTP
 * response body and passing it to the given RegionMappingFactory, which does all parsing. Each
 * helper closes its Reader in a finally block, so the factory must read everything it needs before
 * it returns.
 */
package com.amazon.aes.service;

import com.amazon.aes.util.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Reads region mappings from various locations (HTTP URLs, files, etc).
 * 
 */
public abstract class RegionMappingUtils {

	public static RegionMapping createRegionMappingFromFile(RegionMappingFactory regionMappingFactory, File file, String charsetName) throws IOException {
		// The caller chooses the charset; a missing file fails in the FileInputStream constructor,
		// before any reader exists.
		Reader reader = new InputStreamReader(new FileInputStream(file), charsetName);
		try {
			return regionMappingFactory.createRegionMapping(reader);
		} finally {
			reader.close();
		}
	}

	public static RegionMapping createRegionMappingFromUrl(RegionMappingFactory regionMappingFactory, String url) throws IOException {
		HttpClient client = HttpUtils.getClient();
		GetMethod getMethod = new GetMethod(url);
		getMethod.setFollowRedirects(true);
		int status = client.executeMethod(getMethod);
		// Any status other than 200, after redirects are followed, becomes an IOException, so the
		// factory never parses an error page.
		if (status != HttpStatus.SC_OK) {
			throw new IOException("Could not fetch mapping. HTTP code: " + status);
		}
		String charset = getMethod.getResponseCharSet();
		if (charset == null) {
			// Used when the response declares no charset.
			charset = "ISO8859_1";
		}
		Reader reader = new InputStreamReader(getMethod.getResponseBodyAsStream(), charset);
		try {
			return regionMappingFactory.createRegionMapping(reader);
		} finally {
			reader.close();
		}
	}
}
