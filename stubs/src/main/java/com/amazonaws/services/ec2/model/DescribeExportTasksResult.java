// Stand-in for the vendor SDK's EC2 model class DescribeExportTasksResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeExportTasksResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ExportTask> exportTasks;

    public List<ExportTask> getExportTasks() { return exportTasks; }
    public DescribeExportTasksResult withExportTasks(List<ExportTask> exportTasks) { this.exportTasks = exportTasks; return this; }
}
