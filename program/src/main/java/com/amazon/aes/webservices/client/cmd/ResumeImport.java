/*
 * Resumes the upload of a disk image for an existing import conversion task. validateParameters
 * requires --task and records whether the format check is skipped. invokeOnline then looks up the
 * task through Jec2 and refuses any task whose status is not active. It then gets the volume
 * conversion details and, unless --dont-verify-format is given, checks the local image against the
 * task's expected format and size before handing off to the inherited uploadDisk. Verification
 * failures are printed as ERROR lines and turn into a false result; other exceptions propagate to
 * the caller.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.blockdevicelib.ImageChecker;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;
import com.amazon.aes.webservices.client.vmconversion.VerificationException;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ResumeImport extends Uploadable {

    public static final String TASK_DESC = "Specifies the conversion task id for the upload. [REQUIRED]";
    public static final String DRY_RUN_DESC = "Do not upload the file, only validate the disk image.";

    public static final String[] DONT_VERIFY_FORMAT_DESC = {
        "Do not verify the file format.  This is dangerous and may result in a failed",
        "conversion. ",
    };

    public static final String[] OWNER_SAK_DESC_ = {
        "AWS Secret Access Key of the owner of BUCKET, to sign URLs for accessing",
        "the file being uploaded to S3. This parameter value is not sent to EC2.",
        "[REQUIRED]"

    };

    /**
     * Set from --task in validateParameters and used both to look up the task and to pass to
     * uploadDisk.
     */
    protected String taskId;

    public ResumeImport(String[] args) {
        super("ec2rim", "ec2-resume-import");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        final Options options=new Options();

        OptionBuilder.withLongOpt("task");
        // hasArgs allows the option to take several values; getOptionValue in validateParameters
        // returns only the first.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TASK-ID");
        OptionBuilder.withDescription(joinDescription(TASK_DESC));
        options.addOption(OptionBuilder.create("t"));

        OptionBuilder.withLongOpt("dont-verify-format");
        OptionBuilder.withDescription(joinDescription(DONT_VERIFY_FORMAT_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("dry-run");
        OptionBuilder.withDescription(joinDescription(DRY_RUN_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("owner-akid");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("OWNERAKID");
        OptionBuilder.withDescription(joinDescription("AWS Access Key Id of the owner of BUCKET. [REQUIRED]"));
        options.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt("owner-sak");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("SECRETKEY");
        OptionBuilder.withDescription(joinDescription(OWNER_SAK_DESC_));
        options.addOption(OptionBuilder.create("w"));

        OptionBuilder.withLongOpt("user-threads");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("THREADS");
        OptionBuilder.withDescription(joinDescription(USER_THREADS_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("expires");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("DAYS");
        OptionBuilder.withDescription(joinDescription(EXPIRES_DESC));
        options.addOption(OptionBuilder.create("x"));

        return options;
    }


    @Override
    protected String getOptionString() {
        return "[SPECIFIC OPTIONS] disk-image";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Upload the disk image associated with the conversion task id.  Prior to");
        System.out.println("     upload, the disk image will be validated against the expected format");
        System.out.println("     for the conversion task.  If a previous upload attempt was aborted, the");
        System.out.println("     upload will (by default) resume from where it was interrupted.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("task");
        printOption("owner-akid");
        printOption("owner-sak");
        printOption("expires");
        printOption("user-threads");
        printOption("dry-run");
        printOption("dont-verify-format");
    }

    @Override
    protected void validateParameters() throws GeneralError, VerificationException {
        // The inherited checks run first, so their errors are reported before a missing --task.
        super.validateParameters();
        assertOptionSet("task");
        taskId=getOptionValue("task");
        // verifyFormat defaults to true and becomes false only when --dont-verify-format is
        // present; verifyDiskFormat reads it.
        verifyFormat=!isOptionSet("dont-verify-format");
    }


    protected void verifyDiskFormat(ImportVolumeConversionTask importTask) throws ImageVerificationException {
        if (verifyFormat) {
            // The ImageChecker is created only for the work its constructor does; the instance is
            // not kept. Any ImageVerificationException from it reaches invokeOnline.
            new ImageChecker(imageFile, importTask.getDiskImageFormat(), importTask.getDiskImageSize());
        }
    }


    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        try {
            // Parameters are validated inside the try so that a VerificationException from
            // validation is also reported as an ERROR line and not rethrown.
            validateParameters();

            task=jec2.describeConversionTask(taskId);

            // The status is trimmed and compared without regard to case, so " ACTIVE " passes
            // while "completed" raises an ImageVerificationException that the catch below turns
            // into false.
            if (!task.getStatus().trim().equalsIgnoreCase("active")) {
                throw new ImageVerificationException("Task "+task.getTaskId()+" is not active task.");
            }

            final ImportVolumeConversionTask importTask=retrieveImportVolumeConversionTask(task);
            // Verification happens before uploadDisk, so a mismatched image stops the command
            // before any data is uploaded.
            verifyDiskFormat(importTask);

            return uploadDisk(importTask, jec2, taskId);
        }
        catch(final ImageVerificationException e) {
            System.err.println("ERROR: "+e.getMessage());
            return false;
        }
        catch(final VerificationException e) {
            System.err.println("ERROR: "+e.getMessage());
            return false;
        }
    }

    public static void main(String[] args) {
        new ResumeImport(args).invoke();
    }

}
