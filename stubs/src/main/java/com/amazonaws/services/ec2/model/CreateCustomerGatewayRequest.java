// Stand-in for the vendor SDK's EC2 model class CreateCustomerGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality here is object identity; the SDK class compares field values.
 */
public class CreateCustomerGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateCustomerGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String type;
    private String publicIp;
    private Integer bgpAsn;

    public String getType() { return type; }
    public CreateCustomerGatewayRequest withType(String type) { this.type = type; return this; }
    public String getPublicIp() { return publicIp; }
    public CreateCustomerGatewayRequest withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public Integer getBgpAsn() { return bgpAsn; }
    public CreateCustomerGatewayRequest withBgpAsn(Integer bgpAsn) { this.bgpAsn = bgpAsn; return this; }
}
