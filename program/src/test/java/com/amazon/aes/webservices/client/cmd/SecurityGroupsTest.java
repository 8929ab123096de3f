/*
 * Exercises security groups through CommandRunner.ec2, with groups named or addressed by the id
 * taken from AddGroup output. One test grants a CIDR rule and a group rule, checks the exact
 * describe lines, revokes one rule, and deletes the group twice. The others check egress output
 * and the parser's refusal of a reversed port range.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Security groups: created, granted and revoked permissions, described and deleted. */
public class SecurityGroupsTest extends CommandRunner {

    @Test
    public void permissionsAreGrantedShownRevokedOneByOneAndTheGroupDeleted() throws Exception {
        // Field 1 of AddGroup output is the new group id, which later calls use instead of the
        // name.
        String webId = ec2("AddGroup", "web", "-d", "web servers").out.split("\t")[1];
        String peersId = ec2("AddGroup", "peers", "-d", "peers").out.split("\t")[1];
        assertEquals(0, ec2("AuthorizeGroup", "web", "-P", "tcp", "-p", "80", "-s", "0.0.0.0/0").status);
        // Type and code -1:-1 allow all ICMP, and -o names the source group, which describe shows
        // by both name and id.
        assertEquals(0, ec2("AuthorizeGroup", "web", "-P", "icmp", "-t", "-1:-1", "-o", "peers").status);

        String icmpRule = "PERMISSION\t123456789012\tweb\tALLOWS\ticmp\t-1\t-1\tFROM\tUSER\t123456789012\tNAME peers\tID "
                + peersId + "\tingress";
        assertArrayEquals(new String[] {
                "GROUP\t" + webId + "\t123456789012\tweb\tweb servers\t",
                "PERMISSION\t123456789012\tweb\tALLOWS\ttcp\t80\t80\tFROM\tCIDR\t0.0.0.0/0\tingress",
                icmpRule }, ec2("DescribeGroups", "web").lines());

        assertEquals(0, ec2("RevokeGroup", "web", "-P", "tcp", "-p", "80", "-s", "0.0.0.0/0").status);
        assertEquals(icmpRule, ec2("DescribeGroups", webId).lines()[1]);
        assertEquals(2, ec2("DescribeGroups", webId).lines().length);

        assertEquals("RETURN\ttrue\n", ec2("DeleteGroup", "web").out);
        Run gone = ec2("DeleteGroup", "web");
        assertEquals(1, gone.status);
        assertTrue(gone.err, gone.err.startsWith("Client.InvalidGroup.NotFound: The security group 'web' does not exist"));
    }

    @Test
    public void anEgressRuleForAllProtocolsOfANonVpcGroupGoesOutbound() throws Exception {
        String outId = ec2("AddGroup", "out", "-d", "outbound").out.split("\t")[1];
        ec2("AddGroup", "backends", "-d", "backends");
        // With no -P, the rule covers every protocol; --egress makes each resulting rule line end
        // in egress.
        assertEquals(0, ec2("AuthorizeGroup", outId, "--egress", "-o", "backends", "-u", "123456789012").status);
        String[] rules = ec2("DescribeGroups", outId).lines();
        // The GROUP line plus three rule lines.
        assertEquals(4, rules.length);
        for (int i = 1; i < rules.length; i++) {
            assertTrue(rules[i], rules[i].endsWith("\tegress"));
        }
    }

    @Test
    public void aReversedPortRangeIsRefusedByTheCommand() throws Exception {
        // parseRange rejects 80-22 inside the command, so the message comes from the client, not
        // the service.
        Run run = ec2("AuthorizeGroup", "default", "-P", "tcp", "-p", "80-22");
        assertEquals(1, run.status);
        assertEquals("Invalid range specified: '80-22' (use m-n)\n", run.err);
    }
}
