// Stand-in for the vendor SDK's EC2 model class ImportKeyPairRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * There are no set-methods and no field-based equals here, unlike the SDK class.
 */
public class ImportKeyPairRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ImportKeyPairRequest> {
    private static final long serialVersionUID = 1L;
    private String keyName;
    private String publicKeyMaterial;

    public String getKeyName() { return keyName; }
    public ImportKeyPairRequest withKeyName(String keyName) { this.keyName = keyName; return this; }
    public String getPublicKeyMaterial() { return publicKeyMaterial; }
    public ImportKeyPairRequest withPublicKeyMaterial(String publicKeyMaterial) { this.publicKeyMaterial = publicKeyMaterial; return this; }
}
