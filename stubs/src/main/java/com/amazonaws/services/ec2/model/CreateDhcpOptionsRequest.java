// Stand-in for the vendor SDK's EC2 model class CreateDhcpOptionsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateDhcpOptionsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateDhcpOptionsRequest> {
    private static final long serialVersionUID = 1L;
    private List<DhcpConfiguration> dhcpConfigurations;

    /**
     * Gives null when unset; the SDK getter returns a new empty list.
     */
    public List<DhcpConfiguration> getDhcpConfigurations() { return dhcpConfigurations; }
    public CreateDhcpOptionsRequest withDhcpConfigurations(List<DhcpConfiguration> dhcpConfigurations) { this.dhcpConfigurations = dhcpConfigurations; return this; }
}
