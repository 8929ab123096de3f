/*
 * Runs the generated ec2-* scripts through bash, as a user would, with EC2_HOME set to the parent
 * of the working directory and its bin/ first on PATH. The EC2 URL and keys go into the
 * environment and point at CommandRunner's server. Each script's output is compared with running
 * the command class directly, or with the same command started under its other name.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** The ec2-* scripts that the build writes into bin/, run from the PATH as a user runs them. */
public class GeneratedScriptsIT extends CommandRunner {

    private static Run script(String commandLine) throws Exception {
        // Scripts are looked up in the bin directory of the working directory's parent, so the
        // test must run from a directory one level below the installation.
        String home = new File("..").getCanonicalPath();
        ProcessBuilder builder = new ProcessBuilder("bash", "-c", commandLine);
        builder.environment().put("EC2_HOME", home);
        builder.environment().put("PATH", home + "/bin" + File.pathSeparator + System.getenv("PATH"));
        builder.environment().put("EC2_URL", "http://127.0.0.1:" + server.getPort() + "/");
        builder.environment().put("AWS_ACCESS_KEY", "test-key");
        builder.environment().put("AWS_SECRET_KEY", "test-secret");
        // Unlike run(command, ...), this path removes no variables, so the child keeps the
        // inherited environment plus the values set here.
        return run(builder, null);
    }

    @Test
    public void theVersionScriptPrintsWhatShowVersionPrints() throws Exception {
        Run version = script("ec2-version");
        assertEquals(version.err, 0, version.status);
        // Called with no arguments, run starts ShowVersion's main directly, and both outputs must
        // match exactly.
        assertEquals(run("ShowVersion", null).out, version.out);
    }

    @Test
    public void bothNamesOfACommandRunItAgainstTheService() throws Exception {
        Run regions = script("ec2-describe-regions");
        assertEquals(regions.err, 0, regions.status);
        assertEquals("REGION\tus-east-1\tec2.us-east-1.amazonaws.com", regions.lines()[0]);
        // ec2dre is the short name of the same command, and identical output shows that both names
        // start it.
        assertEquals(regions.out, script("ec2dre").out);
    }

    @Test
    public void aScriptRefusesToRunWithoutEc2Home() throws Exception {
        Run run = script("unset EC2_HOME; ec2-version");
        assertEquals(1, run.status);
        assertEquals(true, run.err.contains("EC2_HOME is not set"));
    }
}
