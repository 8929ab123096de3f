// Stand-in for the vendor SDK's EC2 model class CreateSubnetRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's (vpcId, cidrBlock) constructor; only the default one exists.
 */
public class CreateSubnetRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateSubnetRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String cidrBlock;
    private String availabilityZone;

    public String getVpcId() { return vpcId; }
    public CreateSubnetRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public CreateSubnetRequest withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public CreateSubnetRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
}
