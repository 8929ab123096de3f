package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A security group with its permissions. The commands also use it to carry the permissions to
 * authorize or revoke.
 */
public class SecurityGroupDescription {
    public String name;
    public String desc;
    public String owner;
    public String id;
    /**
     * Null for a group outside a VPC.
     */
    public String vpcId;
    public List<IpPermission> perms = new ArrayList<IpPermission>();
    public List<ResourceTagDescription> tags;

    public SecurityGroupDescription(String name, String desc, String owner, String id) {
        this(name, desc, owner, id, null);
    }

    public SecurityGroupDescription(String name, String desc, String owner, String id, String vpcId) {
        this.name = name;
        this.desc = desc;
        this.owner = owner;
        this.id = id;
        this.vpcId = vpcId;
    }

    /**
     * Adds an ingress permission. The ports may be null (all ports, for protocol -1); for icmp
     * they hold the type and code.
     */
    public IpPermission addPermission(String protocol, Integer fromPort, Integer toPort) {
        return addPermission(protocol, fromPort, toPort, false);
    }

    public IpPermission addPermission(String protocol, Integer fromPort, Integer toPort, boolean egress) {
        IpPermission perm = new IpPermission(protocol, fromPort, toPort, egress);
        perms.add(perm);
        return perm;
    }

    /**
     * One rule: a protocol and port range, open to the listed CIDRs, user/group pairs and (egress
     * only) prefix lists.
     */
    public static class IpPermission {
        public String protocol;
        public Integer fromPort;
        public Integer toPort;
        public boolean egress;
        public List<UserIdGroupPair> uid_group_pairs = new ArrayList<UserIdGroupPair>();
        public List<String> cidrIps = new ArrayList<String>();
        public List<String> prefixListIds = new ArrayList<String>();

        public IpPermission(String protocol, Integer fromPort, Integer toPort, boolean egress) {
            this.protocol = protocol;
            this.fromPort = fromPort;
            this.toPort = toPort;
            this.egress = egress;
        }

        /**
         * The group is named by groupId or by groupName; the other may be null, and so may userId.
         */
        public UserIdGroupPair addUserGroupPair(String userId, String groupId, String groupName) {
            UserIdGroupPair pair = new UserIdGroupPair(userId, groupId, groupName);
            uid_group_pairs.add(pair);
            return pair;
        }

        public void addIpRange(String cidrIp) {
            cidrIps.add(cidrIp);
        }

        public void addPrefixLists(String[] ids) {
            for (String prefixListId : ids) {
                prefixListIds.add(prefixListId);
            }
        }
    }
}
