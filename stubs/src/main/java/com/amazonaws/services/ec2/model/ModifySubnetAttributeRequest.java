// Stand-in for the vendor SDK's EC2 model class ModifySubnetAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK class, equals and hashCode compare identity, not fields.
 */
public class ModifySubnetAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifySubnetAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String subnetId;
    private Boolean mapPublicIpOnLaunch;

    public String getSubnetId() { return subnetId; }
    public ModifySubnetAttributeRequest withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public Boolean getMapPublicIpOnLaunch() { return mapPublicIpOnLaunch; }
    public ModifySubnetAttributeRequest withMapPublicIpOnLaunch(Boolean mapPublicIpOnLaunch) { this.mapPublicIpOnLaunch = mapPublicIpOnLaunch; return this; }
}
