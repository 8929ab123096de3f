/*
 * Implements ec2-import-volume on top of the shared conversion-task command. getOptions adds the
 * availability-zone and volume-size options to the inherited ones, and validateParameters also
 * requires the zone. invokeOnline validates, builds the signed manifest URL, starts the import
 * with the image length, prints the task, and then uploads unless told not to. Verification and
 * internal failures print an ERROR line and return false rather than propagating.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.vmconversion.InternalException;
import com.amazon.aes.webservices.client.vmconversion.VerificationException;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ImportVolume extends CreateConversionTask {
  public static final String TASK_TYPE = "ImportVolume";

  public static final String [] AVAILABILITYZONE_DESC =
    { "Specifies the availability zone for the imported disk-image. Run the",
      "'ec2-describe-availability-zones' command for a list of values, and",
      "see the latest Developer's Guide for their meanings. [REQUIRED]" };
  public static final String [] VOLUME_DASH_SIZE_DESC =
    { "The size of the EBS volume, in GiB (2^30 bytes), that will hold the",
      "converted image. If this option is omitted, the required volume size",
      "will be computed from the image file." };

  public ImportVolume(String [] args) {
    super("ec2ivol", new String [] { "ec2iv", "ec2-import-volume" });
    init(getOptions());
    parseOpts(args);
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("format");
    printOption("volume-size");
    printOption("availability-zone");
    printOption("bucket");
    printOption("owner-akid");
    printOption("owner-sak");
    printOption("prefix");
    printOption("manifest-url");
    printOption("description");
    printOption("expires");
    printOption("ignore-region-affinity");
    printOption("user-threads");
    printOption("dry-run");
    printOption("dont-verify-format");
    printOption("no-upload");
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Create a new import volume task using meta-data from the given disk");
    System.out.println("     image. The volume size for the imported disk-image will be calculated");
    System.out.println("     automatically, unless specified.");
  }

  @Override
  protected void validateParameters() throws GeneralError, VerificationException {
    super.validateParameters();
    // The zone is checked only after the parent's checks pass, and its value is kept in the
    // inherited az field for the importVolume call.
    assertOptionSet("availability-zone");
    az = getOptionValue("availability-zone");
  }

  @Override
  protected Options getOptions() {
    // Starts from the parent's option set, so the shared conversion options stay available
    // alongside the zone and size added here.
    Options options = super.getOptions();
    OptionBuilder ob;
    ob = OptionBuilder.withLongOpt("availability-zone");
    // hasArg lets the option take exactly one value.
    ob = OptionBuilder.hasArg();
    ob = OptionBuilder.withArgName("ZONE");
    ob = OptionBuilder.withDescription(joinDescription(AVAILABILITYZONE_DESC));
    options.addOption(OptionBuilder.create("z"));
    ob = OptionBuilder.withLongOpt("volume-size");
    ob = OptionBuilder.hasArg();
    ob = OptionBuilder.withArgName("SIZE");
    ob = OptionBuilder.withDescription(joinDescription(VOLUME_DASH_SIZE_DESC));
    options.addOption(OptionBuilder.create("s"));
    return options;
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    try {
      validateParameters();
      // A dry run reports success after validation alone, before any manifest URL is signed or
      // request sent, so no task is created.
      if (dryRun) {
        return true;
      }
      createSignedManifestUrl();
      // The size sent with the request is the length reported by the inherited image field, while
      // volumeSize is passed separately.
      long diskImageSize = image.length();
      task = jec2.importVolume(az, description, diskImageFormat,
          signedManifestUrl, diskImageSize, volumeSize);
      out.output(System.out, this.task, this.task.getImportVolumeConversionTask(), false);
      // With no-upload the created task has already been printed, and invokeUpload is skipped.
      if (noUpload) {
        return true;
      }
      return invokeUpload(jec2);
    }
    catch (VerificationException e) {
      System.err.println("ERROR: " + e.getMessage());
      return false;
    }
    catch (InternalException e) {
      System.err.println("ERROR: " + e.getMessage());
      return false;
    }
  }

  public static void main(String [] args) {
    new ImportVolume(args).invoke();
  }
}
