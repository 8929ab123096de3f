package com.amazon.aes.service.impl;

import com.amazon.aes.service.S3Connection;
import com.amazon.aes.service.S3Service;
import com.amazonaws.auth.AWSCredentials;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Service for creating S3 connections.
 *
 */
public class S3ServiceImpl implements S3Service {

    private static final Pattern IP_PATTERN = Pattern.compile("([0-9]{1,3}\\.){3}[0-9]{1,3}");
    /**
     * One lowercase letter or digit followed by 2 to 254 more characters, so 3 to 255 in total.
     * Underscores and dots are allowed.
     */
    private static final Pattern V1_PATTERN = Pattern.compile("[0-9a-z][0-9a-z_.-]{2,254}");
    /**
     * 3 to 63 characters, starting and ending with a lowercase letter or digit. No underscores.
     */
    private static final Pattern V2_PATTERN = Pattern.compile("[0-9a-z][0-9a-z.-]{1,61}[0-9a-z]");
    private static final Pattern DASH_DOT_PATTERN = Pattern.compile(".*(\\.-|-\\.).*");

    private String domain = "s3.amazonaws.com";
    private Integer port = null;
    private boolean useSsl = true;

    /**
     * Uses the default.
     */
    public S3ServiceImpl() {
    }

    public S3ServiceImpl(String urlString) throws MalformedURLException {
        URL url = new URL(urlString);
        this.domain = url.getHost();
        // getPort() is -1 when the URL names no port. Null then keeps the port out of built URLs,
        // so the scheme's default applies.
        this.port = (url.getPort() > 0 ? url.getPort() : null);
        // Any scheme other than "https", including "http", turns SSL off.
        this.useSsl = ("https".equals(url.getProtocol()) ? true : false);
    }

    public S3ServiceImpl(String domain, Integer port, boolean useSsl) {
        this.domain = domain;
        this.port = port;
        this.useSsl = useSsl;
    }

    public S3Connection makeS3Connection(AWSCredentials creds, String bucketName) {
        return makeS3Connection(creds, bucketName, null);
    }

    public S3Connection makeS3Connection(AWSCredentials creds, String bucketName, String bucketLocation) {
        return new S3ConnectionImpl(getConnectionHelper(bucketName), bucketName, bucketLocation, creds);
    }

    public S3ConnectionHelper getConnectionHelper(String bucketName) {
        return (isBucketNameV2Safe(bucketName) ? connectionHelperV2 : connectionHelperV1);
    }

    /**
     * 
     * A bucket name is compatible with v1 if it's length is not longer than 255, does not contain
     * upper case characters, and does not look like an IP address.
     * 
     */
    public boolean isBucketNameV1Safe(String name) {
        return name != null && V1_PATTERN.matcher(name).matches() && !IP_PATTERN.matcher(name).matches();
    }

    /**
     * 
     * A bucket name is compatible with v2 if it's length is not longer than 63, does not contain
     * upper case characters, ".-" or "-.", does not contains "." and does not look like an IP
     * address.
     * 
     */
    public boolean isBucketNameV2Safe(String name) {
        return name != null && V2_PATTERN.matcher(name).matches() && !IP_PATTERN.matcher(name).matches() &&
                !DASH_DOT_PATTERN.matcher(name).matches() && !name.contains(".");
    }

    /**
     * Both helpers read domain, port and useSsl each time they are called, not when they are
     * created.
     */
    private S3ConnectionHelper connectionHelperV2 = new S3ConnectionHelper() {
        public String getBaseUrl(String bucketName) {
            return (useSsl ? ("https://") : "http://") + bucketName + "." + domain + (port == null ? "" : (":" + port)) + "/";
        }

        public String getBucketName(String bucketName) {
            return bucketName;
        }
    };

    private S3ConnectionHelper connectionHelperV1 = new S3ConnectionHelper() {
        public String getBaseUrl(String bucketName) {
            return (useSsl ? ("https://") : "http://") + domain + (port == null ? "" : (":" + port)) + "/" + bucketName + "/";
        }

        public String getBucketName(String bucketName) {
            // The path-style helper reports no bucket name; the name is already part of its base
            // URL path.
            return null;
        }
    };

    public interface S3ConnectionHelper {
        public String getBaseUrl(String bucketName);

        public String getBucketName(String bucketName);
    }
}
