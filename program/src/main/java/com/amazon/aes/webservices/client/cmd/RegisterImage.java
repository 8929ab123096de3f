/*
 * Registers a machine image from a manifest location (the first positional argument), from block
 * device mappings, or from both. invokeOnline stores the manifest in the imageLocation field and
 * validates it, then builds the mapping list: each -b value is parsed, and a --snapshot adds an
 * EBS mapping for the root device, which defaults to /dev/sda1. A snapshot may not be combined
 * with a -b mapping for that same root device, and at least a manifest or one mapping must remain.
 * Name, kernel, ramdisk, architecture, virtualization type and SR-IOV values are passed through
 * unchanged. The new image ID is printed, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.EbsSnapshotDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

/**
 * CLI program to register an Amazon Machine Image (AMI).
 * 
 */
public class RegisterImage extends BaseCmd {
  /** The snapshot desc. */
  private static final String[] SNAPSHOT_DESC = { "The ID of the Amazon EBS snapshot to be used as the root device." };

  /** The name desc. */
  private static final String[] NAME_DESC = { "The name of the image, which must be between 3 and 128 characters", "long, and may contain letters, numbers and the following special", "characters: ( ) . - / _" };

  /** The description desc. */
  private static final String[] DESCRIPTION_DESC = { "The description of the image." };

  /** The architecture desc. */
  private static final String[] ARCHITECTURE_DESC = { "The architecture of the image; either 'i386' or 'x86_64'. If not", "specified, 'i386' will be used." };

  /** The kernel desc. */
  private static final String[] KERNEL_DESC = { "The ID of the kernel associated with the image." };

  /** The ramdisk desc. */
  private static final String[] RAMDISK_DESC = { "The ID of the ramdisk associated with the image." };

  /** The root device desc. */
  private static final String[] ROOT_DEVICE_DESC = { "The name of the root device, e.g. '/dev/sda1'." };

  private static final String SRIOV_NET_SUPPORT_DESC = "Set SR-IOV networking support for the AMI.";
  private static final String VIRTUALIZATION_TYPE = "virtualization-type";
  private static final String VIRTUALIZATION_TYPE_DESC = "Set the AMI virtualization type.";
  private static final String VIRTUALIZATION_TYPE_ARG = "VIRTUALIZATION_TYPE";
  
  /** The default root device name. */
  private static final String DEFAULT_ROOT_DEVICE_NAME = "/dev/sda1";

  /** The manifest path, optional if block-device-mapping is specified. */
  protected String imageLocation;

  /**
   * Instantiates a new register image CLI program.
   * 
   * @param args
   *          the command line arguments
   */
  public RegisterImage(String[] args) {
    super("ec2reg", "ec2-register");
    init(getOptions());
    parseOpts(args);
  }

  /**
   * Gets the available command line options.
   * 
   * @return the options
   */
  private Options getOptions() {
    // Every option is built with createOptionWithArgs; kernel, ramdisk, root-device-name,
    // virtualization-type and sriov have no short name.
    Options result = new Options();
    result.addOption(createOptionWithArgs("a", "architecture", ARCHITECTURE_DESC, "ARCHITECTURE"));
    result.addOption(createOptionWithArgs("b", "block-device-mapping", BLOCK_DEVICE_MAPPING_DESC, "MAPPING"));
    result.addOption(createOptionWithArgs("d", "description", DESCRIPTION_DESC, "DESCRIPTION"));
    result.addOption(createOptionWithArgs("n", "name", NAME_DESC, "NAME"));
    result.addOption(createOptionWithArgs("s", "snapshot", SNAPSHOT_DESC, "SNAPSHOT"));
    result.addOption(createOptionWithArgs(null, "kernel", KERNEL_DESC, "KERNEL"));
    result.addOption(createOptionWithArgs(null, "ramdisk", RAMDISK_DESC, "RAMDISK"));
    result.addOption(createOptionWithArgs(null, "root-device-name", ROOT_DEVICE_DESC, "ROOTDEVICENAME"));
    result.addOption(createOptionWithArgs(null, VIRTUALIZATION_TYPE, VIRTUALIZATION_TYPE_DESC, VIRTUALIZATION_TYPE_ARG));
    result.addOption(createOptionWithArgs(null, "sriov", SRIOV_NET_SUPPORT_DESC, "SRIOV"));
    return result;
  }

  @Override
  protected String getOptionString() {
    return "[MANIFEST] [SPECIFIC OPTIONS]";
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Register an Amazon Machine Image (AMI) for use within Amazon EC2.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("architecture");
    printOption("block-device-mapping");
    printOption("description");
    printOption("name");
    printOption("snapshot");
    printOption("kernel");
    printOption("ramdisk");
    printOption("root-device-name");
    printOption(VIRTUALIZATION_TYPE);
    printOption("sriov");
  }

  /**
   * Reads imageLocation, so it must run after invokeOnline has set that field. Without a manifest
   * (null or empty) the name option is required, and extra positional arguments only produce a
   * warning.
   */
  protected void validateParameters() {
    warnIfTooManyNonOptions();
    if (imageLocation == null || "".equals(imageLocation)) {
      assertOptionSet("name");
    }
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // Only the first positional argument is used as the manifest; when there is none,
    // imageLocation is null.
    imageLocation = getNonOptions().length > 0 ? getNonOptions()[0] : null;

    validateParameters();

    // The list is never null: an absent -b gives an empty list, which the snapshot step below can
    // add to.
    List<BlockDeviceMappingDescription> blockDeviceMapping = getBlockDeviceMapping(getOptionValues("block-device-mapping"));
    String rootDeviceName = getOptionValue("root-device-name");
    // For example, "-s SNAP" with no root device name gives an EBS mapping on /dev/sda1.
    if (rootDeviceName == null) {
      rootDeviceName = DEFAULT_ROOT_DEVICE_NAME;
    }
    String snapshotId = getOptionValue("snapshot");
    // The comparison ignores case, so a -b entry for /DEV/SDA1 also conflicts with a snapshot on
    // /dev/sda1. Mappings for other devices may still be combined with a snapshot.
    if (snapshotId != null && blockDeviceMapping != null) {
      for (BlockDeviceMappingDescription mapping : blockDeviceMapping) {
        if (mapping.getDeviceName().equalsIgnoreCase(rootDeviceName)) {
          throw new InvalidArgumentCombination("You may not specify both a 'snapshot' and " + "'block-device-mapping' for the root device: '" + rootDeviceName + "'.");
        }
      }
    }
    if (snapshotId != null) {
      // The snapshot mapping is added after the conflict check, so it is never compared with
      // itself; only the snapshot ID is set on its EBS description.
      blockDeviceMapping.add(new BlockDeviceMappingDescription(rootDeviceName, BlockDeviceMappingDescription.Type.EBS, new EbsSnapshotDescription(snapshotId, null, null), null));
    }

    // Only a null manifest counts as missing here, and a snapshot alone passes this check because
    // it has just added a mapping.
    if (imageLocation == null && (blockDeviceMapping == null || blockDeviceMapping.isEmpty())) {
      throw new InvalidArgumentCombination("Neither a 'manifest' or 'block-device-mapping'" + " have been specified; at least one is required.");
    }
    // The fifth argument is always null, and the root device name is sent even when it is the
    // default.
    RequestResultPair<String> rsp = jec2.registerImage(imageLocation, getOptionValue("name"), getOptionValue("kernel"), getOptionValue("ramdisk"), null,
        getOptionValue("architecture"), rootDeviceName, blockDeviceMapping, getOptionValue(VIRTUALIZATION_TYPE), getOptionValue("sriov"));
    out.outputImageId(System.out, rsp.getResponse());
    out.printRequestId(System.out, rsp);
    return true;
  }

  /**
   * Gets the block device mapping descriptions for the list of CLI arguments.
   * 
   * @param blockDeviceOptions
   *          the block device options
   * @return the block device mapping
   */
  private List<BlockDeviceMappingDescription> getBlockDeviceMapping(String[] blockDeviceOptions) {
    // Each -b value is converted by BlockDeviceMappingDescription.valueOf in the order given. Any
    // exception from it, not only a parse error, becomes an InvalidArgument carrying the whole
    // value, so one bad entry stops the command.
    List<BlockDeviceMappingDescription> blockDevices = new ArrayList<BlockDeviceMappingDescription>();
    // Null or empty input returns the new empty list rather than null.
    if (blockDeviceOptions == null || blockDeviceOptions.length == 0) {
      return blockDevices;
    }
    for (String blockDeviceOption : blockDeviceOptions) {
      try {
        blockDevices.add(BlockDeviceMappingDescription.valueOf(blockDeviceOption));
      } catch (Exception e) {
        throw new InvalidArgument("block-device-mapping", blockDeviceOption);
      }
    }
    return blockDevices;
  }

  public static void main(String[] args) {
    new RegisterImage(args).invoke();
  }
}
