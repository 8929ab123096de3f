/*
 * Implements the ec2-create-volume command. The constructor registers its options and parses the
 * arguments. When run online, it checks that a size or a snapshot was given, and that a zone was
 * given, then passes every value to Jec2.createVolume. Optional values that are not set are passed
 * as null, except the encrypted flag, which is always sent as true or false. A non-null response
 * is printed with its request ID and counts as success. A null response returns false and prints
 * nothing.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VolumeDescription;

import org.apache.commons.cli.Options;

public class CreateVolume extends BaseCmd {
    private static final String AVAILABILITY_ZONE_DESC = "The zone in which the volume should be created.";
    private static final String SNAPSHOT_DESC = "The snapshot on which the volume should be based.";
    private static final String VOLUME_SIZE_DESC = "The size of the volume, in GiB (2^30 octets), to be created.";
    private static final String VOLUME_TYPE_DESC = "The type of volume to be used. Valid values are gp2, io1 and standard. Defaults to standard.";
    private static final String IOPS_DESC = "The requested number of I/O operations per second that the volume can support.";
    private static final String ENCRYPTED_DESC = "Indicates that the volume should be encrypted.";
    private static final String KMS_KEY_ID_DESC = "The full ARN of the AWS Key Management Service (KMS) Customer Master Key (CMK) to use when creating the encrypted volume. This parameter is only required if you want to use a non-default CMK; if this parameter is not specified, the default CMK is used. The ARN contains the arn:aws:kms namespace, followed by the region of the CMK, the AWS account ID of the CMK owner, the key namespace, and then the CMK ID. For example, arn:aws:kms:us-east-1:012345678910:key/abcd1234-a123-456a-a12b-a123b4cd56ef.";

    private static final String AVAILABILITY_ZONE_ARG = "ZONE";
    private static final String SNAPSHOT_ARG = "SNAPSHOT";
    private static final String VOLUME_SIZE_ARG = "SIZE";
    private static final String VOLUME_TYPE_ARG = "TYPE";
    private static final String IOPS_ARG = "IOPS";

    /**
     * Options must be registered through init before parseOpts can match the arguments against
     * them.
     */
    public CreateVolume(String[] args) {
        super("ec2addvol", "ec2-create-volume");
		init(getOptions());
		parseOpts(args);
	}

	/**
	 * Encrypted is only ever read through isOptionSet, so it works as a flag. Size and snapshot
	 * are not marked required here, because the rule that one of them must be present is checked
	 * in invokeOnline.
	 */
	private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("s", "size", VOLUME_SIZE_DESC, VOLUME_SIZE_ARG));
        result.addOption(createOptionWithArgs(null, "snapshot", SNAPSHOT_DESC, SNAPSHOT_ARG));
        result.addOption(createOptionWithArgs("z", "availability-zone", AVAILABILITY_ZONE_DESC, AVAILABILITY_ZONE_ARG));
        result.addOption(createOptionWithArgs("t", "type", VOLUME_TYPE_DESC, VOLUME_TYPE_ARG));
        result.addOption(createOptionWithArgs("i", "iops", IOPS_DESC, IOPS_ARG));
        result.addOption(createOption(null, "encrypted", ENCRYPTED_DESC));
        result.addOption(createOptionWithArgs("k", "kms-key-id", KMS_KEY_ID_DESC, "KMS_KEY_ID"));
        return result;
	}

	@Override
	protected String getOptionString() {
	    // This is usage text only. Of the rules it shows, invokeOnline checks just that size or
	    // snapshot is given and that the zone is set. Type, IOPS and KMS key are each passed on
	    // independently.
	    return "(-s SIZE | --snapshot SNAPSHOT [-s SIZE]) [-t TYPE [-i IOPS]] [--encrypted [-k KMS_KEY_ID]] -z ZONE";
	}

	@Override
	public void printDescription() {
	    super.printDescription();
	    System.out.println("     Create a new volume.");
	    System.out.println("     Create a volume, possibly based on a snapshot, of the indicated size in the specified zone.");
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

		// Either size or snapshot is enough. Both may be given together, and then both are sent in
		// the request.
		if (!isOptionSet("size") && !isOptionSet("snapshot")) {
			throw new MissingAtLeastOneArgument(new String[] {"size", "snapshot"});
		}

		assertOptionSet("availability-zone");

		String size = isOptionSet("size") ? getOptionValue("size") : null;
		String snapshotId = isOptionSet("snapshot") ? getOptionValue("snapshot") : null;
		String zone = getOptionValue("availability-zone");
		String type = isOptionSet("type") ? getOptionValue("type") : null;
		// Integer.parseInt throws NumberFormatException for a non-numeric value such as "fast", so
		// a bad --iops fails before any request is made.
		Integer iops = isOptionSet("iops") ? Integer.parseInt(getOptionValue("iops")) : null;
		// This is autoboxed from isOptionSet, so it is never null, and false is sent when the flag
		// is absent.
		Boolean encrypted = isOptionSet("encrypted");
		String kmsKeyId = getOptionValue("kms-key-id");

		// The snapshot ID comes before the size in this call, which is the reverse of the order in
		// which they were read above.
		RequestResultPair<VolumeDescription> rsp = jec2.createVolume(snapshotId, size, zone, type, iops, encrypted, kmsKeyId);
		// A null response leads to a false result with nothing printed.
		if (rsp.getResponse() != null) {
			out.output(System.out, rsp.getResponse());
		    out.printRequestId(System.out, rsp);
			return true;
		} else {
			return false;
		}
	}

	public static void main(String[] args) {
		new CreateVolume(args).invoke();
	}

}
