/*
 * Tags one or more resources from the command line. Resource IDs come in as non-option arguments
 * and tags as --tag values, and invokeOnline sends them together in a single createTags call. No
 * service reply is printed: the output is rebuilt from the user's own input, one line per
 * resource-and-tag pair. Each line carries a resource type inferred from the ID's prefix through
 * the static pattern map, which the static block fills once and later code only reads.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.TagDescription;
import com.amazon.aes.webservices.client.TagType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line implementation of CreateTags operation.
 */
public class CreateTags extends BaseCmd {
  /**
   * Each pattern allows leading whitespace and, apart from the reserved-instances form, accepts
   * anything after its prefix.
   */
  private static final Pattern CUSTOMER_GATEWAY_ID_PATTERN = Pattern.compile("^\\s*cgw-.*");

  private static final Pattern DHCP_OPTIONS_ID_PATTERN = Pattern.compile("^\\s*dopt-.*");

  private static final Pattern INTERNET_GATEWAY_ID_PATTERN = Pattern.compile("^\\s*igw-.*");

  private static final Pattern IMAGE_ID_PATTERN = Pattern.compile("^\\s*a[mkr]i-.*");

  private static final Pattern INSTANCE_ID_PATTERN = Pattern.compile("^\\s*i-.*");

  private static final Pattern LICENSE_ID_PATTERN = Pattern.compile("^\\s*lic-.*");

  private static final Pattern NIC_ID_PATTERN = Pattern.compile("^\\s*eni-.*");

  private static final Pattern NETWORK_ACL_ID_PATTERN = Pattern.compile("^\\s*acl-.*");

  /**
   * Reserved-instances IDs have no letter prefix. They must be a whole lowercase-hex UUID in
   * 8-4-4-4-12 groups, with optional whitespace on either side.
   */
  private static final Pattern RESERVED_INSTANCES_ID_PATTERN =
      Pattern.compile("^\\s*[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}\\s*$");

  private static final Pattern ROUTE_TABLE_ID_PATTERN = Pattern.compile("^\\s*rtb-.*");

  private static final Pattern SG_ID_PATTERN = Pattern.compile("^\\s*sg-.*");

  private static final Pattern SNAPSHOT_ID_PATTERN = Pattern.compile("^\\s*snap-.*");

  private static final Pattern SPOT_INSTANCE_REQUEST_ID_PATTERN =
      Pattern.compile("^\\s*sir-.*");

  private static final Pattern SUBNET_ID_PATTERN = Pattern.compile("^\\s*subnet-.*");

  private static final Pattern VOLUME_ID_PATTERN = Pattern.compile("^\\s*vol-.*");

  private static final Pattern VPC_ID_PATTERN = Pattern.compile("^\\s*vpc-.*");

  private static final Pattern VPC_PEERING_CONNECTION_ID_PATTERN = Pattern.compile("^\\s*pcx-.*");

  private static final Pattern VPN_CONNECTION_ID_PATTERN = Pattern.compile("^\\s*vpn-.*");

  private static final Pattern VPN_GATEWAY_ID_PATTERN = Pattern.compile("^\\s*vgw-.*");

  /**
   * Keys are the resource-type names that appear in the output. No ID can match two patterns,
   * because the prefixes all differ and the UUID form needs eight hex digits before its first
   * dash. The HashMap's unspecified iteration order therefore never changes which key is found.
   */
  private static Map<String, Pattern> resourcePatternMap = new HashMap<String, Pattern>();
  static {
    resourcePatternMap.put("customer-gateway", CUSTOMER_GATEWAY_ID_PATTERN);
    resourcePatternMap.put("dhcp-options", DHCP_OPTIONS_ID_PATTERN);
    resourcePatternMap.put("internet-gateway", INTERNET_GATEWAY_ID_PATTERN);
    resourcePatternMap.put("image", IMAGE_ID_PATTERN);
    resourcePatternMap.put("instance", INSTANCE_ID_PATTERN);
    resourcePatternMap.put("license", LICENSE_ID_PATTERN);
    resourcePatternMap.put("network-interface", NIC_ID_PATTERN);
    resourcePatternMap.put("network-acl", NETWORK_ACL_ID_PATTERN);
    resourcePatternMap.put("reserved-instances", RESERVED_INSTANCES_ID_PATTERN);
    resourcePatternMap.put("route-table", ROUTE_TABLE_ID_PATTERN);
    resourcePatternMap.put("security-group", SG_ID_PATTERN);
    resourcePatternMap.put("snapshot", SNAPSHOT_ID_PATTERN);
    resourcePatternMap.put("spot-instance-request", SPOT_INSTANCE_REQUEST_ID_PATTERN);
    resourcePatternMap.put("subnet", SUBNET_ID_PATTERN);
    resourcePatternMap.put("volume", VOLUME_ID_PATTERN);
    resourcePatternMap.put("vpc", VPC_ID_PATTERN);
    resourcePatternMap.put("vpc-peering-connection", VPC_PEERING_CONNECTION_ID_PATTERN);
    resourcePatternMap.put("vpn-connection", VPN_CONNECTION_ID_PATTERN);
    resourcePatternMap.put("vpn-gateway", VPN_GATEWAY_ID_PATTERN);
  }

  public CreateTags(String[] args) {
    super("ec2addtag", new String[] {"ec2-create-tags", "ec2tag"});
    init(getOptions());
    parseOpts(args);
  }

  private Options getOptions() {
    Options o = new Options();

    // OptionBuilder keeps its settings in static state until create is called, so these calls must
    // stay together, ahead of create.
    OptionBuilder.withLongOpt("tag");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("TAG");
    OptionBuilder.withDescription("Tag in the form of key[=value].");
    o.addOption(OptionBuilder.create("t"));

    return o;
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out
        .println("     Adds a set of tags to a set of resources. To update a tag's key or value, you also use CreateTags.");
    System.out.println("\t The new values overwrite the old values. ");
  }

  @Override
  protected String getOptionString() {
    return "RESOURCE_ID [RESOURCE_ID ...] --tag KEY[=VALUE] [--tag KEY[=VALUE] ...]";
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("tag");
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    List<String> resourceIds = Arrays.asList(getNonOptions());
    List<TagType> tags = getTags();

    // At least one resource ID and the tag option are required before the service is contacted.
    assertNonOptionSet("RESOURCE_ID");
    assertOptionSet("tag");

    // The call's result is not inspected, and once it returns, true is returned.
    jec2.createTags(resourceIds, tags);

    // Printing follows the service call, so if createTags throws, no tags are printed.
    printTagsFromUserInput(out, resourceIds, tags);
    return true;
  }

  /**
   * For each resource ID, finds a pattern-map entry whose pattern matches the whole ID and uses
   * its key as the type, then prints one TagDescription per tag. Example: IDs "vol-1" and "i-2"
   * with tags "env" and "team" give four lines, typed "volume" and "instance".
   */
  private void printTagsFromUserInput(Outputter out, List<String> resourceIds, List<TagType> tags) {
    // Construct a TagDescription object from the user input and print.
    for (String resourceId : resourceIds) {
      // Use the regexp to extract the type of resource.
      String resourceType = "";
      // An ID that matches no pattern is still printed, with the type left as set just above.
      for (Map.Entry<String, Pattern> entry : resourcePatternMap.entrySet()) {
        Matcher m = entry.getValue().matcher(resourceId);
        if (m != null) {
          // matches() must cover the whole ID, which each pattern allows through its trailing .*
          // or, for reserved instances, its trailing \\s*$.
          if (m.matches()) {
            resourceType = entry.getKey();
            break;
          }
        }
      }
      for (TagType tag : tags) {
        out.outputTag(System.out,
            new TagDescription(resourceId, resourceType, tag.getKey(), tag.getValue()));
      }
    }
  }

  /**
   * Building the command parses the arguments, and invoke then runs it.
   */
  public static void main(String[] args) {
    new CreateTags(args).invoke();
  }
}
