// Stand-in for the vendor SDK's AmazonS3Client (see README.md, "Stand-ins", "S3 stand-in"): the S3
// operations this project calls, done by jets3t against the S3 stand-in.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.ServiceException;
import org.jets3t.service.StorageObjectsChunk;
import org.jets3t.service.StorageService;
import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.StorageObject;
import org.jets3t.service.security.ProviderCredentials;

/**
 * Every request goes to the S3 stand-in that one setting names: the system property
 * s3.standin.url, else the environment variable S3_STANDIN_URL, else http://127.0.0.1:8081. The
 * endpoint and region the program sets name the service's hosts; like a name resolver that sends
 * those hosts to this machine, the stand-in answers for all of them. Buckets go in the path
 * (http://STANDIN/BUCKET/KEY). Requests and presigned URLs are signed with the given credentials
 * in signature version 2, which the stand-in takes whatever signer the configuration names (a
 * version 4 signature needs the content's hash before the content, and gains nothing here).
 */
public class AmazonS3Client implements AmazonS3 {
    private static final String STANDIN_URL_PROPERTY = "s3.standin.url";
    private static final String STANDIN_URL_VARIABLE = "S3_STANDIN_URL";
    private static final String DEFAULT_STANDIN_URL = "http://127.0.0.1:8081";

    private final AWSCredentials credentials;
    private final ClientConfiguration config;
    private final URL standIn;
    private RestS3Service service;

    public AmazonS3Client(AWSCredentials credentials) {
        this(credentials, new ClientConfiguration());
    }

    public AmazonS3Client(AWSCredentials credentials, ClientConfiguration config) {
        this.credentials = credentials;
        this.config = config;
        this.standIn = standInUrl();
    }

    /** The S3 stand-in's URL, from s3.standin.url, S3_STANDIN_URL or the default. */
    private static URL standInUrl() {
        String url = System.getProperty(STANDIN_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getenv(STANDIN_URL_VARIABLE);
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_STANDIN_URL;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new AmazonClientException("Not a URL for the S3 stand-in: " + url, e);
        }
    }

    /** The endpoint names one of the service's hosts: the stand-in answers for it. */
    public void setEndpoint(String endpoint, String serviceName, String regionId) {
    }

    /** The region names one of the service's hosts: the stand-in answers for it. */
    public void setRegion(Region region) {
    }

    /**
     * Returns nothing. The SDK's createBucket returns the Bucket it made.
     */
    public void createBucket(String bucketName, String region) {
        // The standard region takes no location constraint.
        String location = region == null || "US".equals(region) || "us-east-1".equals(region) ? null : region;
        call(() -> service().createBucket(bucketName, location));
    }

    public void createBucket(String bucketName, com.amazonaws.services.s3.model.Region region) {
        createBucket(bucketName, region.toAWSRegion().getName());
    }

    public boolean doesBucketExist(String bucketName) {
        int status = call(() -> service().checkBucketStatus(bucketName));
        // A bucket that exists but belongs to someone else throws a 403 AmazonServiceException
        // here. The SDK's doesBucketExist catches a 403 answer and returns true instead.
        if (status == StorageService.BUCKET_STATUS__ALREADY_CLAIMED) {
            AmazonServiceException e = new AmazonServiceException("Access Denied");
            e.setErrorCode("AccessDenied");
            e.setStatusCode(403);
            e.setErrorType(AmazonServiceException.ErrorType.Client);
            e.setServiceName("S3");
            throw e;
        }
        return status == StorageService.BUCKET_STATUS__MY_BUCKET;
    }

    public String getBucketLocation(String bucketName) {
        String location = call(() -> service().getBucketLocation(bucketName));
        return location == null || location.isEmpty() ? "US" : location;
    }

    public void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        putObject(new PutObjectRequest(bucketName, key, input, metadata));
    }

    /**
     * Returns nothing. The SDK's putObject returns a PutObjectResult that holds the stored
     * object's ETag.
     */
    public void putObject(PutObjectRequest request) {
        org.jets3t.service.model.S3Object object = new org.jets3t.service.model.S3Object(request.getKey());
        long length = -1;
        if (request.getMetadata() != null) {
            for (Map.Entry<String, Object> header : request.getMetadata().getRawMetadata().entrySet()) {
                String name = header.getKey();
                String value = String.valueOf(header.getValue());
                if (name.equalsIgnoreCase("Content-Length")) {
                    length = Long.parseLong(value);
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    // In the form the HTTP client sends it (charset name upper-cased), which is the
                    // form that has to be signed.
                    ContentType type = ContentType.parse(value);
                    object.setContentType(type.getCharset() == null ? value
                            : ContentType.create(type.getMimeType(), type.getCharset()).toString());
                } else if (name.equalsIgnoreCase("Content-MD5")) {
                    object.setMd5Hash(Base64.getDecoder().decode(value));
                } else {
                    object.addMetadata(name, value);
                }
            }
        }
        InputStream input = null;
        try {
            if (request.getFile() != null) {
                input = new FileInputStream(request.getFile());
                length = request.getFile().length();
            } else if (length < 0) {
                // The service needs the length before the content: read it all first.
                byte[] content = request.getInputStream().readAllBytes();
                input = new ByteArrayInputStream(content);
                length = content.length;
            } else {
                input = request.getInputStream();
            }
            object.setContentLength(length);
            object.setDataInputStream(withProgress(input, request.getGeneralProgressListener()));
            call(() -> service().putObject(request.getBucketName(), object));
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read the content to put: " + e.getMessage(), e);
        } finally {
            if (request.getFile() != null && input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                    // the file was read; nothing is lost
                }
            }
        }
    }

    public S3Object getObject(String bucketName, String key) {
        return getObject(new GetObjectRequest(bucketName, key));
    }

    public S3Object getObject(GetObjectRequest request) {
        return call(() -> {
            StorageObject object = service().getObject(request.getBucketName(), request.getKey());
            return new S3Object(request.getBucketName(), request.getKey(), metadataOf(object),
                    object.getDataInputStream());
        });
    }

    public ObjectMetadata getObjectMetadata(String bucketName, String key) {
        return metadataOf(call(() -> service().getObjectDetails(bucketName, key)));
    }

    /**
     * Copies the object with its metadata. Of the custom headers, x-amz-acl (a canned ACL:
     * private, public-read, public-read-write or authenticated-read) is sent; others are refused.
     */
    public void copyObject(CopyObjectRequest request) {
        org.jets3t.service.model.S3Object destination =
                new org.jets3t.service.model.S3Object(request.getDestinationKey());
        // Any custom header other than x-amz-acl throws an AmazonClientException here. The SDK
        // sends every custom request header with the copy. This copy also returns nothing, where
        // the SDK returns a CopyObjectResult.
        for (Map.Entry<String, String> header : request.getCustomRequestHeaders().entrySet()) {
            if (!header.getKey().equalsIgnoreCase("x-amz-acl")) {
                throw new AmazonClientException("Cannot send header " + header.getKey() + " with a copy");
            }
            destination.setAcl(cannedAcl(header.getValue()));
        }
        call(() -> service().copyObject(request.getSourceBucketName(), request.getSourceKey(),
                request.getDestinationBucketName(), destination, false));
    }

    public void deleteObject(String bucketName, String key) {
        call(() -> {
            service().deleteObject(bucketName, key);
            return null;
        });
    }

    public ObjectListing listObjects(String bucketName, String prefix) {
        ListObjectsRequest request = new ListObjectsRequest();
        request.setBucketName(bucketName);
        request.setPrefix(prefix);
        return listObjects(request);
    }

    /** One batch of up to 1000 keys, after the request's marker. */
    public ObjectListing listObjects(ListObjectsRequest request) {
        StorageObjectsChunk chunk = call(() -> service().listObjectsChunked(request.getBucketName(),
                request.getPrefix(), null, 1000, request.getMarker(), false));
        List<S3ObjectSummary> summaries = new ArrayList<>();
        for (StorageObject object : chunk.getObjects()) {
            summaries.add(new S3ObjectSummary(object.getKey()));
        }
        boolean truncated = !chunk.isListingComplete();
        return new ObjectListing(request.getBucketName(), request.getPrefix(), summaries, truncated,
                truncated ? chunk.getPriorLastKey() : null);
    }

    public ObjectListing listNextBatchOfObjects(ObjectListing previous) {
        if (!previous.isTruncated()) {
            return new ObjectListing(previous.getBucketName(), previous.getPrefix(), new ArrayList<>(), false, null);
        }
        ListObjectsRequest request = new ListObjectsRequest();
        request.setBucketName(previous.getBucketName());
        request.setPrefix(previous.getPrefix());
        request.setMarker(previous.getNextMarker());
        return listObjects(request);
    }

    public URL generatePresignedUrl(String bucketName, String key, Date expiration) {
        return generatePresignedUrl(bucketName, key, expiration, HttpMethod.GET);
    }

    /** Signed in version 2: query parameters AWSAccessKeyId, Expires and Signature. */
    public URL generatePresignedUrl(String bucketName, String key, Date expiration, HttpMethod method) {
        String url = service().createSignedUrl(method.name(), bucketName, key, null, null,
                expiration.getTime() / 1000, false, isHttps(), true);
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new AmazonClientException("Could not sign a URL for " + bucketName + "/" + key, e);
        }
    }

    private boolean isHttps() {
        return "https".equalsIgnoreCase(standIn.getProtocol());
    }

    /** The jets3t service, set up for the stand-in on first use. */
    private synchronized RestS3Service service() {
        if (service == null) {
            Jets3tProperties p = new Jets3tProperties();
            int port = standIn.getPort() > 0 ? standIn.getPort() : standIn.getDefaultPort();
            p.setProperty("s3service.s3-endpoint", standIn.getHost());
            p.setProperty(isHttps() ? "s3service.s3-endpoint-https-port" : "s3service.s3-endpoint-http-port",
                    Integer.toString(port));
            p.setProperty("s3service.https-only", Boolean.toString(isHttps()));
            p.setProperty("s3service.disable-dns-buckets", "true");
            p.setProperty("storage-service.request-signature-version", "AWS2");
            p.setProperty("httpclient.connection-timeout-ms", Integer.toString(config.getConnectionTimeout()));
            p.setProperty("httpclient.socket-timeout-ms", Integer.toString(config.getSocketTimeout()));
            if (config.getUserAgent() != null) {
                p.setProperty("httpclient.useragent", config.getUserAgent());
            }
            p.setProperty("httpclient.proxy-autodetect", "false");
            if (config.getProxyHost() != null) {
                p.setProperty("httpclient.proxy-host", config.getProxyHost());
                p.setProperty("httpclient.proxy-port", Integer.toString(config.getProxyPort()));
                if (config.getProxyUsername() != null) {
                    p.setProperty("httpclient.proxy-user", config.getProxyUsername());
                    p.setProperty("httpclient.proxy-password", config.getProxyPassword());
                }
                if (config.getProxyDomain() != null) {
                    p.setProperty("httpclient.proxy-domain", config.getProxyDomain());
                }
            }
            service = new RestS3Service(jets3tCredentials(), null, null, p);
        }
        return service;
    }

    private ProviderCredentials jets3tCredentials() {
        if (credentials == null) {
            return null;
        }
        if (credentials instanceof AWSSessionCredentials) {
            return new org.jets3t.service.security.AWSSessionCredentials(credentials.getAWSAccessKeyId(),
                    credentials.getAWSSecretKey(), ((AWSSessionCredentials) credentials).getSessionToken());
        }
        return new org.jets3t.service.security.AWSCredentials(credentials.getAWSAccessKeyId(),
                credentials.getAWSSecretKey());
    }

    private static AccessControlList cannedAcl(String name) {
        for (AccessControlList acl : new AccessControlList[] {AccessControlList.REST_CANNED_PRIVATE,
                AccessControlList.REST_CANNED_PUBLIC_READ, AccessControlList.REST_CANNED_PUBLIC_READ_WRITE,
                AccessControlList.REST_CANNED_AUTHENTICATED_READ}) {
            if (acl.getValueForRESTHeaderACL().equals(name)) {
                return acl;
            }
        }
        throw new AmazonClientException("Cannot send canned ACL " + name + " with a copy");
    }

    /** The headers the service sent with an object, ETag without quotes. */
    private static ObjectMetadata metadataOf(StorageObject object) {
        ObjectMetadata metadata = new ObjectMetadata();
        for (Map.Entry<String, Object> header : object.getCompleteMetadataMap().entrySet()) {
            metadata.setHeader(header.getKey(), header.getValue());
        }
        if (object.getETag() != null) {
            metadata.setHeader("ETag", object.getETag());
        }
        metadata.setContentLength(object.getContentLength());
        return metadata;
    }

    /** Counts the bytes read from the content to the listener, as they go to the service. */
    private static InputStream withProgress(InputStream in, ProgressListener listener) {
        if (listener == null) {
            return in;
        }
        return new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    listener.progressChanged(new ProgressEvent(1));
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                if (n > 0) {
                    listener.progressChanged(new ProgressEvent(n));
                }
                return n;
            }
        };
    }

    private interface Call<T> {
        T run() throws ServiceException;
    }

    /**
     * Runs a jets3t call. An error answer from the service becomes an AmazonServiceException with
     * its HTTP status, error code, message and request id; no answer (or a request that could not
     * be made), an AmazonClientException.
     */
    private <T> T call(Call<T> call) {
        try {
            return call.run();
        } catch (ServiceException e) {
            int status = e.getResponseCode();
            if (status <= 0) {
                throw new AmazonClientException("Request to the S3 stand-in at " + standIn + " failed: "
                        + e.getMessage(), e);
            }
            String message = e.getErrorMessage() != null ? e.getErrorMessage() : e.getResponseStatus();
            AmazonServiceException ase = new AmazonServiceException(message, e);
            ase.setStatusCode(status);
            ase.setErrorCode(e.getErrorCode() != null ? e.getErrorCode() : status + " " + e.getResponseStatus());
            ase.setRequestId(e.getErrorRequestId());
            ase.setServiceName("S3");
            ase.setErrorType(status >= 500 ? AmazonServiceException.ErrorType.Service
                    : AmazonServiceException.ErrorType.Client);
            throw ase;
        }
    }
}
