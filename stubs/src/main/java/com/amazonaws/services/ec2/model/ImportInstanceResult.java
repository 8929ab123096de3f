// Stand-in for the vendor SDK's EC2 model class ImportInstanceResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class ImportInstanceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private ConversionTask conversionTask;

    public ConversionTask getConversionTask() { return conversionTask; }
    public ImportInstanceResult withConversionTask(ConversionTask conversionTask) { this.conversionTask = conversionTask; return this; }
}
