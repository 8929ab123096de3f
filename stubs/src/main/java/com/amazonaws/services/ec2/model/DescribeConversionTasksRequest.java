// Stand-in for the vendor SDK's EC2 model class DescribeConversionTasksRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeConversionTasksRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeConversionTasksRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> conversionTaskIds;

    /**
     * Returns null until set, while the SDK getter makes an empty list.
     */
    public List<String> getConversionTaskIds() { return conversionTaskIds; }
    public DescribeConversionTasksRequest withConversionTaskIds(List<String> conversionTaskIds) { this.conversionTaskIds = conversionTaskIds; return this; }
}
