// Stand-in for the vendor SDK's EC2 model class CreateInstanceExportTaskResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateInstanceExportTaskResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private ExportTask exportTask;

    public ExportTask getExportTask() { return exportTask; }
    public CreateInstanceExportTaskResult withExportTask(ExportTask exportTask) { this.exportTask = exportTask; return this; }
}
