// Stand-in for the vendor SDK's EC2 model class ExportTask (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, state takes only a string, and setters, equals and hashCode are absent, so
 * equality of two tasks is by identity.
 */
public class ExportTask implements Serializable {
    private static final long serialVersionUID = 1L;
    private String exportTaskId;
    private String description;
    private String state;
    private String statusMessage;
    private InstanceExportDetails instanceExportDetails;
    private ExportToS3Task exportToS3Task;

    public String getExportTaskId() { return exportTaskId; }
    public ExportTask withExportTaskId(String exportTaskId) { this.exportTaskId = exportTaskId; return this; }
    public String getDescription() { return description; }
    public ExportTask withDescription(String description) { this.description = description; return this; }
    public String getState() { return state; }
    public ExportTask withState(String state) { this.state = state; return this; }
    public String getStatusMessage() { return statusMessage; }
    public ExportTask withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
    public InstanceExportDetails getInstanceExportDetails() { return instanceExportDetails; }
    public ExportTask withInstanceExportDetails(InstanceExportDetails instanceExportDetails) { this.instanceExportDetails = instanceExportDetails; return this; }
    public ExportToS3Task getExportToS3Task() { return exportToS3Task; }
    public ExportTask withExportToS3Task(ExportToS3Task exportToS3Task) { this.exportToS3Task = exportToS3Task; return this; }
}
