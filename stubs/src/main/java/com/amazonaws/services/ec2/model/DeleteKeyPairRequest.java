// Stand-in for the vendor SDK's EC2 model class DeleteKeyPairRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteKeyPairRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteKeyPairRequest> {
    private static final long serialVersionUID = 1L;
    private String keyName;

    public String getKeyName() { return keyName; }
    public DeleteKeyPairRequest withKeyName(String keyName) { this.keyName = keyName; return this; }
}
