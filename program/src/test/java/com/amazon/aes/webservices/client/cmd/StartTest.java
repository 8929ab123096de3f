/*
 * Runs the first commands: ShowVersion offline through run, then DescribeRegions through ec2
 * against CommandRunner's server. It checks the filtered region list, a service error, the dry-run
 * answer and the parser's message for a missing access key.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: the version, the first online command, and the credentials it needs. */
public class StartTest extends CommandRunner {

    @Test
    public void showVersionPrintsBuildAndApiVersions() throws Exception {
        // run with a null second argument and no options: ShowVersion needs no service or
        // credentials.
        Run run = run("ShowVersion", null);
        assertEquals(0, run.status);
        // Three dot-separated numbers, a space, then a four-two-two digit stamp and one newline.
        assertTrue(run.out, run.out.matches("\\d+\\.\\d+\\.\\d+ \\d{4}-\\d{2}-\\d{2}\n"));
    }

    @Test
    public void describeRegionsListsOnlyTheRegionsNamed() throws Exception {
        // Naming regions limits the output to those two.
        Run run = ec2("DescribeRegions", "eu-west-1", "us-east-1");
        assertEquals(run.err, 0, run.status);
        assertArrayEquals(new String[] {
                "REGION\teu-west-1\tec2.eu-west-1.amazonaws.com",
                "REGION\tus-east-1\tec2.us-east-1.amazonaws.com" }, run.lines());
    }

    @Test
    public void anUnknownRegionIsTheServicesError() throws Exception {
        Run run = ec2("DescribeRegions", "mars-1");
        assertEquals(1, run.status);
        assertTrue(run.err, run.err.startsWith("Client.InvalidParameterValue: Invalid region: mars-1"));
    }

    @Test
    public void aDryRunEndsWithTheServicesAnswer() throws Exception {
        // A dry run exits 1 and prints the service's answer on stderr, with nothing on stdout.
        Run run = ec2("DescribeRegions", "-D");
        assertEquals(1, run.status);
        assertEquals("", run.out);
        assertEquals("Request would have succeeded, but DryRun flag is set.\n", run.err);
    }

    @Test
    public void withoutAnAccessKeyTheMissingOptionIsNamed() throws Exception {
        // Calls run directly so only --url and -W are given; the parser names the missing -O
        // before any request.
        Run run = run("DescribeRegions", null, "--url", "http://127.0.0.1:" + server.getPort() + "/", "-W", "s");
        assertEquals(1, run.status);
        assertEquals("Required option '-O, --aws-access-key KEY' missing (-h for usage)\n", run.err);
    }
}
