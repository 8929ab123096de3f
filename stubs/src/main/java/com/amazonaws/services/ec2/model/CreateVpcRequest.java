// Stand-in for the vendor SDK's EC2 model class CreateVpcRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateVpcRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpcRequest> {
    private static final long serialVersionUID = 1L;
    private String cidrBlock;
    private String instanceTenancy;

    public String getCidrBlock() { return cidrBlock; }
    public CreateVpcRequest withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public String getInstanceTenancy() { return instanceTenancy; }
    /**
     * String only; the SDK also accepts a Tenancy enum here.
     */
    public CreateVpcRequest withInstanceTenancy(String instanceTenancy) { this.instanceTenancy = instanceTenancy; return this; }
}
