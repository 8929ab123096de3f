// Stand-in for the vendor SDK's EC2 model class CancelExportTaskRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CancelExportTaskRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CancelExportTaskRequest> {
    private static final long serialVersionUID = 1L;
    private String exportTaskId;

    public String getExportTaskId() { return exportTaskId; }
    public CancelExportTaskRequest withExportTaskId(String exportTaskId) { this.exportTaskId = exportTaskId; return this; }
}
