package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SecurityGroupDescription;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Base class for the ec2-authorize and ec2-revoke commands.
 */
public abstract class AuthRevBase extends BaseCmd {

    private static final String[] CIDR_DESC = {
        "The network source from which traffic is to be authorized in the",
        "case of an ingress request, or to which traffic is to be authorized",
        "in the case of an egress request.  Specified as a CIDR subnet range,",
        "e.g. 203.0.113.45/24. This may be specified more than once to allow ",
        "traffic from multiple subnets.",
        "If no subnet and no group are specified, this will default",
        "to the wildcard CIDR 0.0.0.0/0."};

    private static final String[] SOURCE_SUBNET_DESC = {
        "Like --cidr, but for ingress requests only.  For backward compatibility."};
    private static final String[] DEST_SUBNET_DESC = {
        "Like --cidr, but for egress requests only.  For backward compatibility."};

    /**
     * addSourceGroups enforces these pairing rules: one owner is shared by every group, several
     * owners must match the group count exactly, and no owner at all is rejected on that path.
     */
    private static final String[] SOURCE_OR_DEST_GROUP_USER_DESC = {
        "The owner of the security group specified using -o. If specified only",
        "once, the same user will be used for all specified groups. However, if",
        "specified once per -o, each user is mapped to a group in order.",
        "Anything else is invalid.",
        "This option is invalid for VPC security groups.  VPC source groups",
        "must be owned by the authorizing user."};
    private static final String SOURCE_OR_DEST_GROUP_USER_ARG =
            "SOURCE-OR-DEST-GROUP-USER [--source-or-dest-group-user...]";

    private static final String[] SOURCE_OR_DEST_GROUP_DESC = {
        "Source or destination security group to be authorized, specified as",
        "an EC2 security group name, e.g. default. This may be specified more",
        "than once to allow network traffic from multiple security groups."};
    private static final String SOURCE_OR_DEST_GROUP_ARG =
            "SOURCE-OR-DEST-GROUP [--source-or-dest-group...]";

    private static final String[] ICMP_TYPE_CODE_DESC = {
        "icmp type and code. If the icmp protocol is specified, then icmp type",
        "and code may optionally be specified as type:code, where both type and",
        "code are integers and compliant with RFC792. Type or code (or both) may",
        "be specified as -1 which is a wildcard covering all types or codes."};
    private static final String ICMP_TYPE_CODE_ARG = "TYPE:CODE";

    private static final String[] PORT_RANGE_DESC = {
        "Range of ports to open. If the tcp or udp protocol are specified (or",
        "implied by default), then the range of ports to grant access to may ",
        "optionally be specified as a single integer, or as a range (min-max).",
        "Specifying -1 defaults to all ports."};
    private static final String PORT_RANGE_ARG = "PORT-RANGE";

    private static final String[] PROTOCOL_DESC = {
        "May be either a protocol name or a protocol number.  Note that non-VPC",
        "security groups only allow tcp, udp and icmp rules.  For non-VPC groups",
        "the protocol may be left blank, in which case it will default",
        "to tcp if a source subnet is specified, to tcp and udp if a source group",
        "and port range are specified, and to tcp, udp and icmp if only a",
        "source group is specified.",
        "For VPC groups the protocol 'all' must be explicitly specified."};
    private static final String PROTOCOL_ARG = "PROTOCOL";

    private static final String EGRESS_DESC =
            "Specifies an egress rule.  Otherwise ingress is assumed.";

    /**
     * Constructs and initializes the authorization/revocation request.
     *
     * @param args the command line arguments
     */
    public AuthRevBase(String cmdName, String envVar, String[] args) {
        // Order matters: init receives the option set built below before parseOpts reads the
        // arguments against it.
        super(cmdName, envVar);
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Assembles all the options flags accepted by this command.
     *
     * @return the constructed Options object
     */
    @SuppressWarnings("access")
    private Options getOptions() {
        Option opt;
        Options result = new Options();

        // OptionBuilder keeps its settings in static state until create() consumes them, so each
        // chain must end in create() before the next begins, and this is not safe to run on
        // several threads at once.
        OptionBuilder.withLongOpt("protocol");
        // hasArgs() lets a flag repeat, which is why -s, -o and -u come back as arrays from
        // getOptionValues.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(PROTOCOL_ARG);
        OptionBuilder.withDescription(joinDescription(PROTOCOL_DESC));
        result.addOption(OptionBuilder.create("P"));

        OptionBuilder.withLongOpt("port-range");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(PORT_RANGE_ARG);
        OptionBuilder.withDescription(joinDescription(PORT_RANGE_DESC));
        result.addOption(OptionBuilder.create("p"));

        OptionBuilder.withLongOpt("cidr");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("CIDR");
        OptionBuilder.withDescription(joinDescription(CIDR_DESC));
        result.addOption(OptionBuilder.create("s"));

        OptionBuilder.withLongOpt("source-or-dest-group");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(SOURCE_OR_DEST_GROUP_ARG);
        OptionBuilder.withDescription(joinDescription(SOURCE_OR_DEST_GROUP_DESC));
        result.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt("source-or-dest-group-user");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(SOURCE_OR_DEST_GROUP_USER_ARG);
        OptionBuilder.withDescription(joinDescription(SOURCE_OR_DEST_GROUP_USER_DESC));
        result.addOption(OptionBuilder.create("u"));

        OptionBuilder.withLongOpt("icmp-type-code");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(ICMP_TYPE_CODE_ARG);
        OptionBuilder.withDescription(joinDescription(ICMP_TYPE_CODE_DESC));
        result.addOption(OptionBuilder.create("t"));

        // These three have no short name. The two subnet options below take exactly one value per
        // occurrence.
        result.addOption(new Option(null, "egress", false,
                joinDescription(EGRESS_DESC)));

        opt = new Option(null, "source-subnet", true,
                joinDescription(SOURCE_SUBNET_DESC));
        result.addOption(opt);

        opt = new Option(null, "dest-subnet", true,
                joinDescription(DEST_SUBNET_DESC));
        result.addOption(opt);

        return result;
    }

    /**
     * Gets this command's arguments description for the Usage message.
     */
    @Override
    protected String getOptionString() {
        return "GROUP [SPECIFIC OPTIONS]";
    }

    /**
     * Initializes a security group description of the requested authorization
     * or revocation.
     *
     * Checks a fairly complex combination of arguments to determine whether the
     * user's combination is acceptable. If not, fails fast and exits to the caller.
     *
     * @param jec2 the web services client interface to use
     * @return the newly constructed group descriptor
     * @throws Exception when request processing fails
     */
    protected SecurityGroupDescription initGroup(Jec2 jec2)
            throws Exception {

        String group;
        String groupId;
        // Only the first non-option argument is the target group; any extra ones produce a warning
        // rather than an error.
        assertNonOptionSet("GROUP");
        String groupNameOrId = getNonOptions()[0];
        warnIfTooManyNonOptions();

        group = null;
        groupId = null;
        boolean isVpc = false;

        String[] sourceGroupUser = getOptionValues("source-or-dest-group-user");
        String[] sourceGroup = getOptionValues("source-or-dest-group");

        // --cidr is the general spelling; each legacy subnet flag is tied to one direction and may
        // not be combined with it.
        if (isOptionSet("source-subnet") && isOptionSet("cidr")) {
            throw new InvalidArgumentCombination("Specify equivalently "
                    + "--source-subnet or --cidr, but not both.");
        }

        if (isOptionSet("dest-subnet") && isOptionSet("cidr")) {
            throw new InvalidArgumentCombination("Specify equivalently "
                    + "--dest-subnet or --cidr, but not both.");
        }

        if (isOptionSet("source-subnet") && isOptionSet("egress")) {
            throw new InvalidArgumentCombination("Specify --source-subnet for "
                    + "ingress requests only.");
        }

        if (isOptionSet("dest-subnet") && !isOptionSet("egress")) {
            throw new InvalidArgumentCombination("Specify --dest-subnet for "
                    + "egress requests only.");
        }

        // Start empty rather than null so the length sums below work when no subnet flag is given.
        String[] sourceSubnet = new String[0];

        // The checks above leave at most one of these set: --cidr excludes both others, and
        // --source-subnet and --dest-subnet require opposite --egress settings.
        if (isOptionSet("cidr")) {
            sourceSubnet = getOptionValues("cidr");
        } else if (isOptionSet("source-subnet")) {
            sourceSubnet = getOptionValues("source-subnet");
        } else if (isOptionSet("dest-subnet")) {
            sourceSubnet = getOptionValues("dest-subnet");
        }

        // With no source of any kind, the rule opens to every address. A lone -u still counts as a
        // group source and suppresses this default.
        if ((sourceGroupUser.length + sourceGroup.length + sourceSubnet.length) == 0) {
            sourceSubnet = new String[1];
            sourceSubnet[0] = "0.0.0.0/0";
        }

        boolean cidrSource = sourceSubnet.length > 0;
        boolean groupSource = (sourceGroupUser.length + sourceGroup.length) > 0;

        // After the default above, exactly one of cidrSource and groupSource is true on every path
        // past this check.
        if (cidrSource && groupSource) {
            throw new InvalidArgumentCombination("Specify either source "
                    + "groups or source CIDRs, not both.");
        }

        // 0x0000..0xFFFF is 0..65535, every port.
        int[] range = {0x0000, 0xFFFF}; // Port range lower and upper ordinates
        // -1 is the wildcard for both ICMP type and code.
        int[] icmpTypeCode = {-1, -1}; // ICMP type and code
        boolean egress = false;

        // Only an "sg-" argument costs a remote lookup. A group given by name is always treated as
        // non-VPC.
        if (isSecurityGroupId(groupNameOrId)) {
            groupId = groupNameOrId;
            isVpc = isVpcSecurityGroupId(jec2, groupId);
        } else {
            group = groupNameOrId;
        }

        String protocol;
        // Exactly one of group and groupId is non-null here.
        SecurityGroupDescription grp = new SecurityGroupDescription(
                group, "", "", groupId);

        if (isOptionSet("egress")) {
            egress = true;
        }

        // Without -P on a non-VPC group, CIDR sources default to tcp. Group sources default to the
        // internal marker "all-protocols", which is expanded into tcp, udp and icmp below. VPC
        // groups always need -P.
        if (cidrSource && !isOptionSet("protocol") && !isVpc) {
            protocol = "tcp";
        } else if (groupSource && !isOptionSet("protocol") && !isVpc) {
            protocol = "all-protocols";
        } else {
            assertOptionSet("protocol");
            protocol = getOptionValue("protocol");
            if (protocol != null) {
                // Lowercased so names like "TCP" match the lowercase literals compared below.
                protocol = protocol.toLowerCase();
            }
        }

        // A numeric protocol must lie in -1..255: "300" is rejected, while "6" passes and later
        // behaves like tcp. A non-numeric value is kept as a protocol name.
        try {
            int protocolNum = Integer.parseInt(protocol);
            if (protocolNum < -1 || protocolNum > 255) {
                throw new InvalidArgument("protocol", protocol);
            }
        } catch (NumberFormatException nfe) {
            // Protocol is the name of a protocol
        }

        if (isOptionSet("icmp-type-code")) {
            icmpTypeCode = parseIcmp(getOptionValue("icmp-type-code"));
        }

        // The parsed value replaces the full-range default set above.
        if (isOptionSet("port-range")) {
            if ("-1".equals(getOptionValue("port-range"))) {
                range = new int[]{0x0000, 0xFFFF};
            }
            range = parseRange(getOptionValue("port-range"));
        }

        // Three spellings mean every protocol: the internal default marker, "all" and "-1".
        if (protocol.equals("all-protocols")
                || protocol.equals("all")
                || protocol.equals("-1")) {

            // A VPC "all" rule carries neither ports nor an ICMP type-code.
            if (isVpc) {
                assertOptionNotSet("port-range");
                assertOptionNotSet("icmp-type-code");
            }

            SecurityGroupDescription.IpPermission allPerm = null;
            SecurityGroupDescription.IpPermission tcpPerm = null;
            SecurityGroupDescription.IpPermission udpPerm = null;
            SecurityGroupDescription.IpPermission icmpPerm = null;

            // For VPC, you may only specify an ALL rule, which has no port range nor an
            // ICMP type-code.  Hence all of those options must be absent.

            if (isVpc) {
                // The VPC rule is a single permission with protocol "-1" and no port bounds.
                allPerm = grp.addPermission("-1", null, null, egress);

                if (cidrSource) {
                    for (int i = 0; i < sourceSubnet.length; i++) {
                        allPerm.addIpRange(sourceSubnet[i]);
                        allPerm.egress = egress;
                    }
                } else if (groupSource) {
                    // -u is not consulted for VPC groups; the source group owner is left null.
                    addSourceGroupsForMeOnly(allPerm, groupId, sourceGroup);
                }
            } else {
                // For EC2, a port range must be specified for TCP and UDP rules,
                // and at least one ICMP type-code must be specified for ICMP rules.
                // By default, if a source group is specified, the protocol defaults
                // to "all".  In this case, no port range nor type-code may be
                // specified, and defaults are applied.  If the user specifies all
                // protocols and specific subnet cidrs, then the subnet cidrs must
                // be applied to tcp, udp and icmp.

                if (!groupSource) {
                    // With CIDR sources, the tcp, udp and icmp rules each need explicit bounds.
                    assertOptionSet("port-range");
                    assertOptionSet("icmp-type-code");
                } else {
                    // With source groups, the expansion is reachable only through the defaulted
                    // protocol. An explicit -P, -p or -t is refused, and full defaults are used.
                    assertOptionNotSet("port-range");
                    assertOptionNotSet("icmp-type-code");
                    assertOptionNotSet("protocol");
                    // Default to all ports and all ICMP types
                    range = new int[]{0x0000, 0xFFFF};
                    icmpTypeCode = new int[]{-1, -1};
                }

                // tcp and udp share one port range, while icmp takes the type and code in the same
                // two slots.
                tcpPerm = grp.addPermission("tcp",
                        range[0],
                        range[1],
                        egress);

                udpPerm = grp.addPermission("udp",
                        range[0],
                        range[1],
                        egress);

                icmpPerm = grp.addPermission("icmp",
                        icmpTypeCode[0],
                        icmpTypeCode[1],
                        egress);

                // Each CIDR is applied to all three generated permissions.
                if (cidrSource) {
                    for (int i = 0; i < sourceSubnet.length; i++) {
                        tcpPerm.addIpRange(sourceSubnet[i]);
                        udpPerm.addIpRange(sourceSubnet[i]);
                        icmpPerm.addIpRange(sourceSubnet[i]);
                    }
                } else if (groupSource) {
                    // This path needs at least one -u; addSourceGroups throws when none was given.
                    addSourceGroups(tcpPerm, sourceGroupUser, sourceGroup);
                    addSourceGroups(udpPerm, sourceGroupUser, sourceGroup);
                    addSourceGroups(icmpPerm, sourceGroupUser, sourceGroup);
                }
            }
        } else {
            SecurityGroupDescription.IpPermission perm;

            // ICMP may be named "icmp" or given as protocol number 1; likewise tcp and udp as 6
            // and 17.
            if (!"icmp".equals(protocol)
                    && !"1".equals(protocol)) {
                if ("tcp".equals(protocol)
                        || "udp".equals(protocol)
                        || "6".equals(protocol)
                        || "17".equals(protocol)) {
                    assertOptionSet("port-range");
                    assertOptionNotSet("icmp-type-code");

                    perm = grp.addPermission(protocol,
                            range[0],
                            range[1],
                            egress);
                } else {
                    // Assume a protocol by name, allowed only for VPC
                    assertOptionNotSet("port-range");
                    assertOptionNotSet("icmp-type-code");
                    if (!isVpc) {
                        throw new InvalidArgumentCombination("Non-VPC security groups support tcp, "
                                + "udp and icmp protocols only.  Refer to a VPC security group "
                                + "by ID only.");
                    }
                    perm = grp.addPermission(protocol, null, null, egress);

                }
            } else {
                // For ICMP the range slots carry type then code; for example, -t 8:0 gives from=8
                // and to=0.
                assertOptionSet("icmp-type-code");
                assertOptionNotSet("port-range");

                range = icmpTypeCode;
                perm = grp.addPermission(protocol,
                        range[0],
                        range[1],
                        egress);
            }

            if (cidrSource) {
                for (int i = 0; i < sourceSubnet.length; i++) {
                    perm.addIpRange(sourceSubnet[i]);
                }
            } else if (groupSource) {
                // Without -u, source groups are added with a null owner; with -u, the pairing
                // rules of addSourceGroups apply.
                if (sourceGroupUser == null || sourceGroupUser.length == 0) {
                    addSourceGroupsForMeOnly(perm, groupId, sourceGroup);
                } else {
                    addSourceGroups(perm, sourceGroupUser, sourceGroup);
                }
            }
        }

        return grp;
    }

    /**
     * Parses an ICMP type:code parameter.
     *
     * @param option option value of --icmp-type-code
     * @return array of two integers: the type and code
     */
    public static int[] parseIcmp(String option) {
        // Example: "8:0" gives {8, 0} and "-1:-1" the wildcard pair. "8", "8:" and "8:0:1" are
        // rejected because they do not split into exactly two parts. The numbers are not
        // range-checked here.
        String[] parts = option.split(":");

        if (parts.length != 2) {
            throw new InvalidArgument("t", option);
        }

        int type;
        int code;

        try {
            type = Integer.parseInt(parts[0]);
            code = Integer.parseInt(parts[1]);
        } catch (NumberFormatException nfe) {
            throw new InvalidArgument("t", option);
        }

        return new int[]{type, code};
    }

    /**
     * Determines whether a string looks like a security group ID.
     *
     * This is an extremely weak test, but will be correct, except possibly for
     * arguments crafted to fail.
     *
     * @param id a candidate security group ID
     * @return whether or not the string starts with the security group ID prefix
     */
    public static boolean isSecurityGroupId(String id) {
        // A case-sensitive prefix test; null is never an ID.
        return (id != null) && id.startsWith("sg-");
    }

    /**
     * Gets the VPC status of a security group ID.
     *
     * If the id corresponds to a VPC security group, the result is true.  If
     * the id does not resolve to exactly one security group, an
     * InvalidArgument is thrown.
     *
     * @param jec2 the web services connection to use
     * @param id security group ID to be looked up
     * @return whether or not the id corresponds to a VPC security group
     * @throws Exception when request processing fails
     */
    public static boolean isVpcSecurityGroupId(Jec2 jec2, String id)
            throws Exception {

        List<String> idList = new ArrayList<String>();
        idList.add(id);

        // Describes by ID alone, with the other two lists left empty.
        RequestResultPair<List<SecurityGroupDescription>> rsp
                = jec2.describeSecurityGroups(new ArrayList<String>(), idList, new ArrayList<String>());

        List<SecurityGroupDescription> grpList = rsp.getResponse();

        // Does the group/id uniquely resolve to a security group?
        if (grpList.size() != 1) {
            throw new InvalidArgument("security group ID", id);
        }

        SecurityGroupDescription grpDesc = grpList.listIterator().next();

        // A group counts as VPC exactly when its description carries a VPC ID.
        if (grpDesc.vpcId != null) {
            return true;
        }

        return false;
    }

    /**
     * Adds the groups (and possibly group owners) specified in a source group
     * to an IpPermission.
     *
     * @param perm a permission object to be modified
     * @param sourceGroupUser the vector of source group owners
     * @param sourceGroup the vector of source group names or IDs
     */
    private void addSourceGroups(
            SecurityGroupDescription.IpPermission perm,
            String[] sourceGroupUser, String[] sourceGroup) {

        String user;

        // Pairing example: -o a -o b -u x -u y gives a/x and b/y, and a single -u x gives a/x and
        // b/x. With an empty group list nothing is added and no error is raised.
        for (int i = 0; i < sourceGroup.length; i++) {
            switch (sourceGroupUser.length) {
                case 0:
                    throw new MissingArgument("source-or-dest-group-user");

                case 1:
                    user = sourceGroupUser[0];
                    break;

                default:
                    if (sourceGroup.length > sourceGroupUser.length) {
                        throw new MissingArgument("source-or-dest-group");
                    }
                    if (sourceGroup.length < sourceGroupUser.length) {
                        throw new MissingArgument("source-or-dest-group-user");
                    }
                    user = sourceGroupUser[i];
                    break;
            }

            // An "sg-" value goes in the ID slot, anything else in the name slot.
            if (isSecurityGroupId(sourceGroup[i])) {
                perm.addUserGroupPair(user, sourceGroup[i], null);
            } else {
                perm.addUserGroupPair(user, null, sourceGroup[i]);
            }
        }
    }

    /**
     * Adds the groups specified in a source group to an IpPermission when the
     * permission is owned by the caller (the source groups must also be groups
     * owned by the caller).
     *
     * @param perm a permission object to be modified
     * @param groupId group ID of the permission
     * @param sourceGroup the vector of source group names or IDs
     */
    private void addSourceGroupsForMeOnly(
            SecurityGroupDescription.IpPermission perm,
            String groupId, String[] sourceGroup) {

        // The owner is always null here; sources are identified by ID or name only.
        for (int i = 0; i < sourceGroup.length; i++) {
            if (isSecurityGroupId(sourceGroup[i])) {
                perm.addUserGroupPair(null, sourceGroup[i], null);
            } else {
                perm.addUserGroupPair(null, null, sourceGroup[i]);
            }
        }
    }

    /**
     * Prints the description of this authorize command.
     */
    public void printAuthDescription() {
        super.printDescription();
        System.out.println("     Grant selected permissions to a specified "
                + "group.");
        System.out.println("     The GROUP parameter is name or ID of "
                + "the group to grant this permission to.");
        System.out.println("     Note that VPC security groups for non-default "
                + "VPCs must be specified by ID.");
    }

    /**
     * Prints the options for this authorize command.
     */
    public void printAuthOptions() {
        super.printOptions(true);

        // Help lists the command-specific options in this fixed order after the common ones.
        printOption("egress");
        printOption("protocol");
        printOption("port-range");
        printOption("icmp-type-code");
        printOption("source-or-dest-group");
        printOption("source-or-dest-group-user");
        printOption("cidr");
        printOption("source-subnet");
        printOption("dest-subnet");
    }

    /**
     * Prints the description of this revoke command.
     */
    public void printRevDescription() {
        super.printDescription();
        System.out.println("     Revoke selected permissions from a specified "
                + "group.");
        System.out.println("     The GROUP parameter is name or ID of the "
                + "group to revoke this permission from.");
        System.out.println("     Note that VPC security groups for non-default "
                + "VPCs must be specified by ID.");
    }

    /**
     * Prints the options for this revoke command.
     */
    public void printRevOptions() {
        super.printOptions(true);

        // Help lists the command-specific options in this fixed order after the common ones.
        printOption("egress");
        printOption("protocol");
        printOption("port-range");
        printOption("icmp-type-code");
        printOption("source-or-dest-group");
        printOption("source-or-dest-group-user");
        printOption("cidr");
        printOption("source-subnet");
        printOption("dest-subnet");
    }
}
