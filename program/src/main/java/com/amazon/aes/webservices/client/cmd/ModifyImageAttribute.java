/*
 * Implements ec2-modify-image-attribute. The constructor registers the launch-permission flag and
 * the add, remove and product-code options. invokeOnline takes the image ID, calls
 * assertOnlyOneOptionSet on launch-permission and product-code, and builds the attribute through
 * the inherited getImageAttribute. For launch permissions it also asks for the add or remove
 * operation. The change goes out in one Jec2.modifyImageAttribute call, whose Boolean result
 * decides whether the change is echoed and is also the command's return value.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImageAttribute;
import com.amazon.aes.webservices.client.ImageListAttribute;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyImageAttribute extends ImageAttributeBaseCmd {

  private static final String [] BLOCK_DEVICE_MAPPING_DESC = { "Set the block-device-mapping for the specified AMI to MAPPING." };
  private static final String    BLOCK_DEVICE_MAPPING_ARG  = "MAPPING";
  private static final String [] PROFILE_DESC              = { "Set the OS-profile associated with the specified AKI to PROFILE." };
  private static final String    PROFILE_ARG               = "PROFILE";
  private static final String [] RAMDISK_DESC              = { "Set the ramdisk associated with the specified AMI to RAMDISK-ID." };
  private static final String    RAMDISK_ARG               = "RAMDISK-ID";
  private static final String [] KERNEL_DESC               = { "Set the kernel associated with the specified AMI to KERNEL-ID." };
  private static final String    KERNEL_ARG                = "KERNEL-ID";
  private static final String [] PRODUCT_CODE_DESC         = { "Set the product code associated with the specified image to CODE." };
  private static final String    PRODUCT_CODE_ARG          = "CODE";
  private static final String [] REMOVE_DESC               = { "Remove a stated attribute, e.g launch permissions, from the ENTITY",
                                                              "specified. Valid ENTITY values are:",
                                                              "  AWS Account ID:  User ID to lose stated image attribute.",
                                                              "  all:             All users to lose the stated image attribute." };
  private static final String    REMOVE_ARG                = "ENTITY [--remove ENTITY...]";
  private static final String [] ADD_DESC                  = { "Add a stated attribute, e.g launch permissions, to the specified",
                                                               "ENTITY. Valid ENTITY values are:",
                                                               "  AWS Account ID:  User ID to receive stated image attribute.",
                                                               "  all:             All users to receive the stated image attribute." };
  private static final String    ADD_ARG                   = "ENTITY [--add ENTITY...]";
  private static final String [] LAUNCH_PERMISSION_DESC    = { "Used together with the --add or --remove flags to, respectively,",
                                                               "grant or revoke launch permissions on the specified image for the",
                                                               "specified ENTITY."};
  /**
   * Public list of the two attribute options handed to assertOnlyOneOptionSet; add and remove are
   * not in it, because they qualify launch-permission rather than compete with it.
   */
  public static final String []  MODIFY_ATTRIBUTE_ARGS     = { "launch-permission", "product-code" };

  public ModifyImageAttribute(final String [] args) {
    super("ec2mimatt", new String [] { "ec2-modify-image-attribute", "ec2matt" });
    init(getOptions());
    parseOpts(args);
  }

  private Options getOptions() {
    Options result = new Options();
    OptionBuilder ob;

    // No hasArg call is made for launch-permission, so it is a plain flag that takes no value of
    // its own.
    ob = OptionBuilder.withLongOpt("launch-permission");
    ob = OptionBuilder.withDescription(joinDescription(LAUNCH_PERMISSION_DESC));
    result.addOption(OptionBuilder.create("l"));

    ob = OptionBuilder.withLongOpt("add");
    // hasArgs lets add take several values, so one -a can carry more than one ENTITY, as ADD_ARG
    // shows; remove and product-code are built the same way.
    ob = OptionBuilder.hasArgs();
    ob = OptionBuilder.withDescription(joinDescription(ADD_DESC));
    ob = OptionBuilder.withArgName(ADD_ARG);
    result.addOption(OptionBuilder.create("a"));

    ob = OptionBuilder.withLongOpt("remove");
    ob = OptionBuilder.hasArgs();
    ob = OptionBuilder.withDescription(joinDescription(REMOVE_DESC));
    ob = OptionBuilder.withArgName(REMOVE_ARG);
    result.addOption(OptionBuilder.create("r"));

    ob = OptionBuilder.withLongOpt("product-code");
    ob = OptionBuilder.hasArgs();
    ob = OptionBuilder.withDescription(joinDescription(PRODUCT_CODE_DESC));
    ob = OptionBuilder.withArgName(PRODUCT_CODE_ARG);
    result.addOption(OptionBuilder.create("p"));

    return result;
  }

  @Override
  protected String getOptionString() {
    return null;
  }

  @Override
  protected List<String> getOptionStrings() {
    List<String> options = new ArrayList<String>();
    // The usage reads: the image ID, then either -l with -a or -r, or -p on its own, the same
    // split that invokeOnline checks.
    options.add("IMAGE (-l ( -a ENTITY | -r ENTITY ) | -p CODE )");
    return options;
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("launch-permission");
    printOption("add");
    printOption("remove");
    printOption("product-code");
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Modify an attribute on an Amazon Image. The IMAGE parameter is the ID of");
    System.out.println("     the Amazon Image for which to modify an attribute. An Amazon Image may be:");
    System.out.println("     \t- an Amazon Machine Image (AMI) or");
    System.out.println("     \t- an Amazon Kernel  Image (AKI) or");
    System.out.println("     \t- an Amazon Ramdisk Image (ARI).");
  }

  @Override
  protected boolean invokeOnline(final Jec2 jec2,
                                 final Outputter out) throws Exception {
    String imageId = getAmiId();
    // Runs before getImageAttribute and the service call, so a failure reported here stops the
    // command with no request sent.
    assertOnlyOneOptionSet(MODIFY_ATTRIBUTE_ARGS);

    ImageAttribute attribute = getImageAttribute(jec2);
    // Only launch permissions carry an add or remove operation. For other attributes, product
    // codes among them, this stays null and is passed as null.
    ImageListAttribute.ImageListAttributeOperationType operationType = null;
    // The operation type is looked up only for launch permissions, so -a or -r given together with
    // -p never reach getAttributeListOperationType.
    if (attribute.type == ImageAttribute.ImageAttributeType.launchPermission) {
      operationType = getAttributeListOperationType();
    }
    // The image ID, the built attribute and the possibly null operation type go out in one call,
    // and the Boolean response drives both the echo and the return value.
    RequestResultPair<Boolean> rsp = jec2.modifyImageAttribute(imageId, attribute, operationType);
    // The change is echoed only when the service reports success, but the request ID is printed
    // either way, so a failed call can still be traced.
    if (rsp.getResponse()) {
      out.output(System.out, imageId, attribute, operationType);
    }
    out.printRequestId(System.out, rsp);
    // A false response makes invokeOnline return false even though no exception was thrown.
    return rsp.getResponse();
  }

  public static void main(final String [] args) {
    new ModifyImageAttribute(args).invoke();
  }
}
