/*
 * Builds the command that buys reserved instances from an offering. The constructor registers four
 * options and parses the arguments, and invokeOnline then checks and converts them before making
 * one purchase call. The offering ID and instance count are mandatory, a limit price is optional,
 * and a currency code is accepted only together with a limit price. The count is parsed as an int
 * and the price as a Double, and text that will not parse becomes an InvalidArgument naming the
 * option. The reserved instances ID from the response is printed, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * CLI program to purchase reserved instances.
 */
public class PurchaseReservedInstancesOffering extends BaseCmd {

  /** The Constant PURCHASE_INSTANCE_COUNT_ARG. */
  private static final String PURCHASE_INSTANCE_COUNT_ARG = "INSTANCE-COUNT";

  /** The Constant PURCHASE_INSTANCE_COUNT. */
  private static final String PURCHASE_INSTANCE_COUNT = "instance-count";

  /** The Constant PURCHASE_OFFERING_ARG. */
  private static final String PURCHASE_OFFERING_ARG = "OFFERING";

  /** The Constant PURCHASE_OFFERING. */
  private static final String PURCHASE_OFFERING = "offering";

  /** The Constant LIMIT_PRICE. */
  private static final String LIMIT_PRICE = "limit-price";

  /** The Constant LIMIT_PRICE_ARG. */
  private static final String LIMIT_PRICE_ARG = "LIMIT-PRICE";

  /** The Constant CURRENCY_CODE. **/
  private static final String CURRENCY_CODE = "currency-code";

  /** The Constant CURRENCY_CODE_ARG. */
  private static final String CURRENCY_CODE_ARG = "CURRENCY-CODE";

  /** The Constant CURRENCY_CODE_DESC. **/
  @SuppressWarnings("unused")
  private static final String[] CURRENCY_CODE_DESC = { "Specify the 3 character CURRENCY-CODE that the LIMIT-PRICE is specified in.", "Can only be specified with LIMIT-PRICE.",
      "Defaults to USD if not specified." };

  /**
   * Instantiates a new PurchaseReservedInstancesOffering CLI program.
   * 
   * @param args
   *          the command line arguments
   */
  public PurchaseReservedInstancesOffering(String[] args) {
    // The option set is handed to init before parseOpts, so the arguments are parsed after this
    // command's options have been registered.
    super("ec2prio", "ec2-purchase-reserved-instances-offering");
    init(getOptions());
    parseOpts(args);
  }

  /**
   * Gets the available command line options.
   * 
   * @return the options
   */
  @SuppressWarnings("static-access")
  private Options getOptions() {
    // OptionBuilder keeps its settings in static state until create is called, so each run of
    // with/has calls must end in create before the next option begins. hasArgs lets an option take
    // any number of values.
    Options result = new Options();
    OptionBuilder.withLongOpt(PURCHASE_OFFERING);
    OptionBuilder.withDescription(joinDescription("Purchase reserved instance from the reserved instances offering specified " + PURCHASE_OFFERING_ARG + '.'));
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName(PURCHASE_OFFERING_ARG);
    result.addOption(OptionBuilder.create("o"));
    OptionBuilder.withLongOpt(PURCHASE_INSTANCE_COUNT);
    OptionBuilder.hasArgs();
    OptionBuilder.withDescription(joinDescription("Purchase the number of instances specified by " + PURCHASE_INSTANCE_COUNT_ARG
        + " from the reserved instances offering."));
    OptionBuilder.withArgName(PURCHASE_INSTANCE_COUNT_ARG);
    result.addOption(OptionBuilder.create("c"));
    OptionBuilder.withLongOpt(LIMIT_PRICE);
    OptionBuilder.hasArgs();
    OptionBuilder.withDescription(joinDescription("Set the maximum price that you are willing to pay, specified by " + LIMIT_PRICE_ARG + "."));
    OptionBuilder.withArgName(LIMIT_PRICE_ARG);
    result.addOption(OptionBuilder.create("l"));
    OptionBuilder.withLongOpt(CURRENCY_CODE);
    OptionBuilder.hasArgs();
    OptionBuilder.withDescription(joinDescription("Specify the 3 character " + CURRENCY_CODE_ARG + " that the " + LIMIT_PRICE_ARG + " is specified in. "
        + "Can only be specified with a " + LIMIT_PRICE_ARG + ". Defaults to USD."));
    OptionBuilder.withArgName(CURRENCY_CODE_ARG);
    // Passing null as the short name means currency-code can be given only in its long form,
    // --currency-code.
    result.addOption(OptionBuilder.create(null));
    return result;
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Purchase reserved instances from a reserved instances offering.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    super.printOption(PURCHASE_OFFERING);
    super.printOption(PURCHASE_INSTANCE_COUNT);
    super.printOption(LIMIT_PRICE);
    super.printOption(CURRENCY_CODE);
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // The currency rule is checked before any value is parsed, so --currency-code without
    // --limit-price fails even when every value is well formed.
    assertOptionSet(PURCHASE_OFFERING);
    assertOptionSet(PURCHASE_INSTANCE_COUNT);
    if (isOptionSet(CURRENCY_CODE)) {
      assertOptionSet(LIMIT_PRICE);
    }
    int instanceCount;
    // limitPrice stays null when no limit is given, and that null is what the purchase call
    // receives.
    Double limitPrice = null;
    try {
      // For example, "-c 3" yields 3, while "-c three" or "-c 2.5" throws NumberFormatException
      // and is reported as InvalidArgument for instance-count.
      instanceCount = Integer.parseInt(getOptionValue(PURCHASE_INSTANCE_COUNT));
    } catch (NumberFormatException e) {
      throw new InvalidArgument(PURCHASE_INSTANCE_COUNT, getOptionValue(PURCHASE_INSTANCE_COUNT));
    }
    if (isOptionSet(LIMIT_PRICE)) {
      try {
        // For example, "-l 12.50" becomes 12.5, and any text that Double.parseDouble rejects
        // becomes InvalidArgument for limit-price.
        limitPrice = Double.parseDouble(getOptionValue(LIMIT_PRICE));
      } catch (NumberFormatException e) {
        throw new InvalidArgument(LIMIT_PRICE, getOptionValue(LIMIT_PRICE));
      }
    }
    // The currency code is forwarded exactly as read; nothing here checks that it is three
    // characters long.
    RequestResultPair<String> rsp = jec2.purchaseReservedInstancesOffering(getOptionValue(PURCHASE_OFFERING), instanceCount, limitPrice, getOptionValue(CURRENCY_CODE));
    out.outputReservedInstancesId(System.out, rsp.getResponse());
    out.printRequestId(System.out, rsp);
    // Returns true whenever the purchase call returns without throwing.
    return true;
  }

  @Override
  protected String getOptionString() {
    // Produces the usage text "-c INSTANCE-COUNT -o OFFERING [-l LIMIT-PRICE]".
    return String.format("-c %s -o %s [-l %s]", PURCHASE_INSTANCE_COUNT_ARG, PURCHASE_OFFERING_ARG, LIMIT_PRICE_ARG);
  }

  public static void main(String[] args) {
    new PurchaseReservedInstancesOffering(args).invoke();
  }
}
