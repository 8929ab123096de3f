// Stand-in for the vendor SDK's EC2 model class ImportInstanceTaskDetails (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK class, a volume list that was never set reads as null here rather than empty.
 * Equality is by identity, not by field values.
 */
public class ImportInstanceTaskDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ImportInstanceVolumeDetailItem> volumes;
    private String instanceId;
    private String platform;
    private String description;

    public List<ImportInstanceVolumeDetailItem> getVolumes() { return volumes; }
    public ImportInstanceTaskDetails withVolumes(List<ImportInstanceVolumeDetailItem> volumes) { this.volumes = volumes; return this; }
    public String getInstanceId() { return instanceId; }
    public ImportInstanceTaskDetails withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getPlatform() { return platform; }
    public ImportInstanceTaskDetails withPlatform(String platform) { this.platform = platform; return this; }
    public String getDescription() { return description; }
    public ImportInstanceTaskDetails withDescription(String description) { this.description = description; return this; }
}
