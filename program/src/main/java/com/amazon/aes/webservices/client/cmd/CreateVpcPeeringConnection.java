/*
 * Requests a peering connection between two VPCs named by --vpc and --peer-vpc, with an optional
 * --peer-owner-id for the peer's owner. The constructor registers the three options and parses the
 * arguments. invokeOnline checks the two required options, makes one createVpcPeeringConnection
 * call, and prints the returned connection followed by the request id. The help text for each
 * option is built from the description arrays through joinDescription.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line implementation of CreateVPCPeeringConnection operation.
 */
public class CreateVpcPeeringConnection extends BaseCmd {

  /**
   * Each element of these arrays is passed to joinDescription to form a single option description.
   */
  public static String[] VPC_DESC = {
      "The ID of your VPC which you are creating a VPC Peering Connection with."
    };

  public static String[] PEER_VPC_DESC = {
      "The ID of the Peer VPC which you are creating a VPC Peering Connection with.",
      "If the VPC belongs to an account other than yours, you must also specify the Peer Owner ID (-o | --peer-owner-id)."
    };

  public static String[] PEER_OWNER_ID_DESC = {
      "The account ID of the owner of the Peer VPC you are peering with." +
          "Defaults to your account ID."
    };

  public CreateVpcPeeringConnection(final String[] args) {
    super("ec2addpcx", "ec2-create-vpc-peering-connection");
    init(getOptions());
    parseOpts(args);
  }

  /**
   * OptionBuilder holds its settings in static state that create() consumes and resets. Each
   * option's calls must therefore finish with create before the next option starts.
   */
  protected Options getOptions() {
    Options o = new Options();

    OptionBuilder.withLongOpt("vpc");
    OptionBuilder.hasArg();
    OptionBuilder.withArgName("VPC");
    OptionBuilder.withDescription(joinDescription(VPC_DESC));
    o.addOption(OptionBuilder.create("c"));

    OptionBuilder.withLongOpt("peer-vpc");
    OptionBuilder.hasArg();
    // Both --vpc and --peer-vpc show VPC as their argument name in help.
    OptionBuilder.withArgName("VPC");
    OptionBuilder.withDescription(joinDescription(PEER_VPC_DESC));
    o.addOption(OptionBuilder.create("p"));

    OptionBuilder.withLongOpt("peer-owner-id");
    OptionBuilder.hasArg();
    OptionBuilder.withArgName("PEER_OWNER_ID");
    OptionBuilder.withDescription(joinDescription(PEER_OWNER_ID_DESC));
    o.addOption(OptionBuilder.create("o"));

    return o;
  }

  @Override
  protected String getOptionString() {
    return "-c VPC -p VPC [-o PEER_OWNER_ID]";
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Creates a new VPC Peering Connection between two VPCs.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    super.printOption("vpc");
    super.printOption("peer-vpc");
    super.printOption("peer-owner-id");
  }

  @Override
  protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
    // Only the two VPC IDs are required. The peer owner ID is passed on exactly as read.
    assertOptionSet("vpc");
    assertOptionSet("peer-vpc");

    warnIfTooManyNonOptions();
    RequestResultPair<VpcPeeringConnection> result = jec2.createVpcPeeringConnection(getOptionValue("vpc"),
        getOptionValue("peer-vpc"), getOptionValue("peer-owner-id"));
    // The response is the AWS SDK VpcPeeringConnection model, so it goes through
    // outputVpcPeeringConnection rather than the generic output method.
    out.outputVpcPeeringConnection(System.out, result.getResponse());
    out.printRequestId(System.out, result);

    return true;
  }

  public static void main(final String[] args) {
    new CreateVpcPeeringConnection(args).invoke();
  }
}
