// Stand-in for the vendor SDK's EC2 model class DhcpOptions (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DhcpOptions implements Serializable {
    private static final long serialVersionUID = 1L;
    private String dhcpOptionsId;
    private List<DhcpConfiguration> dhcpConfigurations;
    private List<Tag> tags;

    public String getDhcpOptionsId() { return dhcpOptionsId; }
    public DhcpOptions withDhcpOptionsId(String dhcpOptionsId) { this.dhcpOptionsId = dhcpOptionsId; return this; }
    /**
     * Gives null when unset, where the AWS SDK getter creates and returns an empty list.
     */
    public List<DhcpConfiguration> getDhcpConfigurations() { return dhcpConfigurations; }
    public DhcpOptions withDhcpConfigurations(List<DhcpConfiguration> dhcpConfigurations) { this.dhcpConfigurations = dhcpConfigurations; return this; }
    public List<Tag> getTags() { return tags; }
    public DhcpOptions withTags(List<Tag> tags) { this.tags = tags; return this; }
}
