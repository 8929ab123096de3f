/*
 * Generates one launcher script per command name for a fixed list of command classes, as either
 * Windows batch files or bash scripts in an output directory. main splits its arguments into
 * groups of four and passes each group to the platform-level gencmd. That method picks a
 * CmdHelper, makes the directories, builds each listed command to read its names, and calls the
 * per-file gencmd once per name. The per-file gencmd fills the helper's template with the
 * command's simple class name and a home variable name, writes it as UTF-8, lets the helper
 * post-process the file, and can add a symlink.
 */
package com.amazon.aes.buildutil;

import com.amazon.aes.util.OsPipe;
import com.amazon.aes.webservices.client.cmd.AddGroup;
import com.amazon.aes.webservices.client.cmd.AllocateAddress;
import com.amazon.aes.webservices.client.cmd.AssociateAddress;
import com.amazon.aes.webservices.client.cmd.AssociateDhcpOptions;
import com.amazon.aes.webservices.client.cmd.AttachVolume;
import com.amazon.aes.webservices.client.cmd.AttachVpnGateway;
import com.amazon.aes.webservices.client.cmd.AuthorizeGroup;
import com.amazon.aes.webservices.client.cmd.BaseCmd;
import com.amazon.aes.webservices.client.cmd.BundleInstance;
import com.amazon.aes.webservices.client.cmd.CancelBundleTask;
import com.amazon.aes.webservices.client.cmd.ConfirmProductInstance;
import com.amazon.aes.webservices.client.cmd.CreateCustomerGateway;
import com.amazon.aes.webservices.client.cmd.CreateDhcpOptions;
import com.amazon.aes.webservices.client.cmd.CreateKeyPair;
import com.amazon.aes.webservices.client.cmd.CreateSnapshot;
import com.amazon.aes.webservices.client.cmd.CreateSubnet;
import com.amazon.aes.webservices.client.cmd.CreateVolume;
import com.amazon.aes.webservices.client.cmd.CreateVpc;
import com.amazon.aes.webservices.client.cmd.CreateVpnConnection;
import com.amazon.aes.webservices.client.cmd.CreateVpnGateway;
import com.amazon.aes.webservices.client.cmd.DeleteCustomerGateway;
import com.amazon.aes.webservices.client.cmd.DeleteDhcpOptions;
import com.amazon.aes.webservices.client.cmd.DeleteGroup;
import com.amazon.aes.webservices.client.cmd.DeleteKeyPair;
import com.amazon.aes.webservices.client.cmd.DeleteSnapshot;
import com.amazon.aes.webservices.client.cmd.DeleteSubnet;
import com.amazon.aes.webservices.client.cmd.DeleteVolume;
import com.amazon.aes.webservices.client.cmd.DeleteVpc;
import com.amazon.aes.webservices.client.cmd.DeleteVpnConnection;
import com.amazon.aes.webservices.client.cmd.DeleteVpnGateway;
import com.amazon.aes.webservices.client.cmd.DeregisterImage;
import com.amazon.aes.webservices.client.cmd.DescribeAddresses;
import com.amazon.aes.webservices.client.cmd.DescribeAvailabilityZones;
import com.amazon.aes.webservices.client.cmd.DescribeBundleTasks;
import com.amazon.aes.webservices.client.cmd.DescribeCustomerGateways;
import com.amazon.aes.webservices.client.cmd.DescribeDhcpOptions;
import com.amazon.aes.webservices.client.cmd.DescribeGroups;
import com.amazon.aes.webservices.client.cmd.DescribeImageAttribute;
import com.amazon.aes.webservices.client.cmd.DescribeImages;
import com.amazon.aes.webservices.client.cmd.DescribeInstances;
import com.amazon.aes.webservices.client.cmd.DescribeKeyPairs;
import com.amazon.aes.webservices.client.cmd.DescribeRegions;
import com.amazon.aes.webservices.client.cmd.DescribeReservedInstances;
import com.amazon.aes.webservices.client.cmd.DescribeReservedInstancesOfferings;
import com.amazon.aes.webservices.client.cmd.DescribeSnapshots;
import com.amazon.aes.webservices.client.cmd.DescribeSubnets;
import com.amazon.aes.webservices.client.cmd.DescribeVolumes;
import com.amazon.aes.webservices.client.cmd.DescribeVpcs;
import com.amazon.aes.webservices.client.cmd.DescribeVpnConnections;
import com.amazon.aes.webservices.client.cmd.DescribeVpnGateways;
import com.amazon.aes.webservices.client.cmd.DetachVolume;
import com.amazon.aes.webservices.client.cmd.DetachVpnGateway;
import com.amazon.aes.webservices.client.cmd.DisassociateAddress;
import com.amazon.aes.webservices.client.cmd.FingerprintKey;
import com.amazon.aes.webservices.client.cmd.GetConsoleOutput;
import com.amazon.aes.webservices.client.cmd.GetPassword;
import com.amazon.aes.webservices.client.cmd.MigrateBundle;
import com.amazon.aes.webservices.client.cmd.ModifyImageAttribute;
import com.amazon.aes.webservices.client.cmd.MonitorInstances;
import com.amazon.aes.webservices.client.cmd.PurchaseReservedInstancesOffering;
import com.amazon.aes.webservices.client.cmd.RebootInstances;
import com.amazon.aes.webservices.client.cmd.RegisterImage;
import com.amazon.aes.webservices.client.cmd.ReleaseAddress;
import com.amazon.aes.webservices.client.cmd.ResetImageAttribute;
import com.amazon.aes.webservices.client.cmd.RevokeGroup;
import com.amazon.aes.webservices.client.cmd.RunInstances;
import com.amazon.aes.webservices.client.cmd.ShowVersion;
import com.amazon.aes.webservices.client.cmd.TerminateInstances;
import com.amazon.aes.webservices.client.cmd.UnmonitorInstances;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This generates the repository of command-line tools.
 */
public class GenerateCommandLineTool {
    /**
     * Small fluent builder, so that a constant list can be filled in a single chained field
     * initializer; add returns the same builder, and toList hands back the backing list itself
     * rather than a copy.
     */
    public static class ListCreator<T> {
        private final List<T> list = new ArrayList<T>();

        public ListCreator<T> add(T element) {
            list.add(element);
            return this;
        }

        public List<T> toList() {
            return list;
        }
    }


    /**
     * Built from a raw ListCreator, which is why the unchecked warning is suppressed. The order
     * here is the order in which scripts are generated, and a command whose names repeat another's
     * would overwrite that earlier script file.
     */
    @SuppressWarnings("unchecked")
    private static final List<Class<? extends BaseCmd>> COMMANDS =
        new ListCreator()
        .add(AddGroup.class)
        .add(AuthorizeGroup.class)
        .add(DeleteGroup.class)
        .add(DeregisterImage.class)
        .add(DescribeGroups.class)
        .add(DescribeImages.class)
        .add(DescribeInstances.class)
        .add(RegisterImage.class)
        .add(RevokeGroup.class)
        .add(RunInstances.class)
        .add(TerminateInstances.class)
        .add(FingerprintKey.class)
        .add(CreateKeyPair.class)
        .add(DescribeKeyPairs.class)
        .add(DeleteKeyPair.class)
        .add(ShowVersion.class)
        .add(ModifyImageAttribute.class)
        .add(ResetImageAttribute.class)
        .add(DescribeImageAttribute.class)
        .add(RebootInstances.class)
        .add(GetConsoleOutput.class)
        .add(ConfirmProductInstance.class)
        .add(DescribeAvailabilityZones.class)
        .add(AllocateAddress.class)
        .add(ReleaseAddress.class)
        .add(DescribeAddresses.class)
        .add(AssociateAddress.class)
        .add(DisassociateAddress.class)
        .add(CreateVolume.class)
        .add(DeleteVolume.class)
        .add(DescribeVolumes.class)
        .add(AttachVolume.class)
        .add(DetachVolume.class)
        .add(CreateSnapshot.class)
        .add(DeleteSnapshot.class)
        .add(DescribeSnapshots.class)
        .add(BundleInstance.class)
        .add(DescribeBundleTasks.class)
        .add(CancelBundleTask.class)
        .add(GetPassword.class)
        .add(DescribeRegions.class)
        .add(PurchaseReservedInstancesOffering.class)
        .add(DescribeReservedInstancesOfferings.class)
        .add(DescribeReservedInstances.class)
        .add(MigrateBundle.class)
        .add(MonitorInstances.class)
        .add(UnmonitorInstances.class)
        .add(AttachVpnGateway.class)
        .add(CreateVpc.class)
        .add(CreateCustomerGateway.class)
        .add(CreateDhcpOptions.class)
        .add(CreateVpnGateway.class)
        .add(CreateSubnet.class)
        .add(DescribeVpcs.class)
        .add(DescribeCustomerGateways.class)
        .add(DescribeDhcpOptions.class)
        .add(DescribeVpnGateways.class)
        .add(DescribeSubnets.class)
        .add(DeleteVpc.class)
        .add(DeleteCustomerGateway.class)
        .add(DeleteDhcpOptions.class)
        .add(DeleteVpnGateway.class)
        .add(DeleteSubnet.class)
        .add(DetachVpnGateway.class)
        .add(CreateVpnConnection.class)
        .add(DeleteVpnConnection.class)
        .add(DescribeVpnConnections.class)
        .add(AssociateDhcpOptions.class)

        .toList();


    // MessageFormat templates: {0} is the command class, {1} the home variable name
    private static final String[] windowsLines = {
        "@echo off",
        "",
        "setlocal",
        "",
        "REM Copyright 2006-2009 Example Corp. or its affiliates.  All Rights Reserved.  Licensed under the",
        "REM Example Software License (the \"License\").  You may not use this file except in compliance with the License. A copy of the",
        "REM License is located at http://licensing.example/license or in the \"license\" file accompanying this file.  This file is distributed on an \"AS",
        "REM IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific",
        "REM language governing permissions and limitations under the License.",
        "",
        "REM Set intermediate env vars because the %VAR:x=y% notation below",
        "REM (which replaces the string x with the string y in VAR)",
        "REM doesn''t handle undefined environment variables. This way",
        "REM we''re always dealing with defined variables in those tests.",
        "set CHK_HOME=_%{1}%",
        "",
        "if \"%CHK_HOME:\"=%\" == \"_\" goto HOME_MISSING",
        "",
        "\"%{1}:\"=%\\bin\\ec2-cmd\" {0} %*",
        "goto DONE",
        ":HOME_MISSING",
        "echo {1} is not set",
        "exit /b 1",
        "",
        ":DONE",
    };

    /**
     * Every line goes through MessageFormat, so a literal brace must be quoted as '{' or '}' and a
     * literal apostrophe doubled, as in doesn''t in the Windows lines. Here $'{'{1}:?{1} is not
     * set'}' becomes ${X:?X is not set} for a home variable X, and "${1}/bin/ec2-cmd" becomes
     * "$X/bin/ec2-cmd".
     */
    private static final String[] bashLines = {
        "#!/usr/bin/env bash",
        "",
        "# Copyright 2006-2009 Example Corp. or its affiliates.  All Rights Reserved.  Licensed under the",
        "# Example Software License (the \"License\").  You may not use this file except in compliance with the License. A copy of the",
        "# License is located at http://licensing.example/license or in the \"license\" file accompanying this file.  This file is distributed on an \"AS",
        "# IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific",
        "# language governing permissions and limitations under the License.",
        "",
        "__ZIP_PREFIX__{1}=$'{'{1}:?{1} is not set'}'",
        "__RPM_PREFIX__{1}=/usr/local/aes/cmdline",
        "\"${1}/bin/ec2-cmd\" {0} \"$@\"",
    };

    /**
     * Platform strategy used by the per-file gencmd: the template lines and line ending, the
     * output path for a command name, and a step run after the file is written.
     */
    private interface CmdHelper {
        String getNewline();
        String[] getLines();
        String getFileName(File targetDir, String command);
        void cmdPostProcess(File cmd);
    }

    /**
     * Bash variant: LF line endings, a file named exactly after the command, and chmod 775
     * afterwards so the script can be run.
     */
    private static final CmdHelper BASH_CMD_HELPER = new CmdHelper() {
        public String[] getLines() {
            return bashLines;
        }
        public String getNewline() {
            return "\n";
        }
        public String getFileName(File targetDir, String command) {
            return targetDir.getAbsolutePath() + "/" + command;
        }
        public void cmdPostProcess(File cmd) {
            // A chmod failure only prints a message; the script file stays on disk and generation
            // goes on with the next command.
            try {
                runAndWait(new String[] {
                    "/bin/chmod",
                    "775",
                    cmd.getAbsolutePath(),
                });
            }
            catch (IOException ioExc) {
                System.err.println("Error applying chmod to " + cmd.getAbsolutePath() +
                    ": " + ioExc.getMessage());
            }
        }
    };

    /**
     * Windows variant: CRLF line endings and a ".cmd" suffix, so a name "foo" becomes
     * targetDir/foo.cmd; it needs no post-processing.
     */
    private static final CmdHelper WINDOWS_CMD_HELPER = new CmdHelper() {
        public String[] getLines() {
            return windowsLines;
        }
        public String getNewline() {
            return "\r\n";
        }
        public String getFileName(File targetDir, String command) {
            return targetDir.getAbsolutePath() + "/" + command + ".cmd";
        }
        public void cmdPostProcess(File cmd) {
        }
    };


    /**
     * Writes one script for one command name. codeClass fills {0} and the fixed home variable name
     * fills {1}. The link is made only when linkCreateDir is non-null.
     */
    public static void gencmd(File targetDir, File linkCreateDir, String linkTarget, String codeClass, String command,
        CmdHelper cmdHelper) {
        StringBuilder stringBuilder = new StringBuilder();

        String newline = cmdHelper.getNewline();
        
        // Each template line, including the last, gets the platform newline, so a file always ends
        // with a line break.
        for (String line : cmdHelper.getLines()) {
            stringBuilder.append(line).append(newline);
        }
        // The joined text is formatted as a whole, so a placeholder or quote in any template line
        // is resolved here; an unbalanced brace would make format throw IllegalArgumentException.
        String generatedCmd = MessageFormat.format(stringBuilder.toString(), codeClass, "EC2_HOME");

        File f = null;
        Writer w = null;
        try {
            f = new File( cmdHelper.getFileName(targetDir, command) );
            // The encoding is fixed to UTF-8 instead of the platform default, so the output does
            // not depend on the machine running the generator.
            w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            w.write(generatedCmd);
            // Closing inside the try flushes the writer, so a write error surfaces as the wrapped
            // RuntimeException below; the finally block still closes when write itself fails.
            w.close();
        }
        catch (IOException e) {
            // Any I/O failure aborts the whole run, unlike the chmod and symlink steps, which only
            // print a message.
            throw new RuntimeException("Error generating command", e);
        }
        finally {
            // A failure while closing here is ignored, since an earlier error has already been thrown.
            if (w != null) {
                try {
                    w.close();
                }
                catch (IOException e) {
                }
            }
        }
        // Runs only after the file is closed, so chmod acts on the complete script.
        cmdHelper.cmdPostProcess(f);

        if (linkCreateDir != null) {
            // The link points at linkTarget + command with no separator added, so linkTarget must
            // end with one: for example "/opt/tools/bin/" and "foo" give a link named
            // linkCreateDir/foo pointing to "/opt/tools/bin/foo".
            try {
                // The process is waited for, but only a failure to start ln is caught here,
                // and its exit status is never read.
                runAndWait(new String[] {
                    "/bin/ln",
                    "-s", linkTarget + command,
                    (new File(linkCreateDir, command)).getAbsolutePath(),
                });
            }
            catch (IOException ioExc) {
                System.err.println("Error creating symlink for " + f.getAbsolutePath() +
                    ": " + ioExc.getMessage());
            }
        }
    }

    /**
     * Handles one group of four arguments. The platform is matched ignoring case, so "Bash",
     * "UNIX" or "Windows" are accepted; anything else throws before any directory is created.
     */
    public static void gencmd(String genPath, String linkPath, String linkTarget, String platform) throws Exception {
        CmdHelper cmdHelper;
        if ("windows".equalsIgnoreCase(platform)) {
            cmdHelper = WINDOWS_CMD_HELPER;
        }
        else if ("unix".equalsIgnoreCase(platform) || "bash".equalsIgnoreCase(platform)) {
            cmdHelper = BASH_CMD_HELPER;
        }
        else {
            throw new RuntimeException("PLATFORM must be windows, bash, or unix (deprecated alias for bash), but was " + platform);
        }

        File f = ensureDirectory(genPath);
        // The literal "NONE", in any case, turns symlink creation off by passing a null link
        // directory on to the per-file gencmd.
        File linkCreateDir = "NONE".equalsIgnoreCase(linkPath) ? null : ensureDirectory(linkPath);

        for (Class<? extends BaseCmd> command : COMMANDS) {
            // Instantiate the command with empty arguments to obtain its names
            Class<?> cls = Class.forName("[Ljava.lang.String;");
            // "[Ljava.lang.String;" is the JVM name of String[], so every listed command must have
            // a public constructor taking a String array, or getConstructor throws
            // NoSuchMethodException and ends the run.
            Constructor<? extends BaseCmd> constructor = command.getConstructor(cls);
            BaseCmd cmd = constructor.newInstance(new Object[] { new String[0] });
            // Keeps only the simple class name: "a.b.RunInstances" has its last dot found by
            // lastIndexOf, and substring after it gives "RunInstances"; a class in the default
            // package has no dot (idx is -1) and keeps its full name.
            String commandName = command.getName();
            int idx = commandName.lastIndexOf('.');
            if (idx >= 0) {
                commandName = commandName.substring(idx+1);
            }

            // One command can yield several scripts, one for each name it reports, all passing the
            // same class name to the template.
            for (String name : cmd.getNames()) {
                gencmd(f, linkCreateDir, linkTarget, commandName, name, cmdHelper);
            }
        }
    }

    /**
     * The result of mkdirs is ignored; the isDirectory check afterwards catches both a failed
     * creation and a path that already exists as a plain file.
     */
    private static File ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!f.isDirectory()) {
            throw new RuntimeException("'" + path + "' is not a directory.");
        }
        return f;
    }

    /**
     * Runs an external program through OsPipe and throws away the lines readLines returns; an
     * IOException reaches the caller, while an interrupt is not thrown onward.
     */
    private static void runAndWait(String[] cmdArray) throws IOException {
        try {
            new OsPipe(cmdArray).readLines();
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so code later on
            // the same thread can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Arguments come in groups of four: OUT_PATH, LINK_PATH, LINK_TARGET, PLATFORM.
     */
    public static void main(String[] args) throws Exception {
        // Only a positive multiple of four is accepted: 8 arguments give two passes, starting at
        // index 0 and 4, while 0 or 6 are rejected with the usage text.
        if (args.length < 4 || (args.length % 4) != 0) {
            throw new RuntimeException("Usage: GenerateCommandLineTool OUT_PATH LINK_PATH LINK_TARGET PLATFORM [...]");
        }
        for (int idx = 0; idx < args.length; idx += 4) {
            gencmd(args[idx], args[idx+1], args[idx+2], args[idx+3]);
        }
    }
}
