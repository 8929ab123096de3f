// Stand-in for the vendor SDK's EC2 model class ConfirmProductInstanceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality here is object identity; the SDK class compares field values.
 */
public class ConfirmProductInstanceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ConfirmProductInstanceRequest> {
    private static final long serialVersionUID = 1L;
    private String productCode;
    private String instanceId;

    public String getProductCode() { return productCode; }
    public ConfirmProductInstanceRequest withProductCode(String productCode) { this.productCode = productCode; return this; }
    public String getInstanceId() { return instanceId; }
    public ConfirmProductInstanceRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
}
