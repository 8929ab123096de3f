/*
 * Stub for the retired ec2-upload-disk-image command: main only prints the deprecation notice to
 * standard error and never parses arguments or contacts the service.
 */
package com.amazon.aes.webservices.client.cmd;

public class UploadDiskImage extends BaseCmd {
	public static final String DEP_MESS = "[Deprecated] The ec2-upload-disk-image command is deprecated. Instead, use ec2-import-instance or\n"
			+ "    ec2-import-volume; these commands automatically uploads disk image into S3 bucket after creating\n"
			+ "    the conversion task. If the upload is interrupted, please use ec2-resume-import.\n"
			+ "    Refer to Amazon EC2 User Guide for more details.\n"
			+ "    (http://docs.amazonwebservices.com/AWSEC2/latest/UserGuide/UploadingYourInstancesandVolumes.html)";

	/**
	 * The constructor only sets the command names and parses nothing; main never creates an
	 * instance.
	 */
	public UploadDiskImage(String[] args) {
		super("ec2udi", "ec2-upload-disk-image");

	}

	protected String getOptionString() {
		return "";

	}

	public static void main(String[] args) {
		System.err.println(DEP_MESS);
	}

}
