// Stand-in for the vendor SDK's EC2 model class ModifyImageAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ModifyImageAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyImageAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String imageId;
    private String attribute;
    private String value;
    private LaunchPermissionModifications launchPermission;
    private List<String> productCodes;

    public String getImageId() { return imageId; }
    public ModifyImageAttributeRequest withImageId(String imageId) { this.imageId = imageId; return this; }
    public String getAttribute() { return attribute; }
    public ModifyImageAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
    public String getValue() { return value; }
    public ModifyImageAttributeRequest withValue(String value) { this.value = value; return this; }
    public LaunchPermissionModifications getLaunchPermission() { return launchPermission; }
    public ModifyImageAttributeRequest withLaunchPermission(LaunchPermissionModifications launchPermission) { this.launchPermission = launchPermission; return this; }
    /**
     * Null until set, where the SDK getter returns an empty list.
     */
    public List<String> getProductCodes() { return productCodes; }
    /**
     * Stores the caller's list; the SDK copies it.
     */
    public ModifyImageAttributeRequest withProductCodes(List<String> productCodes) { this.productCodes = productCodes; return this; }
}
