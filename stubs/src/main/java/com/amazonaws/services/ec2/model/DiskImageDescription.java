// Stand-in for the vendor SDK's EC2 model class DiskImageDescription (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Lacks the SDK class's setters, equals and hashCode, so equality is by identity.
 */
public class DiskImageDescription implements Serializable {
    private static final long serialVersionUID = 1L;
    private String format;
    private Long size;
    private String importManifestUrl;

    public String getFormat() { return format; }
    public DiskImageDescription withFormat(String format) { this.format = format; return this; }
    public Long getSize() { return size; }
    public DiskImageDescription withSize(Long size) { this.size = size; return this; }
    public String getImportManifestUrl() { return importManifestUrl; }
    public DiskImageDescription withImportManifestUrl(String importManifestUrl) { this.importManifestUrl = importManifestUrl; return this; }
}
