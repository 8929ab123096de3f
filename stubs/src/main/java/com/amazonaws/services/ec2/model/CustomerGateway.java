// Stand-in for the vendor SDK's EC2 model class CustomerGateway (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class CustomerGateway implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customerGatewayId;
    private String state;
    private String type;
    private String ipAddress;
    private String bgpAsn;
    private List<Tag> tags;

    public String getCustomerGatewayId() { return customerGatewayId; }
    public CustomerGateway withCustomerGatewayId(String customerGatewayId) { this.customerGatewayId = customerGatewayId; return this; }
    public String getState() { return state; }
    public CustomerGateway withState(String state) { this.state = state; return this; }
    public String getType() { return type; }
    public CustomerGateway withType(String type) { this.type = type; return this; }
    public String getIpAddress() { return ipAddress; }
    public CustomerGateway withIpAddress(String ipAddress) { this.ipAddress = ipAddress; return this; }
    public String getBgpAsn() { return bgpAsn; }
    public CustomerGateway withBgpAsn(String bgpAsn) { this.bgpAsn = bgpAsn; return this; }
    /**
     * Null until set, unlike the SDK, which returns an empty list.
     */
    public List<Tag> getTags() { return tags; }
    public CustomerGateway withTags(List<Tag> tags) { this.tags = tags; return this; }
}
