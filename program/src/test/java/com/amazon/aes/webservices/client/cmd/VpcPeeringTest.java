/*
 * Exercises the command-line EC2 commands and the Jec2 client on VPC peering, ClassicLink, VPC
 * endpoints, endpoint services, prefix lists and account attributes. Each test makes its own VPCs
 * with the vpc helper, reads ids from the tab-separated output of one command and passes them to
 * the next. Command failures are checked through errorCode, which requires exit status 1 and keeps
 * only the code before the first colon of stderr. Failures through the Java client arrive as
 * AmazonServiceException; in the cases checked here, their error code lacks the "Client." prefix
 * that the command line prints.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.aes.webservices.client.AccountAttribute;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** VPC peering, ClassicLink, VPC endpoints, endpoint services, prefix lists and account attributes. */
public class VpcPeeringTest extends CommandRunner {

    /**
     * Creates a VPC with the given CIDR and returns its id, the second tab-separated field of the
     * CreateVpc output.
     */
    private static String vpc(String cidr) throws Exception {
        return ec2("CreateVpc", cidr).out.split("\t")[1];
    }

    /**
     * Fails the test unless the run exited with status 1, using stderr as the assertion message,
     * then returns stderr up to its first colon; for "Client.X: text" that is "Client.X". If
     * stderr has no colon, indexOf returns -1 and substring throws.
     */
    private static String errorCode(Run run) {
        assertEquals(run.err, 1, run.status);
        return run.err.substring(0, run.err.indexOf(':'));
    }

    @Test
    public void aPeeringConnectionIsPendingUntilAcceptedOrRejected() throws Exception {
        String vpc1 = vpc("10.0.0.0/16");
        String vpc2 = vpc("10.1.0.0/16");
        // Both VPCs belong to the same account, so the connection waits for acceptance by that
        // account; the pcx id is the second field of the first output line.
        String[] created = ec2("CreateVpcPeeringConnection", "-c", vpc1, "-p", vpc2).lines();
        String pcx = created[0].split("\t")[1];
        // The third field is a time text ending in a 20xx year, followed by the status and its
        // message.
        assertTrue(created[0], created[0].matches("VPCPEERINGCONNECTION\tpcx-\\w+\t.+ 20\\d\\d\t"
                + "pending-acceptance: Pending Acceptance by 123456789012"));
        // Describe repeats the create line and adds requester and accepter lines, each with VPC
        // id, CIDR and account.
        assertArrayEquals(new String[] { created[0], "REQUESTERVPCINFO\t" + vpc1 + "\t10.0.0.0/16\t123456789012",
                "ACCEPTERVPCINFO\t" + vpc2 + "\t10.1.0.0/16\t123456789012" }, ec2("DescribeVpcPeeringConnections", pcx).lines());

        // After acceptance the time field is empty, hence the doubled tab before the status.
        assertEquals("VPCPEERINGCONNECTION\t" + pcx + "\t\tactive: Active", ec2("AcceptVpcPeeringConnection", pcx).lines()[0]);
        assertEquals("VPCPEERINGCONNECTION\t" + pcx + "\t\tactive: Active", ec2("DescribeVpcPeeringConnections", pcx).lines()[0]);
        // An active connection can no longer be rejected.
        assertEquals("Client.InvalidStateTransition", errorCode(ec2("RejectVpcPeeringConnection", pcx)));

        // A second connection in the reverse direction is needed because the first one is already
        // active and cannot be rejected.
        String other = ec2("CreateVpcPeeringConnection", "-c", vpc2, "-p", vpc1).out.split("\t")[1];
        assertEquals("RETURN\ttrue\n", ec2("RejectVpcPeeringConnection", other).out);
        assertTrue(ec2("DescribeVpcPeeringConnections", other).lines()[0].endsWith("\trejected: Rejected by 123456789012"));

        // Deletion through the Java client removes the connection outright, so a later describe
        // reports NotFound rather than a deleted state.
        assertEquals(true, jec2().deleteVpcPeeringConnection(pcx).getResponse());
        assertEquals("Client.InvalidVpcPeeringConnectionID.NotFound", errorCode(ec2("DescribeVpcPeeringConnections", pcx)));
    }

    @Test
    public void aPeeringConnectionToAnotherAccountWaitsForThatAccountAndUnknownVpcsAreRefused() throws Exception {
        String vpc = vpc("10.0.0.0/16");
        // With -o naming another account as the peer owner, the unknown peer VPC id is accepted
        // and the connection waits for that account.
        String[] created = ec2("CreateVpcPeeringConnection", "-c", vpc, "-p", "vpc-0000beef", "-o", "210987654321").lines();
        assertTrue(created[0], created[0].endsWith("\tpending-acceptance: Pending Acceptance by 210987654321"));
        // The accepter line has an empty CIDR because the peer VPC is not known here.
        assertEquals("ACCEPTERVPCINFO\tvpc-0000beef\t\t210987654321", created[2]);
        // Only the other account could accept, so accepting as the requester is refused.
        assertEquals("Client.OperationNotPermitted", errorCode(ec2("AcceptVpcPeeringConnection", created[0].split("\t")[1])));
        // Without -o the same unknown peer VPC is looked up locally and refused.
        assertEquals("Client.InvalidVpcID.NotFound", errorCode(ec2("CreateVpcPeeringConnection", "-c", vpc, "-p", "vpc-0000beef")));
    }

    @Test
    public void anInstanceIsLinkedToAClassicLinkVpcThroughItsGroupsAndUnlinked() throws Exception {
        String vpc = vpc("10.0.0.0/16");
        // The instance id is the second field of the second output line of RunInstances.
        String instance = ec2("RunInstances", "ami-1a2b3c01").lines()[1].split("\t")[1];
        // The group is created inside the VPC with -c; its id is the second field of the output.
        String group = ec2("AddGroup", "linked", "-d", "linked", "-c", vpc).out.split("\t")[1];
        // Attaching before ClassicLink is enabled on the VPC fails with IncorrectState.
        Run notEnabled = ec2("AttachClassicLinkVpc", "-c", vpc, "-i", instance, "-g", group);
        assertTrue(notEnabled.err, notEnabled.err.startsWith("Client.IncorrectState: VPC '" + vpc + "' is not enabled for ClassicLink"));

        assertEquals(true, jec2().enableVpcClassicLink(vpc).getResponse());
        assertEquals("VPC\t" + vpc + "\ttrue\n", ec2("DescribeVpcClassicLink", vpc).out);
        // Naming the group "default" instead of the id of the VPC's group fails with
        // InvalidGroup.NotFound.
        assertEquals("Client.InvalidGroup.NotFound", errorCode(ec2("AttachClassicLinkVpc", "-c", vpc, "-i", instance, "-g", "default")));
        assertEquals("RETURN\ttrue\n", ec2("AttachClassicLinkVpc", "-c", vpc, "-i", instance, "-g", group).out);
        // Called with all three arguments null; the instance just linked is expected as the first
        // entry, with its VPC and its one group.
        List<ClassicLinkInstance> linked = jec2().describeClassicLinkInstances(null, null, null).getResponse();
        assertEquals(Arrays.asList(instance, vpc, group), Arrays.asList(linked.get(0).getInstanceId(), linked.get(0).getVpcId(),
                linked.get(0).getGroups().get(0).getGroupId()));
        // Disabling ClassicLink while an instance is linked must fail; reaching the AssertionError
        // means it did not.
        try {
            jec2().disableVpcClassicLink(vpc);
            throw new AssertionError("disabled with a linked instance");
        } catch (AmazonServiceException e) {
            assertEquals("IncorrectState", e.getErrorCode());
        }

        // The first detach returns true; a repeat returns false instead of an error, and only
        // after the detach can ClassicLink be disabled.
        assertEquals("RETURN\ttrue\n", ec2("DetachClassicLinkVpc", "-c", vpc, "-i", instance).out);
        assertEquals("RETURN\tfalse\n", ec2("DetachClassicLinkVpc", "-c", vpc, "-i", instance).out);
        assertEquals(true, jec2().disableVpcClassicLink(vpc).getResponse());
        assertEquals("VPC\t" + vpc + "\tfalse\n", ec2("DescribeVpcClassicLink", vpc).out);
    }

    @Test
    public void anEndpointRoutesItsServiceInItsRouteTablesUntilDeleted() throws Exception {
        String vpc = vpc("10.0.0.0/16");
        String table1 = ec2("CreateRouteTable", vpc).out.split("\t")[1];
        String table2 = ec2("CreateRouteTable", vpc).out.split("\t")[1];
        // The policy goes into a temporary file because -p takes a path; deleteOnExit removes it
        // when the JVM ends.
        File policy = File.createTempFile("policy", ".json");
        policy.deleteOnExit();
        Files.write(policy.toPath(), "{\"Statement\":[]}".getBytes());
        String[] created = ec2("CreateVpcEndpoint", "-c", vpc, "-s", "com.amazonaws.us-east-1.s3", "-p", policy.getPath(),
                "-r", table1).lines();
        String endpoint = created[0].split("\t")[1];
        // Fields: tag, endpoint id, VPC, service name, state and a creation time starting with 20.
        assertTrue(created[0], created[0].matches("VPCENDPOINT\tvpce-\\w+\t" + vpc + "\tcom.amazonaws.us-east-1.s3\tavailable\t20.+"));
        assertArrayEquals(new String[] { created[0], "ROUTETABLE\t" + table1, "POLICYDOCUMENT\t{\"Statement\":[]}" },
                ec2("DescribeVpcEndpoints", endpoint).lines());
        // Creating the endpoint adds a route whose target is the endpoint id to each table given
        // with -r.
        assertTrue(ec2("DescribeRouteTables", table1).out.contains("ROUTE\t" + endpoint + "\t"));

        // One call resets the policy, adds table2 with -a and removes table1 with -r.
        assertEquals("RETURN\ttrue\n", ec2("ModifyVpcEndpoint", "-e", endpoint, "--reset-policy-document", "-a", table2,
                "-r", table1).out);
        // The reset policy is the allow-all document; the endpoint line is unchanged, only table2
        // remains, and the state filter still finds it.
        assertArrayEquals(new String[] { created[0], "ROUTETABLE\t" + table2, "POLICYDOCUMENT\t{\"Version\":\"2008-10-17\","
                + "\"Statement\":[{\"Effect\":\"Allow\",\"Principal\":\"*\",\"Action\":\"*\",\"Resource\":\"*\"}]}" },
                ec2("DescribeVpcEndpoints", "-F", "vpc-endpoint-state=available").lines());
        assertTrue(ec2("DescribeRouteTables", table2).out.contains("ROUTE\t" + endpoint + "\t"));
        // Removing table1 from the endpoint also drops its route there.
        assertFalse(ec2("DescribeRouteTables", table1).out.contains(endpoint));

        // Only the unknown id appears, as an UNSUCCESSFUL line; the known endpoint is deleted
        // without output, as the empty listing below confirms, and its route leaves table2.
        assertEquals("UNSUCCESSFUL\tvpce-0000dead\tInvalidVpcEndpointId.NotFound\tThe VpcEndpoint Id 'vpce-0000dead' does not exist\n",
                ec2("DeleteVpcEndpoints", endpoint, "vpce-0000dead").out);
        assertEquals("", ec2("DescribeVpcEndpoints").out);
        assertFalse(ec2("DescribeRouteTables", table2).out.contains(endpoint));
    }

    @Test
    public void anEndpointNeedsAKnownServiceRouteTablesOfItsVpcAndAPolicyFileThatExists() throws Exception {
        String vpc = vpc("10.0.0.0/16");
        // The table belongs to a second VPC, so using it for an endpoint in the first VPC is
        // refused.
        String foreignTable = ec2("CreateRouteTable", vpc("10.1.0.0/16")).out.split("\t")[1];
        assertEquals("Client.InvalidServiceName", errorCode(ec2("CreateVpcEndpoint", "-c", vpc, "-s", "com.example.none")));
        assertEquals("Client.InvalidParameter", errorCode(ec2("CreateVpcEndpoint", "-c", vpc, "-s", "com.amazonaws.us-east-1.s3",
                "-r", foreignTable)));
        // A missing policy file fails the command with status 1 and a File not found message,
        // checked by its prefix.
        Run noFile = ec2("CreateVpcEndpoint", "-c", vpc, "-s", "com.amazonaws.us-east-1.s3", "-p", "/no/such/policy.json");
        assertEquals(1, noFile.status);
        assertTrue(noFile.err, noFile.err.startsWith("File not found: '/no/such/policy.json"));
    }

    @Test
    public void servicesAndPrefixListsComeFromTheDataFileInPages() throws Exception {
        // Both services are listed one per line, dynamodb before s3.
        assertEquals("VPCENDPOINTSERVICE\tcom.amazonaws.us-east-1.dynamodb\nVPCENDPOINTSERVICE\tcom.amazonaws.us-east-1.s3\n",
                ec2("DescribeVpcEndpointServices").out);
        // With one result per page, the first prefix list comes with its two CIDR lines and a
        // NEXTTOKEN of 1.
        assertArrayEquals(new String[] { "PREFIXLIST\tpl-02cd2c6b\tcom.amazonaws.us-east-1.dynamodb", "CIDR\t52.94.0.0/22",
                "CIDR\t52.119.224.0/20", "NEXTTOKEN\t1" }, ec2("DescribePrefixLists", "--max-results", "1").lines());
        // Passing that token returns the second list with no NEXTTOKEN line, marking the last
        // page.
        assertEquals("PREFIXLIST\tpl-63a5400a\tcom.amazonaws.us-east-1.s3\nCIDR\t54.231.0.0/17\nCIDR\t52.216.0.0/15\n",
                ec2("DescribePrefixLists", "--max-results", "1", "--next-token", "1").out);
        // Without paging both lists come back: two lists times a header and two CIDR lines each
        // gives 6 lines.
        assertEquals(6, ec2("DescribePrefixLists").lines().length);
        assertEquals("Client.InvalidPrefixListID.NotFound", errorCode(ec2("DescribePrefixLists", "pl-00000000")));
        // A token the command never issued, here x, is refused.
        assertEquals("Client.InvalidPaginationToken", errorCode(ec2("DescribeVpcEndpointServices", "--next-token", "x")));

        // Account attributes come through the Java client; supported-platforms has the two values
        // EC2 and VPC.
        List<AccountAttribute> attributes = jec2().describeAccountAttributes(new String[] { "supported-platforms" }).getResponse();
        assertEquals("supported-platforms", attributes.get(0).getType());
        assertEquals(Arrays.asList("EC2", "VPC"), attributes.get(0).getValues());
        // default-vpc reports the single value none.
        assertEquals(Collections.singletonList("none"),
                jec2().describeAccountAttributes(new String[] { "default-vpc" }).getResponse().get(0).getValues());
    }
}
