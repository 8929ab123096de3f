// Stand-in for the vendor SDK's EC2 model class CreateInstanceExportTaskRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality and hashing here use object identity, unlike the SDK class, whose equals and hashCode
 * are built from every field.
 */
public class CreateInstanceExportTaskRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateInstanceExportTaskRequest> {
    private static final long serialVersionUID = 1L;
    private String description;
    private String instanceId;
    private String targetEnvironment;
    private ExportToS3TaskSpecification exportToS3Task;

    public String getDescription() { return description; }
    public CreateInstanceExportTaskRequest withDescription(String description) { this.description = description; return this; }
    public String getInstanceId() { return instanceId; }
    public CreateInstanceExportTaskRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getTargetEnvironment() { return targetEnvironment; }
    public CreateInstanceExportTaskRequest withTargetEnvironment(String targetEnvironment) { this.targetEnvironment = targetEnvironment; return this; }
    public ExportToS3TaskSpecification getExportToS3Task() { return exportToS3Task; }
    public CreateInstanceExportTaskRequest withExportToS3Task(ExportToS3TaskSpecification exportToS3Task) { this.exportToS3Task = exportToS3Task; return this; }
}
