// Part of the EC2 stand-in server (see README.md, "Stand-ins"): security groups and their ingress
// and egress permissions. Each permission is kept as single rules (one protocol and port range to
// one CIDR range, group or prefix list), so that revoking removes exactly the rules given.
package ec2standin;

import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.AuthorizeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.CreateSecurityGroupRequest;
import com.amazonaws.services.ec2.model.CreateSecurityGroupResult;
import com.amazonaws.services.ec2.model.DeleteSecurityGroupRequest;
import com.amazonaws.services.ec2.model.DescribeSecurityGroupsRequest;
import com.amazonaws.services.ec2.model.DescribeSecurityGroupsResult;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.IpPermission;
import com.amazonaws.services.ec2.model.PrefixListId;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupEgressRequest;
import com.amazonaws.services.ec2.model.RevokeSecurityGroupIngressRequest;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.UserIdGroupPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Keeps security groups in the shared State's securityGroups map and edits each group's ingress or
 * egress list in place. Authorize and revoke first split the given permissions into single rules
 * with single, then compare rules by the text that describe builds. Every rule is checked before
 * the list changes, so a duplicate or missing rule is caught first.
 */
public class SecurityGroupOperations {
    private final State state;

    SecurityGroupOperations(State state) {
        this.state = state;
        // This default group has no VPC and no rules, whereas the real service gives each VPC its
        // own default group, whose rules allow inbound traffic from members of that group and all
        // outbound traffic.
        createSecurityGroup(new CreateSecurityGroupRequest().withGroupName("default").withDescription("default group"));
    }

    public CreateSecurityGroupResult createSecurityGroup(CreateSecurityGroupRequest request) {
        if (request.getDescription() == null || request.getDescription().isEmpty()) {
            throw State.error("MissingParameter", "The request must contain the parameter GroupDescription");
        }
        if (request.getVpcId() != null && !state.exists(request.getVpcId())) {
            throw State.error("InvalidVpcID.NotFound", "The vpc ID '" + request.getVpcId() + "' does not exist");
        }
        for (SecurityGroup group : state.securityGroups.values()) {
            if (group.getGroupName().equals(request.getGroupName()) && Objects.equals(group.getVpcId(), request.getVpcId())) {
                throw State.error("InvalidGroup.Duplicate", "The security group '" + request.getGroupName() + "' already exists");
            }
        }
        String groupId = state.newId("sg");
        // The egress list starts empty here; in a VPC the real service gives a new group an
        // outbound rule that allows all traffic.
        state.securityGroups.put(groupId, new SecurityGroup().withGroupId(groupId).withGroupName(request.getGroupName())
                .withDescription(request.getDescription()).withVpcId(request.getVpcId()).withOwnerId(state.accountId)
                .withIpPermissions(new ArrayList<IpPermission>()).withIpPermissionsEgress(new ArrayList<IpPermission>()));
        return new CreateSecurityGroupResult().withGroupId(groupId);
    }

    public void deleteSecurityGroup(DeleteSecurityGroupRequest request) {
        SecurityGroup group = find(request.getGroupName(), request.getGroupId());
        // A group that an instance not terminated is in cannot go.
        for (Instance instance : state.instances.values()) {
            for (GroupIdentifier member : instance.getSecurityGroups()) {
                if (member.getGroupId().equals(group.getGroupId()) && !"terminated".equals(instance.getState().getName())) {
                    throw State.error("DependencyViolation", "resource " + group.getGroupId() + " has a dependent object");
                }
            }
        }
        // Only instances that are not terminated block the delete here, whereas the real service
        // also refuses to delete a default group, and a group that another group's rules
        // reference.
        state.securityGroups.remove(group.getGroupId());
        state.forget(group.getGroupId());
    }

    public DescribeSecurityGroupsResult describeSecurityGroups(DescribeSecurityGroupsRequest request) {
        List<SecurityGroup> chosen = new ArrayList<SecurityGroup>();
        if (request.getGroupNames() != null) {
            for (String name : request.getGroupNames()) {
                chosen.add(find(name, null));
            }
        }
        if (request.getGroupIds() != null) {
            for (String id : request.getGroupIds()) {
                chosen.add(find(null, id));
            }
        }
        for (SecurityGroup group : state.securityGroups.values()) {
            group.withTags(state.tagList(group.getGroupId()));
        }
        return new DescribeSecurityGroupsResult().withSecurityGroups(State.select(
                chosen.isEmpty() ? state.securityGroups.values() : chosen, "groupId", null, request.getFilters(), null, null,
                "owner-id", "ownerId"));
    }

    public void authorizeSecurityGroupIngress(AuthorizeSecurityGroupIngressRequest request) {
        authorize(find(request.getGroupName(), request.getGroupId()).getIpPermissions(), request.getIpPermissions());
    }

    public void authorizeSecurityGroupEgress(AuthorizeSecurityGroupEgressRequest request) {
        authorize(find(null, request.getGroupId()).getIpPermissionsEgress(), request.getIpPermissions());
    }

    public void revokeSecurityGroupIngress(RevokeSecurityGroupIngressRequest request) {
        revoke(find(request.getGroupName(), request.getGroupId()).getIpPermissions(), request.getIpPermissions());
    }

    public void revokeSecurityGroupEgress(RevokeSecurityGroupEgressRequest request) {
        revoke(find(null, request.getGroupId()).getIpPermissionsEgress(), request.getIpPermissions());
    }

    /** The group of that id, or else of that name. */
    SecurityGroup find(String name, String id) {
        return state.group(group -> id != null ? group.getGroupId().equals(id) : group.getGroupName().equals(name),
                id != null ? id : name);
    }

    private void authorize(List<IpPermission> rules, List<IpPermission> permissions) {
        List<IpPermission> added = single(permissions);
        for (int i = 0; i < added.size(); i++) {
            if (indexOf(rules, added.get(i)) >= 0 || indexOf(added, added.get(i)) < i) {
                throw State.error("InvalidPermission.Duplicate",
                        "the specified rule \"" + describe(added.get(i)) + "\" already exists");
            }
        }
        rules.addAll(added);
    }

    private void revoke(List<IpPermission> rules, List<IpPermission> permissions) {
        List<IpPermission> removed = single(permissions);
        for (IpPermission rule : removed) {
            if (indexOf(rules, rule) < 0) {
                throw State.error("InvalidPermission.NotFound", "The specified rule does not exist in this security group.");
            }
        }
        for (IpPermission rule : removed) {
            rules.remove(indexOf(rules, rule));
        }
    }

    /** Where the rule with the same protocol, ports and target stands in the list; -1 if nowhere. */
    private static int indexOf(List<IpPermission> rules, IpPermission rule) {
        for (int i = 0; i < rules.size(); i++) {
            if (describe(rules.get(i)).equals(describe(rule))) {
                return i;
            }
        }
        return -1;
    }

    /** The permissions as single rules, each group named by name or id filled in with both. */
    private List<IpPermission> single(List<IpPermission> permissions) {
        List<IpPermission> rules = new ArrayList<IpPermission>();
        for (IpPermission permission : permissions) {
            String protocol = permission.getIpProtocol().toLowerCase();
            if (permission.getIpRanges() != null) {
                for (String cidr : permission.getIpRanges()) {
                    rules.add(rule(protocol, permission).withIpRanges(Arrays.asList(cidr)));
                }
            }
            if (permission.getUserIdGroupPairs() != null) {
                for (UserIdGroupPair pair : permission.getUserIdGroupPairs()) {
                    SecurityGroup source = find(pair.getGroupName(), pair.getGroupId());
                    rules.add(rule(protocol, permission).withUserIdGroupPairs(Arrays.asList(new UserIdGroupPair()
                            .withUserId(source.getOwnerId()).withGroupName(source.getGroupName()).withGroupId(source.getGroupId()))));
                }
            }
            if (permission.getPrefixListIds() != null) {
                for (PrefixListId prefixList : permission.getPrefixListIds()) {
                    rules.add(rule(protocol, permission).withPrefixListIds(Arrays.asList(prefixList)));
                }
            }
        }
        return rules;
    }

    private static IpPermission rule(String protocol, IpPermission permission) {
        return new IpPermission().withIpProtocol(protocol).withFromPort(permission.getFromPort())
                .withToPort(permission.getToPort());
    }

    /** A single rule as text: protocol, ports and its one target. */
    private static String describe(IpPermission rule) {
        String target = rule.getIpRanges() != null ? rule.getIpRanges().get(0)
                : rule.getUserIdGroupPairs() != null ? rule.getUserIdGroupPairs().get(0).getGroupId()
                : rule.getPrefixListIds().get(0).getPrefixListId();
        return rule.getIpProtocol() + " " + rule.getFromPort() + " " + rule.getToPort() + " " + target;
    }
}
