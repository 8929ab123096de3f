/*
 * Creates a VPC from a CIDR block given as the first non-option argument, with an optional
 * --tenancy value that must convert to a Tenancy. invokeOnline validates first, which also sets
 * the tenancy field. It then reads the CIDR, sends createVpc, and prints the new VPC followed by
 * the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.Tenancy;
import com.amazon.aes.webservices.client.VpcDescription;

import org.apache.commons.cli.Options;

/**
 * Command line implementation of CreateVpc operation.
 */
public class CreateVpc extends BaseCmd {
  /**
   * Set in invokeOnline only after validation has passed.
   */
  private String cidr;
  /**
   * Stays null when --tenancy is absent, and that null is passed straight to createVpc.
   */
  private Tenancy tenancy;

  private static final String[] TENANCY_DESC = {
      "Specifies the tenancy of the instances in the VPC, which can be default ",
      "or dedicated.",
      " - default: Tenancy is not restricted.",
      " - dedicated: The instance will run on single-tenant hardware,",
      "   additional charges will apply."
    };
    
  public CreateVpc(final String[] args) {
    super("ec2addvpc", "ec2-create-vpc");
    init(getOptions());
    parseOpts(args);
  }

  @Override
  protected String getOptionString() {
    return "CIDR";
  }

  private Options getOptions() {
    Options result = new Options();

    result.addOption(createOptionWithArgs(null, "tenancy", TENANCY_DESC, "TENANCY"));

    return result;
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("tenancy");
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Creates a VPC with the CIDR block you specify. The CIDR parameter is a");
    System.out.println("     valid CIDR block, e.g. 10.0.2.0/24.");
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    validateParameters();
    // Index 0 is present because validateParameters has already required a CIDR argument. Any
    // further arguments only reach the too-many-arguments warning.
    cidr = getNonOptions()[0];
    RequestResultPair<VpcDescription> rsp = jec2.createVpc(cidr, tenancy);
    out.output(System.out, rsp.getResponse());
    out.printRequestId(System.out, rsp);
    return true;
  }

  protected void validateParameters() {
    assertNonOptionSet("CIDR");
    if (isOptionSet("tenancy")) {
      String value = getOptionValue("tenancy");
      tenancy = Tenancy.toTenancy(value);
      // A null result from toTenancy is reported as an invalid tenancy argument, carrying the raw
      // value the user gave.
      if (null == tenancy) {
        throw new InvalidArgument("tenancy", value);
      }
    }
    warnIfTooManyNonOptions();
  }

  @Override
  protected void parseOpts(final String[] args) {
    super.parseOpts(args);
  }

  public static void main(String[] args) {
    new CreateVpc(args).invoke();
  }
}
