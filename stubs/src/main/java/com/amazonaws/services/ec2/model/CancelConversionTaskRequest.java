// Stand-in for the vendor SDK's EC2 model class CancelConversionTaskRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CancelConversionTaskRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CancelConversionTaskRequest> {
    private static final long serialVersionUID = 1L;
    private String conversionTaskId;

    public String getConversionTaskId() { return conversionTaskId; }
    public CancelConversionTaskRequest withConversionTaskId(String conversionTaskId) { this.conversionTaskId = conversionTaskId; return this; }
}
