package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** VPCs with their subnets, route tables, internet gateways and network ACLs. */
public class VpcsTest extends CommandRunner {

    private static String vpc() throws Exception {
        return ec2("CreateVpc", "10.0.0.0/16").out.split("\t")[1];
    }

    /**
     * Requires exit status 1 and stderr starting with the given text; stderr serves as the message
     * if the prefix check fails.
     */
    private static void assertError(Run run, String error) {
        assertEquals(1, run.status);
        assertTrue(run.err, run.err.startsWith(error));
    }

    @Test
    public void aVpcKeepsItsAttributesAndSubnetsAndIsDeletedOnceTheyAreGone() throws Exception {
        String vpcId = vpc();
        // A VPC created with no options is available with its CIDR, followed by the fields
        // default, default and false.
        assertEquals("VPC\t" + vpcId + "\tavailable\t10.0.0.0/16\tdefault\tdefault\tfalse\n",
                ec2("DescribeVpcs", vpcId).out);
        // DNS hostnames start off and DNS support starts on; only hostnames is changed here.
        assertEquals("RETURN\tfalse\n", ec2("DescribeVpcAttribute", vpcId, "--dns-hostnames").out);
        assertEquals("RETURN\ttrue\n", ec2("ModifyVpcAttribute", "-c", vpcId, "--dns-hostnames", "true").out);
        assertEquals("RETURN\ttrue\n", ec2("DescribeVpcAttribute", vpcId, "--dns-hostnames").out);
        assertEquals("RETURN\ttrue\n", ec2("DescribeVpcAttribute", vpcId, "--dns-support").out);

        String a = ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.1.0/24", "-z", "us-east-1a").out.split("\t")[1];
        String b = ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.2.0/24", "-z", "us-east-1b").out.split("\t")[1];
        // The reply echoes attribute name, subnet and value; the change shows up as the last
        // SUBNET field, true for a and still false for b.
        assertEquals("mapPublicIpOnLaunch\t" + a + "\ttrue\n", ec2("ModifySubnetAttribute", a, "-m", "true").out);
        // 251 is the available address count for each /24, five fewer than its 256 addresses.
        assertArrayEquals(new String[] {
                "SUBNET\t" + a + "\tavailable\t" + vpcId + "\t10.0.1.0/24\t251\tus-east-1a\tfalse\ttrue",
                "SUBNET\t" + b + "\tavailable\t" + vpcId + "\t10.0.2.0/24\t251\tus-east-1b\tfalse\tfalse" },
                ec2("DescribeSubnets", "-F", "vpc-id=" + vpcId).lines());
        assertError(ec2("CreateSubnet", "-c", vpcId, "-i", "10.1.0.0/24"),
                "Client.InvalidSubnet.Range: The CIDR '10.1.0.0/24' is invalid.");
        assertError(ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.1.128/25"),
                "Client.InvalidSubnet.Conflict: The CIDR '10.0.1.128/25' conflicts with another subnet");

        // The two subnets block the deletion.
        assertError(ec2("DeleteVpc", vpcId),
                "Client.DependencyViolation: The vpc '" + vpcId + "' has dependencies and cannot be deleted.");
        assertEquals("SUBNET\t" + a + "\n", ec2("DeleteSubnet", a).out);
        assertEquals(0, ec2("DeleteSubnet", b).status);
        // With both subnets gone the VPC deletes, and its route table and security group go with
        // it, as the empty filtered listings show.
        assertEquals("VPC\t" + vpcId + "\n", ec2("DeleteVpc", vpcId).out);
        assertError(ec2("DescribeVpcs", vpcId), "Client.InvalidVpcID.NotFound: The vpc ID '" + vpcId + "' does not exist");
        assertEquals("", ec2("DescribeRouteTables", "-F", "vpc-id=" + vpcId).out);
        assertEquals("", ec2("DescribeGroups", "-F", "vpc-id=" + vpcId).out);
    }

    @Test
    public void aNewVpcHasItsMainRouteTableDefaultNetworkAclAndDefaultGroup() throws Exception {
        String vpcId = vpc();
        // The only table of a new VPC: index 0 is the header, index 1 the local route for the VPC
        // CIDR, index 2 the main association.
        String[] table = ec2("DescribeRouteTables", "-F", "vpc-id=" + vpcId).lines();
        assertEquals("ROUTE\tlocal\t\tactive\t10.0.0.0/16\t\t\tCreateRouteTable", table[1]);
        assertTrue(table[2], table[2].matches("ASSOCIATION\trtbassoc-\\w+\tmain"));
        // The default ACL lists its header and then four entries; index 1 is ingress rule 100
        // allowing all, index 4 egress rule 32767 denying all.
        String[] acl = ec2("DescribeNetworkAcls", "-F", "vpc-id=" + vpcId).lines();
        assertTrue(acl[0], acl[0].matches("NETWORKACL\tacl-\\w+\t" + vpcId + "\tdefault"));
        assertEquals("ENTRY\tingress\t100\tallow\t0.0.0.0/0\tall\t\t\t\t", acl[1]);
        assertEquals("ENTRY\tegress\t32767\tdeny\t0.0.0.0/0\tall\t\t\t\t", acl[4]);
        // Each new VPC gets a security group named default with this description.
        assertTrue(ec2("DescribeGroups", "-F", "vpc-id=" + vpcId).out.contains("\tdefault\tdefault VPC security group\t" + vpcId));
    }

    @Test
    public void routesGoToGatewaysAndTablesAreAssociatedWithSubnets() throws Exception {
        String vpcId = vpc();
        String subnetId = ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.1.0/24").out.split("\t")[1];
        String tableId = ec2("CreateRouteTable", vpcId).lines()[0].split("\t")[1];
        // The association id is the second field; associating the same table with the subnet again
        // is refused.
        String associationId = ec2("AssociateRouteTable", tableId, "-s", subnetId).out.split("\t")[1];
        assertError(ec2("AssociateRouteTable", tableId, "-s", subnetId), "Client.Resource.AlreadyAssociated");
        // The gateway comes from the Java client and is not yet attached, so a route from this
        // VPC's table to it is refused.
        String gatewayId = jec2().createInternetGateway().getResponse().internetGatewayId;
        assertError(ec2("CreateRoute", tableId, "-r", "0.0.0.0/0", "-g", gatewayId), "Client.InvalidParameterValue: route table "
                + tableId + " and network gateway " + gatewayId + " belong to different networks");
        assertEquals(0, ec2("AttachInternetGateway", gatewayId, "-c", vpcId).status);

        // Create echoes the route without state or origin; the describe listing shows them as
        // active and CreateRoute.
        assertEquals("ROUTE\t" + gatewayId + "\t\t\t0.0.0.0/0\t\t\t\n",
                ec2("CreateRoute", tableId, "-r", "0.0.0.0/0", "-g", gatewayId).out);
        assertError(ec2("CreateRoute", tableId, "-r", "0.0.0.0/0", "-g", gatewayId),
                "Client.RouteAlreadyExists: The route identified by 0.0.0.0/0 already exists.");
        assertError(ec2("ReplaceRoute", tableId, "-r", "0.0.0.0/0", "-i", "i-0000000a"),
                "Client.InvalidInstanceID.NotFound: The instance ID 'i-0000000a' does not exist");
        assertError(ec2("ReplaceRoute", tableId, "-r", "10.9.0.0/16", "-g", gatewayId), "Client.InvalidRoute.NotFound");
        assertArrayEquals(new String[] {
                "ROUTETABLE\t" + tableId + "\t" + vpcId,
                "ROUTE\tlocal\t\tactive\t10.0.0.0/16\t\t\tCreateRouteTable",
                "ROUTE\t" + gatewayId + "\t\tactive\t0.0.0.0/0\t\t\tCreateRoute",
                "ASSOCIATION\t" + associationId + "\t" + subnetId }, ec2("DescribeRouteTables", tableId).lines());
        // A table with a subnet association cannot be deleted.
        assertError(ec2("DeleteRouteTable", tableId), "Client.DependencyViolation");

        // The first ROUTETABLE line under the VPC filter is taken as the main table.
        String mainId = ec2("DescribeRouteTables", "-F", "vpc-id=" + vpcId).lines()[0].split("\t")[1];
        // Moving the association yields a new id, which appears on the main table after the
        // header, local route and main association, at index 3.
        String moved = ec2("ReplaceRouteTableAssociation", associationId, "-r", mainId).out.split("\t")[1];
        assertEquals("ASSOCIATION\t" + moved + "\t" + subnetId, ec2("DescribeRouteTables", mainId).lines()[3]);
        // Disassociating the moved id leaves the main table with its three original lines.
        assertEquals(true, jec2().disassociateRouteTable(moved).getResponse());
        assertEquals(3, ec2("DescribeRouteTables", mainId).lines().length);

        // The gateway route can be removed, but the local route for the VPC CIDR is refused.
        assertEquals("RETURN\ttrue\n", ec2("DeleteRoute", tableId, "-r", "0.0.0.0/0").out);
        assertError(ec2("DeleteRoute", tableId, "-r", "10.0.0.0/16"), "Client.InvalidParameterValue: cannot remove local route");
        // The table deletes now because its subnet association was moved away earlier; without
        // that step DependencyViolation would repeat.
        assertEquals("RETURN\ttrue\n", ec2("DeleteRouteTable", tableId).out);
        assertError(ec2("DescribeRouteTables", tableId), "Client.InvalidRouteTableID.NotFound");
    }

    @Test
    public void anInternetGatewayAttachesToOneVpcAndIsDeletedOnceDetached() throws Exception {
        String vpcId = vpc();
        String gatewayId = jec2().createInternetGateway().getResponse().internetGatewayId;
        // Attach reports attaching while describe right after reports available.
        assertEquals("ATTACHMENT\t" + vpcId + "\tattaching\n", ec2("AttachInternetGateway", gatewayId, "-c", vpcId).out);
        assertEquals("INTERNETGATEWAY\t" + gatewayId + "\nATTACHMENT\t" + vpcId + "\tavailable\n",
                ec2("DescribeInternetGateways", gatewayId).out);
        // A gateway attached to one VPC is refused for a second, freshly created one.
        assertError(ec2("AttachInternetGateway", gatewayId, "-c", vpc()),
                "Client.Resource.AlreadyAssociated: resource " + gatewayId + " is already attached to network " + vpcId);
        // While attached, neither the VPC nor the gateway can be deleted.
        assertError(ec2("DeleteVpc", vpcId), "Client.DependencyViolation");
        assertError(ec2("DeleteInternetGateway", gatewayId), "Client.DependencyViolation");

        assertEquals("RETURN\ttrue\n", ec2("DetachInternetGateway", gatewayId, "-c", vpcId).out);
        // A second detach fails with Gateway.NotAttached.
        assertError(ec2("DetachInternetGateway", gatewayId, "-c", vpcId), "Client.Gateway.NotAttached");
        assertEquals("RETURN\ttrue\n", ec2("DeleteInternetGateway", gatewayId).out);
        assertError(ec2("DescribeInternetGateways", gatewayId), "Client.InvalidInternetGatewayID.NotFound");
    }

    @Test
    public void networkAclEntriesAndAssociationsAreReplacedAndAnUnusedAclDeleted() throws Exception {
        String vpcId = vpc();
        String subnetId = ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.1.0/24").out.split("\t")[1];
        // The new subnet is associated with the default ACL; index 0 is the ACL header and index
        // 5, after the four entries, is that association.
        String[] acl = ec2("DescribeNetworkAcls", "-F", "vpc-id=" + vpcId).lines();
        String defaultId = acl[0].split("\t")[1];
        String associationId = acl[5].split("\t")[1];
        assertEquals("ASSOCIATION\t" + associationId + "\t" + subnetId, acl[5]);

        assertEquals("ENTRY\tingress\t100\tdeny\t10.0.0.0/8\ttcp\t\t\t22\t80\n", ec2("ReplaceNetworkAclEntry",
                defaultId, "-n", "100", "-r", "10.0.0.0/8", "-P", "tcp", "-p", "22-80", "--deny").out);
        assertEquals("ENTRY\tingress\t100\tdeny\t10.0.0.0/8\t6\t\t\t22\t80", ec2("DescribeNetworkAcls", defaultId).lines()[1]);
        // Deleting the same rule twice fails the second time.
        assertEquals("RETURN\ttrue\n", ec2("DeleteNetworkAclEntry", defaultId, "-n", "100").out);
        assertError(ec2("DeleteNetworkAclEntry", defaultId, "-n", "100"), "Client.InvalidNetworkAclEntry.NotFound");

        // A new ACL made through the Java client; the int pair {8, 0} shows up as the two fields
        // after protocol number 1 in the listing.
        String aclId = jec2().createNetworkAcl(vpcId).getResponse().networkAclId;
        assertEquals("icmp", jec2().createNetworkAclEntry(aclId, 10, "icmp", true, "0.0.0.0/0", null, new int[] { 8, 0 },
                true).getResponse().protocol);
        // Besides the added egress rule, the new ACL holds only the ingress and egress 32767 deny
        // entries, and its header ends with an empty field where the default ACL says default.
        assertArrayEquals(new String[] {
                "NETWORKACL\t" + aclId + "\t" + vpcId + "\t",
                "ENTRY\tingress\t32767\tdeny\t0.0.0.0/0\tall\t\t\t\t",
                "ENTRY\tegress\t10\tallow\t0.0.0.0/0\t1\t8\t0\t\t",
                "ENTRY\tegress\t32767\tdeny\t0.0.0.0/0\tall\t\t\t\t" }, ec2("DescribeNetworkAcls", aclId).lines());

        // Moving the subnet's association to the new ACL yields a new association id, listed after
        // the ACL's four lines.
        String moved = ec2("ReplaceNetworkAclAssociation", associationId, "-a", aclId).out.split("\t")[1];
        assertEquals("ASSOCIATION\t" + moved + "\t" + subnetId, ec2("DescribeNetworkAcls", aclId).lines()[4]);
        // The new ACL is blocked while associated, and the default ACL cannot be deleted at all.
        assertError(ec2("DeleteNetworkAcl", aclId), "Client.DependencyViolation");
        assertError(ec2("DeleteNetworkAcl", defaultId), "Client.InvalidParameterValue: cannot delete default network ACL");
        // Moving the association back to the default ACL frees the new one for deletion.
        assertEquals(0, ec2("ReplaceNetworkAclAssociation", moved, "-a", defaultId).status);
        assertEquals("RETURN\ttrue\n", ec2("DeleteNetworkAcl", aclId).out);
        assertError(ec2("DescribeNetworkAcls", aclId), "Client.InvalidNetworkAclID.NotFound");
    }
}
