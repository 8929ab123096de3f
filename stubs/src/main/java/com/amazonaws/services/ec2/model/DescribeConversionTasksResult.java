// Stand-in for the vendor SDK's EC2 model class DescribeConversionTasksResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeConversionTasksResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ConversionTask> conversionTasks;

    public List<ConversionTask> getConversionTasks() { return conversionTasks; }
    public DescribeConversionTasksResult withConversionTasks(List<ConversionTask> conversionTasks) { this.conversionTasks = conversionTasks; return this; }
}
