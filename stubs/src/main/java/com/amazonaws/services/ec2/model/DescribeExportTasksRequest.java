// Stand-in for the vendor SDK's EC2 model class DescribeExportTasksRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeExportTasksRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeExportTasksRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> exportTaskIds;

    public List<String> getExportTaskIds() { return exportTaskIds; }
    public DescribeExportTasksRequest withExportTaskIds(List<String> exportTaskIds) { this.exportTaskIds = exportTaskIds; return this; }
}
