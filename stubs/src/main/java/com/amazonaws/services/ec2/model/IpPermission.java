// Stand-in for the vendor SDK's EC2 model class IpPermission (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class IpPermission implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ipProtocol;
    private Integer fromPort;
    private Integer toPort;
    private List<UserIdGroupPair> userIdGroupPairs;
    private List<String> ipRanges;
    private List<PrefixListId> prefixListIds;

    public String getIpProtocol() { return ipProtocol; }
    public IpPermission withIpProtocol(String ipProtocol) { this.ipProtocol = ipProtocol; return this; }
    public Integer getFromPort() { return fromPort; }
    public IpPermission withFromPort(Integer fromPort) { this.fromPort = fromPort; return this; }
    public Integer getToPort() { return toPort; }
    public IpPermission withToPort(Integer toPort) { this.toPort = toPort; return this; }
    /**
     * All three list getters give null until set, where the SDK getters return empty lists.
     */
    public List<UserIdGroupPair> getUserIdGroupPairs() { return userIdGroupPairs; }
    /**
     * Stores the caller's list; the SDK copies it.
     */
    public IpPermission withUserIdGroupPairs(List<UserIdGroupPair> userIdGroupPairs) { this.userIdGroupPairs = userIdGroupPairs; return this; }
    public List<String> getIpRanges() { return ipRanges; }
    public IpPermission withIpRanges(List<String> ipRanges) { this.ipRanges = ipRanges; return this; }
    public List<PrefixListId> getPrefixListIds() { return prefixListIds; }
    public IpPermission withPrefixListIds(List<PrefixListId> prefixListIds) { this.prefixListIds = prefixListIds; return this; }
}
