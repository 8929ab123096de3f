package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** Elastic IP addresses, and network interfaces with their private addresses and attributes. */
public class AddressesAndNetworkInterfacesTest extends CommandRunner {

    private static String field(Run run, int line, int index) {
        return run.lines()[line].split("\t")[index];
    }

    @Test
    public void aStandardAddressIsAssociatedWithAnInstanceThenDisassociatedAndReleased() throws Exception {
        // The instance ID is field 1 of the second line that RunInstances prints.
        String instanceId = field(ec2("RunInstances", "ami-1a2b3c01"), 1, 1);
        String ip = field(ec2("AllocateAddress"), 0, 1);
        assertEquals("ADDRESS\t" + ip + "\t" + instanceId + "\t\t\t\t\n", ec2("AssociateAddress", ip, "-i", instanceId).out);
        assertEquals("ADDRESS\t" + ip + "\t" + instanceId + "\tstandard\t\t\t\t\n", ec2("DescribeAddresses", ip).out);
        assertEquals("ADDRESS\t" + ip + "\t\t\t\t\t\t\n", ec2("DisassociateAddress", ip).out);
        // After disassociation the instance field is empty, but the domain still reads standard.
        assertEquals("ADDRESS\t" + ip + "\t\tstandard\t\t\t\t\n", ec2("DescribeAddresses", ip).out);
        assertEquals(0, ec2("ReleaseAddress", ip).status);
        // Once the address is released, describing it fails with NotFound on standard error.
        assertTrue(ec2("DescribeAddresses", ip).err.startsWith("Client.InvalidAddress.NotFound: Address '" + ip + "' not found."));
    }

    @Test
    public void anInterfaceIsAttachedGivenAddressesAndAVpcAddressThenChangedDetachedAndDeleted() throws Exception {
        String vpcId = field(ec2("CreateVpc", "10.0.0.0/16"), 0, 1);
        String subnetId = field(ec2("CreateSubnet", "-c", vpcId, "-i", "10.0.1.0/24", "-z", "us-east-1a"), 0, 1);
        Run launched = ec2("RunInstances", "ami-1a2b3c01", "-s", subnetId);
        String instanceId = field(launched, 1, 1);
        // The primary interface's ID is the first field after the first NIC line tag in the launch
        // output.
        String primaryNicId = launched.out.split("\nNIC\t")[1].split("\t")[0];
        assertTrue(ec2("DescribeNetworkInterfaces", primaryNicId).out.contains("ATTACHMENT\t" + instanceId + "\t"));
        // No command creates interfaces, so the client is called directly and the ID is taken from
        // its response.
        String nicId = jec2().createNetworkInterface(subnetId, "app", null, null, null, 1).getResponse()
                .getNetworkInterfaceId();
        String attachmentId = ec2("AttachNetworkInterface", nicId, "-i", instanceId, "-d", "1").out.trim();
        // The interface is already attached at device index 1, so a second attach is refused as
        // InUse.
        assertTrue(ec2("AttachNetworkInterface", nicId, "-i", instanceId, "-d", "2").err
                .startsWith("Client.InvalidNetworkInterface.InUse"));

        assertEquals(0, ec2("AssignPrivateIPAddresses", "-n", nicId, "--secondary-private-ip-address", "10.0.1.20",
                "--secondary-private-ip-address", "10.0.1.21").status);
        assertEquals(0, ec2("UnassignPrivateIPAddresses", "-n", nicId, "--secondary-private-ip-address", "10.0.1.20").status);
        assertTrue(ec2("UnassignPrivateIPAddresses", "-n", nicId, "--secondary-private-ip-address", "10.0.1.20").err
                .startsWith("Client.InvalidParameterValue: Some of the specified addresses are not assigned"));
        // For a VPC address the allocation ID is field 4 of the first line, and the association ID
        // below comes from the same field.
        String allocationId = field(ec2("AllocateAddress", "-d", "vpc"), 0, 4);
        String associationId = field(ec2("AssociateAddress", "-a", allocationId, "-n", nicId, "-p", "10.0.1.21"), 0, 4);
        assertTrue(ec2("AssociateAddress", "-a", allocationId, "-n", nicId).err
                .startsWith("Client.Resource.AlreadyAssociated"));

        String[] nic = ec2("DescribeNetworkInterfaces", nicId).lines();
        // Seven lines: the interface, an unchecked line, the attachment, the association and three
        // private address lines.
        assertEquals(7, nic.length);
        assertTrue(nic[0].startsWith("NETWORKINTERFACE\t" + nicId + "\tapp\t" + subnetId + "\t" + vpcId + "\tus-east-1a\t"));
        assertTrue(nic[0].contains("\tin-use\t") && nic[0].endsWith(".ec2.internal\ttrue"));
        assertEquals("ATTACHMENT\t" + instanceId + "\t" + attachmentId + "\tattached\tfalse", nic[2]);
        assertEquals("ASSOCIATION\t198.51.100.1\t123456789012\t" + associationId + "\t10.0.1.21\t", nic[3]);
        // nic[4] must be a 10.0.1.x address that differs from nic[5], and nic[6] is the secondary
        // address 10.0.1.21.
        assertTrue(nic[4].startsWith("PRIVATEIPADDRESS\t10.0.1.") && !nic[4].equals(nic[5]));
        assertEquals("PRIVATEIPADDRESS\t10.0.1.21\tip-10-0-1-21.ec2.internal", nic[6]);
        String secondInstance = ec2("RunInstances", "ami-1a2b3c01", "-s", subnetId).lines()[1];
        // A second instance launched in the subnet must not receive the private address the
        // interface already holds.
        assertTrue(secondInstance, !secondInstance.contains("\t" + nic[4].split("\t")[1] + "\t"));

        assertEquals(0, ec2("ModifyNetworkInterfaceAttribute", nicId, "-d", "web").status);
        assertEquals(0, ec2("ModifyNetworkInterfaceAttribute", nicId, "--source-dest-check", "false").status);
        assertEquals("DESCRIPTION\tweb", ec2("DescribeNetworkInterfaceAttribute", nicId, "-d").lines()[1]);
        assertEquals("SOURCEDESTCHECK\tfalse", ec2("DescribeNetworkInterfaceAttribute", nicId, "--source-dest-check").lines()[1]);
        // Resetting the attribute brings source/dest check back to true.
        assertEquals(0, ec2("ResetNetworkInterfaceAttribute", nicId, "--source-dest-check").status);
        assertEquals("SOURCEDESTCHECK\ttrue", ec2("DescribeNetworkInterfaceAttribute", nicId, "--source-dest-check").lines()[1]);

        // Deleting an attached interface fails. After detaching, the VPC address is still
        // associated with the interface and its private address.
        assertTrue(ec2("DeleteNetworkInterface", nicId).err.startsWith("Client.InvalidNetworkInterface.InUse"));
        assertEquals(0, ec2("DetachNetworkInterface", attachmentId).status);
        assertEquals("ADDRESS\t198.51.100.1\t\tvpc\t" + allocationId + "\t" + associationId + "\t" + nicId + "\t10.0.1.21\n",
                ec2("DescribeAddresses", "-a", allocationId).out);
        // Deleting prints only the interface line. Afterwards the address keeps its allocation ID
        // but loses its association, interface and private IP.
        assertArrayEquals(new String[] { "NETWORKINTERFACE\t" + nicId }, ec2("DeleteNetworkInterface", nicId).lines());
        assertEquals("ADDRESS\t198.51.100.1\t\tvpc\t" + allocationId + "\t\t\t\n", ec2("DescribeAddresses", "-a", allocationId).out);
    }
}
