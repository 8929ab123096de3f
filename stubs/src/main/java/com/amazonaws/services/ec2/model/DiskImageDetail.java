// Stand-in for the vendor SDK's EC2 model class DiskImageDetail (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, format takes only a string; no setters exist.
 */
public class DiskImageDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String format;
    private Long bytes;
    private String importManifestUrl;

    public String getFormat() { return format; }
    public DiskImageDetail withFormat(String format) { this.format = format; return this; }
    public Long getBytes() { return bytes; }
    public DiskImageDetail withBytes(Long bytes) { this.bytes = bytes; return this; }
    public String getImportManifestUrl() { return importManifestUrl; }
    public DiskImageDetail withImportManifestUrl(String importManifestUrl) { this.importManifestUrl = importManifestUrl; return this; }
}
