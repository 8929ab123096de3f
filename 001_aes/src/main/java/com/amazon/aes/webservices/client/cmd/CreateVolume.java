/*
 * Runs the volume-creation command. The constructor registers the size, snapshot, zone, type,
 * IOPS, encryption and KMS key options and then parses the arguments. invokeOnline later checks
 * those options, converts each value to the type the client takes, and sends one createVolume
 * request through the supplied Jec2 client. printDescription and printOptions build the help text
 * and list options by their long names, so those names must stay in step with getOptions.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VolumeDescription;

import org.apache.commons.cli.Options;

/**
 * Command line implementation of CreateVolume operation.
 */
public class CreateVolume extends BaseCmd {
  private static final String AVAILABILITY_ZONE_DESC =
      "The zone in which the volume should be created.";

  private static final String SNAPSHOT_DESC =
      "The snapshot on which the volume should be based.";

  private static final String VOLUME_SIZE_DESC =
      "The size of the volume, in GiB (2^30 octets), to be created.";

  private static final String VOLUME_TYPE_DESC =
      "The type of volume to be used. Valid values are gp2, io1 and standard. Defaults to standard.";

  private static final String IOPS_DESC =
      "The requested number of I/O operations per second that the volume can support.";

  private static final String ENCRYPTED_DESC =
      "Indicates that the volume should be encrypted.";

  private static final String KMS_KEY_ID_DESC =
      "The full ARN of the AWS Key Management Service (KMS) Customer Master " +
      "Key (CMK) to use when creating the encrypted volume. " +
      "This parameter is only required if you want to use a non-default " +
      "CMK; if this parameter is not specified, the default CMK is used. " +
      "The ARN contains the arn:aws:kms namespace, followed by the region " +
      "of the CMK, the AWS account ID of the CMK owner, the key namespace, " +
      "and then the CMK ID. For example, arn:aws:kms:us-east-1:012345678910:key" +
      "/abcd1234-a123-456a-a12b-a123b4cd56ef.";

  private static final String AVAILABILITY_ZONE_ARG = "ZONE";

  private static final String SNAPSHOT_ARG = "SNAPSHOT";

  private static final String VOLUME_SIZE_ARG = "SIZE";

  private static final String VOLUME_TYPE_ARG = "TYPE";

  private static final String IOPS_ARG = "IOPS";

  private static final String KMS_KEY_ID_ARG = "KMS_KEY_ID";
  
  /**
   * init receives the option set before parseOpts runs, so the parser already knows every option
   * it has to recognise.
   */
  public CreateVolume(String[] args) {
    super("ec2addvol", "ec2-create-volume");
    init(getOptions());
    parseOpts(args);
  }

  private Options getOptions() {
    Options result = new Options();
    // Only -s, -z, -t, -i and -k have short forms. The snapshot and encrypted options are passed a
    // null short name, so they can only be given by their long names.
    result.addOption(createOptionWithArgs("s", "size", VOLUME_SIZE_DESC, VOLUME_SIZE_ARG));
    result.addOption(createOptionWithArgs(null, "snapshot", SNAPSHOT_DESC, SNAPSHOT_ARG));
    result.addOption(createOptionWithArgs("z", "availability-zone", AVAILABILITY_ZONE_DESC,
        AVAILABILITY_ZONE_ARG));
    result.addOption(createOptionWithArgs("t", "type", VOLUME_TYPE_DESC, VOLUME_TYPE_ARG));
    result.addOption(createOptionWithArgs("i", "iops", IOPS_DESC, IOPS_ARG));
    // Encrypted takes no argument, so only its presence is read later.
    result.addOption(createOption(null, "encrypted", ENCRYPTED_DESC));
    result.addOption(createOptionWithArgs("k", "kms-key-id", KMS_KEY_ID_DESC, KMS_KEY_ID_ARG));
    return result;
  }

  @Override
  protected String getOptionString() {
    return "(-s SIZE | --snapshot SNAPSHOT [-s SIZE]) [-t TYPE [-i IOPS]] [--encrypted [-k KMS_KEY_ID]] -z ZONE";
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Create a new volume.");
    System.out.println("     Create a volume, possibly based on a snapshot, of the indicated size in "
        + "the specified zone.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("size");
    printOption("snapshot");
    printOption("availability-zone");
    printOption("type");
    printOption("iops");
    printOption("encrypted");
    printOption("kms-key-id");
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    warnIfTooManyNonOptions();

    // If the volume is based on a snapshot, the size is optional.
    if (!isOptionSet("size") && !isOptionSet("snapshot"))
      throw new MissingAtLeastOneArgument(new String[] {"size", "snapshot"});

    // The zone is checked after the size-or-snapshot rule, so a call missing all three reports the
    // size/snapshot problem first.
    assertOptionSet("availability-zone");

    // Absent options become null before the client call. For example, "--snapshot snap-1 -z zone"
    // gives a null size, type and iops, and encrypted is false.
    String size = isOptionSet("size") ? getOptionValue("size") : null;
    String snapshotId = isOptionSet("snapshot") ? getOptionValue("snapshot") : null;
    String zone = getOptionValue("availability-zone");
    String type = isOptionSet("type") ? getOptionValue("type") : null;
    // Integer.parseInt throws NumberFormatException for a value such as "-i fast", which ends the
    // command before any request is sent.
    Integer iops = isOptionSet("iops") ? Integer.parseInt(getOptionValue("iops")) : null;
	// This is never null: it is false when the flag is absent.
	Boolean encrypted = isOptionSet("encrypted");
	String kmsKeyId = getOptionValue("kms-key-id");
	
    RequestResultPair<VolumeDescription> rsp = jec2.createVolume(size, snapshotId, zone, type,
      iops, encrypted, kmsKeyId);

    // A null response prints nothing and returns false. Otherwise the volume description is
    // printed, then the request id, and true is returned.
    if (rsp.getResponse() != null)
    {
      out.output(System.out, (VolumeDescription) rsp.getResponse());
      out.printRequestId(System.out, rsp);
      return true;
    }
    return false;
  }

  /**
   * Building the command parses the raw arguments, and invoke then runs it.
   */
  public static void main(String[] args) {
    new CreateVolume(args).invoke();
  }
}
