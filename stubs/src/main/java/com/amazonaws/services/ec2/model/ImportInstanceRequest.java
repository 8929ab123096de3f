// Stand-in for the vendor SDK's EC2 model class ImportInstanceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ImportInstanceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ImportInstanceRequest> {
    private static final long serialVersionUID = 1L;
    private String description;
    private ImportInstanceLaunchSpecification launchSpecification;
    private List<DiskImage> diskImages;
    private String platform;

    public String getDescription() { return description; }
    public ImportInstanceRequest withDescription(String description) { this.description = description; return this; }
    public ImportInstanceLaunchSpecification getLaunchSpecification() { return launchSpecification; }
    public ImportInstanceRequest withLaunchSpecification(ImportInstanceLaunchSpecification launchSpecification) { this.launchSpecification = launchSpecification; return this; }
    /**
     * In this stub this returns null until withDiskImages is called; the SDK getter gives an empty
     * list instead.
     */
    public List<DiskImage> getDiskImages() { return diskImages; }
    public ImportInstanceRequest withDiskImages(List<DiskImage> diskImages) { this.diskImages = diskImages; return this; }
    public String getPlatform() { return platform; }
    public ImportInstanceRequest withPlatform(String platform) { this.platform = platform; return this; }
}
