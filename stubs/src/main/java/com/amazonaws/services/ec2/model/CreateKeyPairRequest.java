// Stand-in for the vendor SDK's EC2 model class CreateKeyPairRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateKeyPairRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateKeyPairRequest> {
    private static final long serialVersionUID = 1L;
    private String keyName;

    public String getKeyName() { return keyName; }
    public CreateKeyPairRequest withKeyName(String keyName) { this.keyName = keyName; return this; }
}
