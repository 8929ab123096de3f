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
 * Shared option set and parsing for the authorize and revoke security-group commands; both build
 * the same SecurityGroupDescription from the command line, and subclasses supply only the command
 * names.
 */
public abstract class AuthRevBase extends BaseCmd {

    private static final String[] CIDR_DESC = {
        "The network source from which traffic is to be authorized in the",
        "case of an ingress request, or to which traffic is to be authorized",
        "in the case of an egress request.  Specified as a CIDR subnet range,",
        "e.g. 205.192.8.45/24. This may be specified more than once to allow ",
        "traffic from multiple subnets.",
        "If no subnet and no group are specified, this will default",
        "to the wildcard CIDR 0.0.0.0/0."};
    private static final String[] SOURCE_SUBNET_DESC = {
        "Like --cidr, but for ingress requests only.  For backward compatibility."};
    private static final String[] DEST_SUBNET_DESC = {
        "Like --cidr, but for egress requests only.  For backward compatibility."};
    private static final String[] PREFIX_LIST_DESC = {
        "One or more prefix IDs for an AWS service"};
    private static final String[] SOURCE_OR_DEST_GROUP_USER_DESC = {
        "The owner of the security group specified using -o. If specified only",
        "once, the same user will be used for all specified groups. However, if",
        "specified once per -o, each user is mapped to a group in order.",
        "Anything else is invalid.",
        "This option is invalid for VPC security groups.  VPC source groups",
        "must be owned by the authorizing user."};
    private static final String SOURCE_OR_DEST_GROUP_USER_ARG = "SOURCE-OR-DEST-GROUP-USER [--source-or-dest-group-user...]";
    private static final String[] SOURCE_OR_DEST_GROUP_DESC = {
        "Source or destination security group to be authorized, specified as",
        "an EC2 security group name, e.g. default. This may be specified more",
        "than once to allow network traffic from multiple security groups."};
    private static final String SOURCE_OR_DEST_GROUP_ARG = "SOURCE-OR-DEST-GROUP [--source-or-dest-group...]";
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
    private static final String[] PROTOCOL_DESC = {
        "May be either a protocol name or a protocol number.  Note that non-VPC",
        "security groups only allow tcp, udp and icmp rules.  For non-VPC groups",
        "the protocol may be left blank, in which case it will default",
        "to tcp if a source subnet is specified, to tcp and udp if a source group",
        "and port range are specified, and to tcp, udp and icmp if only a",
        "source group is specified.", "For VPC groups the protocol 'all' must be explicitly specified."};
    private static final String EGRESS_DESC = "Specifies an egress rule.  Otherwise ingress is assumed.";
    private static final String PORT_RANGE_ARG = "PORT-RANGE";
    private static final String PROTOCOL_ARG = "PROTOCOL";

    /**
     * The options must be registered by init before parseOpts, or parsing would not know them.
     */
    public AuthRevBase(String shortName, String longName, String[] args){
        super(shortName, longName);
        init(getOptions());

        parseOpts(args);
    }

    /**
     * OptionBuilder in commons-cli keeps static state that the next create call consumes, so each
     * run of with... calls must stay together and end in create before the next option starts.
     */
    private Options getOptions() {
        final Options result = new Options();

        // 'protocol' argument:  -P or --protocol
        OptionBuilder.withLongOpt("protocol");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(PROTOCOL_ARG);
        OptionBuilder.withDescription(joinDescription(PROTOCOL_DESC));
        result.addOption(OptionBuilder.create("P"));

        // 'port range' argument:  -p or --port-range
        OptionBuilder.withLongOpt("port-range");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(PORT_RANGE_ARG);
        OptionBuilder.withDescription(joinDescription(PORT_RANGE_DESC));
        result.addOption(OptionBuilder.create("p"));

        // 'subnet' argument:  -s or --cidr
        OptionBuilder.withLongOpt("cidr");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("CIDR");
        OptionBuilder.withDescription(joinDescription(CIDR_DESC));
        result.addOption(OptionBuilder.create("s"));

        // 'source group' argument:  -o or --source-or-dest-group
        OptionBuilder.withLongOpt("source-or-dest-group");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(SOURCE_OR_DEST_GROUP_ARG);
        OptionBuilder.withDescription(joinDescription(SOURCE_OR_DEST_GROUP_DESC));
        result.addOption(OptionBuilder.create("o"));

        // 'source group user' argument:  -u or --source-or-dest-group-user
        OptionBuilder.withLongOpt("source-or-dest-group-user");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(SOURCE_OR_DEST_GROUP_USER_ARG);
        OptionBuilder.withDescription(joinDescription(SOURCE_OR_DEST_GROUP_USER_DESC));
        result.addOption(OptionBuilder.create("u"));

        // 'prefix list' argument:  -r or --prefix-list
        OptionBuilder.withLongOpt("prefix-list");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("PREFIX_LIST");
        OptionBuilder.withDescription(joinDescription(PREFIX_LIST_DESC));
        result.addOption(OptionBuilder.create("r"));

        // icmp 'type:code' argument:  -t or --icmp-type-code
        OptionBuilder.withLongOpt("icmp-type-code");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(ICMP_TYPE_CODE_ARG);
        OptionBuilder.withDescription(joinDescription(ICMP_TYPE_CODE_DESC));
        result.addOption(OptionBuilder.create("t"));

        // egress flag:  --egress (no single-letter version)
        result.addOption(new Option(null, "egress", false, joinDescription(EGRESS_DESC)));

        // 'source-subnet' argument:  --source-subnet
        result.addOption(new Option(null, "source-subnet", true, joinDescription(SOURCE_SUBNET_DESC)));

        // 'dest-subnet' argument:  --dest-subnet
        result.addOption(new Option(null, "dest-subnet", true, joinDescription(DEST_SUBNET_DESC)));

        return result;
    }

    @Override
	protected String getOptionString() {
        return "GROUP [SPECIFIC OPTIONS]";
    }

    /**
     * Takes the command-line args and builds a properly configured
     * SecurityGroupDescription object that can be passed to Jec2 API calls.
     *
     * @param jec2 A Jec2 object for use during the initialization.
     *             In particular, it may be used to determine whether this
     *             group is a VPC security group.
     * @return SecurityGroupDescription containing the parsed arguments
     * @throws Exception on many types of failure
     */
    protected SecurityGroupDescription initGroup(final Jec2 jec2) throws Exception {

        // GROUP is required. Only the first non-option is used; any extra ones only produce a
        // warning.
        assertNonOptionSet("GROUP");
        // First non-optional argument is the name or ID of the security group
        final String groupNameOrId = getNonOptions()[0];

        warnIfTooManyNonOptions();

        String group = null;
        String groupId = null;

        SecurityGroupDescription grp = null;

        boolean isVpc = false;
        final String[] sourceGroupUser = getOptionValues("source-or-dest-group-user");
        final String[] sourceGroup = getOptionValues("source-or-dest-group");

        // Make sure they didn't specify both --source-subnet/--dest-subnet and --cidr
        if (isOptionSet("source-subnet") && isOptionSet("cidr")) {
            throw new InvalidArgumentCombination("Specify equivalently --source-subnet or --cidr, but not both.");
        }
        if (isOptionSet("dest-subnet") && isOptionSet("cidr")) {
            throw new InvalidArgumentCombination("Specify equivalently --dest-subnet or --cidr, but not both.");
        }

        // --source-subnet and --dest-subnet are direction-bound aliases of --cidr; each is
        // rejected for the opposite direction.
        if (isOptionSet("source-subnet") && isOptionSet("egress")) {
            throw new InvalidArgumentCombination("Specify --source-subnet for ingress requests only.");
        }

        if (isOptionSet("dest-subnet") && !isOptionSet("egress")) {
            throw new InvalidArgumentCombination("Specify --dest-subnet for egress requests only.");
        }

        // Prefix lists are accepted only together with --egress.
        if (isOptionSet("prefix-list") && !isOptionSet("egress")) {
            throw new InvalidArgumentCombination("Specify --prefix-list for egress requests only.");
        }

        // Cases of specifying a subnet or subnets as a source
        // -s|--cidr|--source-subnet|--dest-subnet
        final String[] prefixListIds = getOptionValues("prefix-list");
        // An empty array, not null, so the length sum below also works when no subnet option is
        // given.
        String[] sourceSubnet = new String[0];
        if (isOptionSet("cidr")) {
            // The -s|--cidr option works both for groups and VPCs.
            sourceSubnet = getOptionValues("cidr");
        } else if (isOptionSet("source-subnet")) {
            sourceSubnet = getOptionValues("source-subnet");
        } else if (isOptionSet("dest-subnet")) {
            sourceSubnet = getOptionValues("dest-subnet");
        } 
        
       if (prefixListIds.length + sourceGroupUser.length + sourceGroup.length + sourceSubnet.length == 0) {
            // If neither source groups nor source subnets nor destination prefix list IDs were specified, the default is 0.0.0.0/0.
            sourceSubnet = new String[]{"0.0.0.0/0"};
        }

        // Make sure that they have not specified a source group and a subnet.
        final boolean cidrSource = sourceSubnet.length > 0;
        final boolean groupSource = (sourceGroupUser.length + sourceGroup.length > 0);
        if (cidrSource && groupSource) {
            throw new InvalidArgumentCombination("Specify either source groups or source CIDRs, not both.");
        }

        // The defaults are every tcp/udp port and the icmp wildcard for both type and code.
        int[] range = {0, 65535};
        int[] icmpTypeCode = {-1, -1}; /* default to all types and codes */

        boolean egress = false;

        // Determine whether they have specified a security group ID or a group name
        if (isSecurityGroupId(groupNameOrId)) {
            groupId = groupNameOrId;
            isVpc = isVpcSecurityGroupId(jec2, groupId);
        } else {
            group = groupNameOrId;
        }
        // Exactly one of name and ID is set, whichever form GROUP took.
        grp = new SecurityGroupDescription(group, "", "", groupId);

        if (isOptionSet("egress")) {
            egress = true;
        }

        // Process protocol option(s)
        String protocol;
        // Protocol defaulting applies only to non-VPC groups; a VPC group always reaches
        // assertOptionSet and must name its protocol. "all-protocols" is matched below together
        // with "all" and "-1".
        if (cidrSource && !isOptionSet("protocol") && !isVpc) {
            /*
             * For non-VPC security groups the protocol is optional when a source
             * subnet is specified; it then defaults to tcp.
             */
            protocol = "tcp";
        } else if (groupSource && !isOptionSet("protocol") && !isVpc) {
            // With a source group and no protocol, tcp, udp and icmp are all used.
            protocol = "all-protocols";
        } else {
            assertOptionSet("protocol");
            protocol = getOptionValue("protocol");
            if (protocol != null) {
                protocol = protocol.toLowerCase();
            }
        }

        // If the protocol is a numeric value, verify that it is in range
        try {
            // Numeric protocols must lie in -1..255: "6" passes and "256" is rejected. Names such
            // as "tcp" fail parsing and are kept as they are.
            final int protocolNum = Integer.parseInt(protocol);
            if (protocolNum < -1  || protocolNum > 255) {
                throw new InvalidArgument("protocol", protocol);
            }
        } catch (final NumberFormatException e) {
            // not numeric; protocol names are taken as they are
        }

        // Process icmp-type-code option
        if (isOptionSet("icmp-type-code")) {
            icmpTypeCode = parseIcmp(getOptionValue("icmp-type-code"));
        }

        // Process port-range option
        if (isOptionSet("port-range")) {
            // "-1" gives the full range 0-65535, the same as the default. Any other value goes to
            // parseRange, for example "22" or "1000-2000".
            if ("-1".equals(getOptionValue("port-range"))) {
                range = new int[]{0, 65535};
            } else {
                range = parseRange( getOptionValue("port-range") );
            }
        }

        SecurityGroupDescription.IpPermission perm;

        if ( protocol.equals("all-protocols") || protocol.equals("all") || protocol.equals("-1")) {

            // Handle case of protocol = 'all' *or* no protocol but source SG group.
            // For VPC security groups, we literally do create a perm with protocol=-1.
            // For Non-VPC security groups, we will create a group of perms.

            if (isVpc) {
                // A VPC all-traffic rule is a single protocol -1 rule with no ports and no
                // type/code.
                assertOptionNotSet("port-range");
                assertOptionNotSet("icmp-type-code");
            }

            // Create special variables of quantity 1 or 3 for tcp, udp and icmp
            SecurityGroupDescription.IpPermission allPerm = null;
            SecurityGroupDescription.IpPermission tcpPerm = null;
            SecurityGroupDescription.IpPermission udpPerm = null;
            SecurityGroupDescription.IpPermission icmpPerm = null;

            if (isVpc) {
                
                // Null from/to because protocol -1 covers every port.
                allPerm = grp.addPermission("-1", null, null, egress);

                // Create a single 'all' perm that matches either subnets or groups.
                if (cidrSource) {
                    for (int i = 0; i < sourceSubnet.length; i++) {
                        allPerm.addIpRange(sourceSubnet[i]);
                        allPerm.egress = egress;
                    }
                } else if (groupSource) {
                    addSourceGroupsForMeOnly(allPerm, groupId, sourceGroup );
                }

                // add prefix list if not null
                if (prefixListIds != null && prefixListIds.length > 0) {
                    allPerm.addPrefixLists(prefixListIds);
                }
            } else {
                // Create 3 separate perms for tcp, udp and icmp.
                if (!groupSource) {
                    // Without a source group, both ports and type/code must be given.
                    assertOptionSet("port-range");
                    assertOptionSet("icmp-type-code");
                } else {
                    // With a source group, the non-VPC all-protocols rule opens everything, so
                    // ports, type/code and an explicit protocol are rejected. An explicit "all" or
                    // "-1" with a source group therefore fails on the protocol check.
                    assertOptionNotSet("port-range");
                    assertOptionNotSet("icmp-type-code");
                    assertOptionNotSet("protocol");
                    range = new int[]{0, 65535};
                    icmpTypeCode = new int[]{-1, -1};
                }

                // Create tcp, udp and icmp perms
                tcpPerm = grp.addPermission("tcp", range[0], range[1], egress);
                udpPerm = grp.addPermission("udp", range[0], range[1], egress);
                icmpPerm = grp.addPermission("icmp", icmpTypeCode[0], icmpTypeCode[1], egress);

                // add source subnets or groups to each perm
                if (cidrSource) {
                    for (int i = 0; i < sourceSubnet.length; i++) {
                        tcpPerm.addIpRange(sourceSubnet[i]);
                        udpPerm.addIpRange(sourceSubnet[i]);
                        icmpPerm.addIpRange(sourceSubnet[i]);
                    }
                } else if (groupSource) {
                    // Unlike the specific-protocol path, at least one group user is required here;
                    // with none, addSourceGroups throws MissingArgument.
                    addSourceGroups(tcpPerm, sourceGroupUser, sourceGroup);
                    addSourceGroups(udpPerm, sourceGroupUser, sourceGroup);
                    addSourceGroups(icmpPerm, sourceGroupUser, sourceGroup);
                }
            }

        } else {
            // Handle case of specific protocol

            if ("icmp".equals(protocol) || "1".equals(protocol)) {

                // Handle case of protocol icmp
                assertOptionSet("icmp-type-code");
                assertOptionNotSet("port-range");

                // Create one icmp perm;
                range = icmpTypeCode; // icmp type and code are stored as port-range
                perm = grp.addPermission( protocol, range[0], range[1], egress );

            } else if ("tcp".equals(protocol) || "udp".equals(protocol) || "6".equals(protocol) || "17".equals(protocol)) {

                // Handle case of protocol tcp or udp

                assertOptionSet("port-range");
                assertOptionNotSet("icmp-type-code");

                // Create one tcp or udp perm.
                perm = grp.addPermission( protocol, range[0], range[1] , egress);

            } else {
                // Any other protocol takes neither ports nor type/code and is allowed only for VPC
                // groups.
                assertOptionNotSet("port-range");
                assertOptionNotSet("icmp-type-code");
        
                // Any other protocol gets a single perm without ports or type/code.

                if (!isVpc) {
                    // Non-VPC security groups only support tcp, udp and icmp.
                    throw new InvalidArgumentCombination( "Non-VPC security groups support tcp, udp and icmp protocols only.  Refer to a VPC security group by ID only." );
                }

                perm = grp.addPermission(protocol, null, null, egress);
                
            }


            // Add source groups or subnet to the permission
            if (cidrSource) {
                for (int i = 0; i < sourceSubnet.length; i++) {
                    perm.addIpRange(sourceSubnet[i]);
                }
            } else if (groupSource) {

                // Without a source group user, the source groups are stored with a
                // null user.
                if (sourceGroupUser == null || sourceGroupUser.length == 0) {
                    addSourceGroupsForMeOnly( perm, groupId, sourceGroup );
                } else {
                    addSourceGroups(perm, sourceGroupUser, sourceGroup);
                }
            }

            if (prefixListIds != null && prefixListIds.length > 0) {
                perm.addPrefixLists(prefixListIds);
            }
        }

        return grp;
    }

    /**
     * Parse the specified option and return the icmp type and code as a pair, or fail trying
     * @return 2-element array of ints representing [type, code]
     */
    public static int[] parseIcmp(final String option) {
        // The option is expected as TYPE:CODE
        final String[] parts = option.split(":");
        if (parts.length != 2) {
            throw new InvalidArgument("t", option);
        }

        int type, code;
        try {
            type = Integer.parseInt(parts[0]);
            code = Integer.parseInt(parts[1]);
        } catch (final NumberFormatException e) {
            throw new InvalidArgument("t", option);
        }

        return new int[]{type, code};
    }

    /**
     * IDs and names are told apart only by the "sg-" prefix; null counts as a name.
     */
    public static boolean isSecurityGroupId(final String id) {
        if (id != null && id.startsWith("sg-")) {
            return true;
        }
        return false;
    }

    /**
     * Makes a describe call for this one ID. Any result count other than exactly one is an invalid
     * ID; the group is VPC exactly when its vpcId is non-null.
     */
    public static boolean isVpcSecurityGroupId(final Jec2 jec2, final String id) throws Exception {
        final List<String> idList = new ArrayList<String>();
        idList.add(id);
        final RequestResultPair<List<SecurityGroupDescription>> rsp =
            jec2.describeSecurityGroups(new ArrayList(), idList, new ArrayList());
        final List<SecurityGroupDescription> grpList = rsp.getResponse();
        if (grpList.size() != 1) {
            throw new InvalidArgument("security group ID", id);
        }
        final SecurityGroupDescription grpDesc = grpList.listIterator().next();
        if (grpDesc.vpcId != null) {
            return true;
        }
        return false;
    }

    /**
     * Takes either one user for every group or exactly one user per group, matched by index: -o a
     * -o b -u 111 gives both groups user 111. Any other count throws MissingArgument. The checks
     * run inside the loop, so users given without any group pass unchecked.
     */
    private void addSourceGroups(
            final SecurityGroupDescription.IpPermission perm,
            final String[] sourceGroupUser,
            final String[] sourceGroup) {
        for (int i = 0; i < sourceGroup.length; i++) {
            String user;

            // Handle either one user for all groups, or one user per group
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

            // A value with the "sg-" prefix is passed as a group ID, anything else as a group
            // name.
            if (isSecurityGroupId(sourceGroup[i])) {
                perm.addUserGroupPair(user, sourceGroup[i], null);
            } else {
                perm.addUserGroupPair(user, null, sourceGroup[i]);
            }
        }
    }

    // Add sourceGroups to the existing perm with a null user for each of them.
    private void addSourceGroupsForMeOnly(
        final SecurityGroupDescription.IpPermission perm,
        final String groupId,
        final String[] sourceGroup) {
        // Same split into IDs and names as in addSourceGroups, but with no user for every pair.
        for (int i = 0; i < sourceGroup.length; i++) {
            if (isSecurityGroupId(sourceGroup[i])) {
                perm.addUserGroupPair(null, sourceGroup[i], null);
            } else {
                perm.addUserGroupPair(null, null, sourceGroup[i]);
            }
        }
    }

    public void printAuthDescription() {
        super.printDescription();
        System.out.println("     Grant selected permissions to a specified group.");
        System.out.println("     The GROUP parameter is name or ID of the group to grant this permission to.");
        System.out.println("     Note that VPC security groups for non-default VPCs must be specified by ID.");
    }

    public void printAuthOptions() {
        super.printOptions( true );
        printOption( "egress" );
        printOption( "protocol" );
        printOption( "port-range" );
        printOption( "icmp-type-code" );
        printOption( "source-or-dest-group" );
        printOption( "source-or-dest-group-user" );
        printOption( "cidr" );
        printOption( "source-subnet" );
        printOption( "dest-subnet" );
        printOption( "prefix-list" );
    }

    public void printRevDescription() {
        super.printDescription();
        System.out.println("     Revoke selected permissions from a specified group.");
        System.out.println("     The GROUP parameter is name or ID of the group to revoke this permission from.");
        System.out.println("     Note that VPC security groups for non-default VPCs must be specified by ID.");
    }

    public void printRevOptions() {
        super.printOptions( true );
        printOption( "egress" );
        printOption( "protocol" );
        printOption( "port-range" );
        printOption( "icmp-type-code" );
        printOption( "source-or-dest-group" );
        printOption( "source-or-dest-group-user" );
        printOption( "cidr" );
        printOption( "source-subnet" );
        printOption( "dest-subnet" );
    }
}
