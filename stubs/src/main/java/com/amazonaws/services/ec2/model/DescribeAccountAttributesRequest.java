// Stand-in for the vendor SDK's EC2 model class DescribeAccountAttributesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeAccountAttributesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeAccountAttributesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> attributeNames;

    /**
     * Returns null until set, while the SDK getter returns a new empty list.
     */
    public List<String> getAttributeNames() { return attributeNames; }
    public DescribeAccountAttributesRequest withAttributeNames(List<String> attributeNames) { this.attributeNames = attributeNames; return this; }
}
