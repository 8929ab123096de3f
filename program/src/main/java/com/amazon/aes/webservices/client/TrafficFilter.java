/*
 * Describes one firewall traffic rule: an IP protocol number, optional port-range or ICMP options,
 * and a remote source given as a security group or an IP range. It can be built whole through the
 * five-argument constructor, or empty and then filled through the setters, because no field is
 * final.
 */
package com.amazon.aes.webservices.client;

/**
 * Defines which traffic is permitted to pass through the firewall.
 */
public class TrafficFilter {
    /**
     * An int, so it can never be null. An unset filter reports protocol 0 rather than "not set".
     */
    private int ipProtocol;
    private PortRangeOption portRangeOption;
    private IcmpOption icmpOption;
    private String remoteSecurityGroup;
    private String remoteIpRange;

    /**
     * Leaves the protocol at 0 and all object fields null until the setters are called.
     */
    public TrafficFilter() {        
    }
    
    /**
     * Nothing here requires exactly one of the port-range and ICMP options, or exactly one of the
     * remote group and range, so any combination, including all null, is accepted.
     */
    public TrafficFilter(int ipProtocol, PortRangeOption portRangeOption, IcmpOption icmpOption, String remoteSecurityGroup, String remoteIpRange) {
        this.ipProtocol = ipProtocol;
        this.portRangeOption = portRangeOption;
        this.icmpOption = icmpOption;
        this.remoteSecurityGroup = remoteSecurityGroup;
        this.remoteIpRange = remoteIpRange;
    }

    public int getIpProtocol() {
        return ipProtocol;
    }

    public void setIpProtocol(int ipProtocol) {
        this.ipProtocol = ipProtocol;
    }

    public PortRangeOption getPortRangeOption() {
        return portRangeOption;
    }

    public void setPortRangeOption(PortRangeOption portRangeOption) {
        this.portRangeOption = portRangeOption;
    }

    public IcmpOption getIcmpOption() {
        return icmpOption;
    }

    public void setIcmpOption(IcmpOption icmpOption) {
        this.icmpOption = icmpOption;
    }

    public String getRemoteSecurityGroup() {
        return remoteSecurityGroup;
    }

    public void setRemoteSecurityGroup(String remoteSecurityGroup) {
        this.remoteSecurityGroup = remoteSecurityGroup;
    }

    public String getRemoteIpRange() {
        return remoteIpRange;
    }

    public void setRemoteIpRange(String remoteIpRange) {
        this.remoteIpRange = remoteIpRange;
    }
    


}
