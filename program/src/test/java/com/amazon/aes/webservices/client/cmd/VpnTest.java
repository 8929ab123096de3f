/*
 * Tests DHCP options, customer gateways, VPN gateways and VPN connections through the command-line
 * EC2 commands, with route deletion and route propagation done through the Jec2 client. Ids are
 * read from the second tab-separated field of a command's first output line and passed to later
 * commands. Each test also walks the deletion order, expecting DependencyViolation or
 * IncorrectState while a resource is still associated, attached or used by a connection.
 * Command-line errors are checked as stderr prefixes, and Java client errors as the error code of
 * an AmazonServiceException.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.aes.webservices.client.Jec2;
import com.amazonaws.AmazonServiceException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** DHCP options, customer gateways, VPN gateways and VPN connections with their configuration. */
public class VpnTest extends CommandRunner {

    @Test
    public void dhcpOptionsKeepTheirValuesAndCannotBeDeletedWhileAVpcUsesThem() throws Exception {
        // Repeated domain-name-servers values are joined into one comma-separated option, and
        // describe prints exactly what create printed.
        Run created = ec2("CreateDhcpOptions", "domain-name=example.com", "domain-name-servers=10.0.0.2",
                "domain-name-servers=10.0.0.3");
        String id = created.lines()[0].split("\t")[1];
        assertArrayEquals(new String[] { "DHCPOPTIONS\t" + id, "OPTION\tdomain-name\texample.com",
                "OPTION\tdomain-name-servers\t10.0.0.2,10.0.0.3" }, created.lines());
        assertEquals(created.out, ec2("DescribeDhcpOptions", id).out);

        String vpc = ec2("CreateVpc", "10.0.0.0/16").out.split("\t")[1];
        assertEquals("DHCPOPTIONS\t" + id + "\t" + vpc + "\n", ec2("AssociateDhcpOptions", id, "-c", vpc).out);
        // The fifth field of the VPC line holds its DHCP options id.
        assertEquals(id, ec2("DescribeVpcs", vpc).out.split("\t")[4]);
        // Options in use by a VPC cannot be deleted; associating "default" with the VPC frees
        // them.
        assertTrue(ec2("DeleteDhcpOptions", id).err.startsWith("Client.DependencyViolation: The dhcpOptions '" + id + "'"));
        assertEquals("DHCPOPTIONS\tdefault\t" + vpc + "\n", ec2("AssociateDhcpOptions", "default", "-c", vpc).out);
        assertEquals("default", ec2("DescribeVpcs", vpc).out.split("\t")[4]);
        assertEquals("DHCPOPTIONS\t" + id + "\n", ec2("DeleteDhcpOptions", id).out);
        assertTrue(ec2("DescribeDhcpOptions", id).err.startsWith("Client.InvalidDhcpOptionID.NotFound:"));
        // An unknown option name such as color is refused.
        assertTrue(ec2("CreateDhcpOptions", "color=blue").err.startsWith(
                "Client.InvalidParameterValue: Value (color) for parameter name is invalid."));
    }

    @Test
    public void aVpnConnectionJoinsItsGatewaysAndTakesStaticRoutes() throws Exception {
        // Without -b the customer gateway shows 65000 in its last field; the ip-address filter
        // finds it.
        String cgw = ec2("CreateCustomerGateway", "-t", "ipsec.1", "-i", "203.0.113.12").out.split("\t")[1];
        assertEquals("CUSTOMERGATEWAY\t" + cgw + "\tavailable\tipsec.1\t203.0.113.12\t65000\n",
                ec2("DescribeCustomerGateways", "-F", "ip-address=203.0.113.12").out);
        String vgw = ec2("CreateVpnGateway", "-t", "ipsec.1", "-z", "us-east-1a").out.split("\t")[1];
        String vpc = ec2("CreateVpc", "10.1.0.0/16").out.split("\t")[1];
        // A VPN gateway reports attached at once, and describe lists the attachment under the
        // gateway.
        assertEquals("VGWATTACHMENT\t" + vpc + "\tattached\n", ec2("AttachVpnGateway", vgw, "-c", vpc).out);
        assertEquals("VPNGATEWAY\t" + vgw + "\tavailable\tipsec.1\tus-east-1a\nVGWATTACHMENT\t" + vpc + "\tattached\n",
                ec2("DescribeVpnGateways", vgw).out);

        // With --format xml the output holds the summary line and, at index 2, the root element of
        // the connection configuration.
        Run created = ec2("CreateVpnConnection", "-t", "ipsec.1", "--customer-gateway", cgw, "--vpn-gateway", vgw,
                "--static-routes-only", "true", "--format", "xml");
        String vpn = created.lines()[0].split("\t")[1];
        // The last field is true because static routes only was requested.
        assertEquals("VPNCONNECTION\t" + vpn + "\tavailable\tipsec.1\t" + cgw + "\t" + vgw + "\ttrue", created.lines()[0]);
        assertEquals("<vpn_connection id=\"" + vpn + "\">", created.lines()[2]);
        assertTrue(created.out, created.out.contains("<customer_gateway_id>" + cgw + "</customer_gateway_id>"));
        assertEquals("RETURN\ttrue\n", ec2("CreateVpnConnectionRoute", "--vpn-connection", vpn, "--cidr", "192.168.0.0/24").out);

        // The XSLT prints, for each tunnel, the customer gateway outside address, a dash, the VPN
        // gateway outside address and a semicolon, all on one line.
        File stylesheet = File.createTempFile("tunnels", ".xslt");
        stylesheet.deleteOnExit();
        Files.write(stylesheet.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output method=\"text\"/><xsl:template match=\"/\"><xsl:for-each select=\"//ipsec_tunnel\">"
                + "<xsl:value-of select=\"customer_gateway/tunnel_outside_address/ip_address\"/>-"
                + "<xsl:value-of select=\"vpn_gateway/tunnel_outside_address/ip_address\"/>;</xsl:for-each>"
                + "</xsl:template></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
        // Index 0 repeats the summary, index 1 is a TUNNEL line, index 3 the static route and
        // index 4 the stylesheet output, which must hold exactly two address pairs.
        String[] lines = ec2("DescribeVpnConnections", vpn, "--stylesheet", stylesheet.getPath()).lines();
        assertEquals(created.lines()[0], lines[0]);
        assertTrue(lines[1], lines[1].startsWith("TUNNEL\t198.51.100."));
        assertEquals("ROUTE\t192.168.0.0/24\tStatic\tavailable", lines[3]);
        assertTrue(lines[4], lines[4].matches("(203\\.0\\.113\\.12-198\\.51\\.100\\.\\d+;){2}"));
        // A stylesheet path that does not exist is reported on stderr with exactly this text.
        assertEquals("File nowhere.xslt does not exist\n", ec2("DescribeVpnConnections", "--stylesheet", "nowhere.xslt").err);

        // The customer gateway is blocked while the connection uses it.
        Run inUse = ec2("DeleteCustomerGateway", cgw);
        assertEquals(1, inUse.status);
        assertTrue(inUse.err, inUse.err.startsWith("Client.IncorrectState: The customer gateway '" + cgw + "' is in use"));
        assertEquals("VPNCONNECTION\t" + vpn + "\n", ec2("DeleteVpnConnection", vpn).out);
        assertEquals("CUSTOMERGATEWAY\t" + cgw + "\n", ec2("DeleteCustomerGateway", cgw).out);
        // Deleting the connection frees the customer gateway but not the VPN gateway, which stays
        // attached to the VPC until detached.
        assertTrue(ec2("DeleteVpnGateway", vgw).err.startsWith("Client.IncorrectState: The VPN gateway '" + vgw + "' is attached"));
        // Detach reports detaching; a second detach finds no attachment.
        assertEquals("VGWATTACHMENT\t" + vpc + "\tdetaching\n", ec2("DetachVpnGateway", vgw, "-c", vpc).out);
        assertTrue(ec2("DetachVpnGateway", vgw, "-c", vpc).err.startsWith("Client.InvalidVpnGatewayAttachment.NotFound:"));
        assertEquals("VPNGATEWAY\t" + vgw + "\n", ec2("DeleteVpnGateway", vgw).out);
        // After deletion the filtered describe is empty rather than an error.
        assertEquals("", ec2("DescribeVpnGateways", "-F", "vpn-gateway-id=" + vgw).out);
    }

    @Test
    public void onlyAConnectionWithStaticRoutesOnlyTakesEachStaticRouteOnce() throws Exception {
        // Both connections below share this customer gateway and one VPN gateway.
        String cgw = ec2("CreateCustomerGateway", "-t", "ipsec.1", "-i", "203.0.113.13", "-b", "65001").out.split("\t")[1];
        String vgw = ec2("CreateVpnGateway", "-t", "ipsec.1").out.split("\t")[1];
        String bgp = ec2("CreateVpnConnection", "-t", "ipsec.1", "--customer-gateway", cgw, "--vpn-gateway", vgw)
                .out.split("\t")[1];
        // Without --static-routes-only the connection refuses static routes with InvalidType.
        assertTrue(ec2("CreateVpnConnectionRoute", "--vpn-connection", bgp, "--cidr", "10.1.0.0/16").err
                .startsWith("Client.InvalidVpnConnection.InvalidType:"));
        // The flag value TRUE in upper case is taken as true, since this connection accepts a
        // route.
        String routed = ec2("CreateVpnConnection", "-t", "ipsec.1", "--customer-gateway", cgw, "--vpn-gateway", vgw,
                "--static-routes-only", "TRUE").out.split("\t")[1];
        ec2("CreateVpnConnectionRoute", "--vpn-connection", routed, "--cidr", "10.1.0.0/16");
        // The same CIDR twice on one connection is refused.
        assertTrue(ec2("CreateVpnConnectionRoute", "--vpn-connection", routed, "--cidr", "10.1.0.0/16").err
                .startsWith("Client.RouteAlreadyExists: The route identified by 10.1.0.0/16 already exists."));
        // After the Java client deletes the route no ROUTE line remains, and deleting it again
        // throws InvalidRoute.NotFound.
        jec2().deleteVpnConnectionRoute(routed, "10.1.0.0/16");
        assertFalse(ec2("DescribeVpnConnections", routed).out.contains("ROUTE"));
        try {
            jec2().deleteVpnConnectionRoute(routed, "10.1.0.0/16");
            fail();
        } catch (AmazonServiceException e) {
            assertEquals("InvalidRoute.NotFound", e.getErrorCode());
        }
        // Both connections still use the VPN gateway, so the error says in use rather than
        // attached.
        assertTrue(ec2("DeleteVpnGateway", vgw).err.startsWith("Client.IncorrectState: The VPN gateway '" + vgw + "' is in use"));
        // The type ipsec.2 is refused as a parameter value.
        assertTrue(ec2("CreateVpnGateway", "-t", "ipsec.2").err.startsWith("Client.InvalidParameterValue: Value (ipsec.2)"));
    }

    @Test
    public void anAttachedVpnGatewayPropagatesRoutesToARouteTableOfItsVpcUntilTurnedOff() throws Exception {
        String vpc = ec2("CreateVpc", "10.2.0.0/16").out.split("\t")[1];
        // A new VPC has a single route table, whose id is the second field of the listing.
        String table = ec2("DescribeRouteTables", "-F", "vpc-id=" + vpc).out.split("\t")[1];
        String vgw = ec2("CreateVpnGateway", "-t", "ipsec.1").out.split("\t")[1];
        Jec2 jec2 = jec2();
        // Propagation needs the gateway attached to the table's VPC; before attaching, the Java
        // client throws Gateway.NotAttached.
        try {
            jec2.enableVgwRoutePropagation(table, vgw);
            fail();
        } catch (AmazonServiceException e) {
            assertEquals("Gateway.NotAttached", e.getErrorCode());
        }
        ec2("AttachVpnGateway", vgw, "-c", vpc);
        // Once attached, enabling adds a PROPAGATINGVGW line for the gateway to the table, and
        // disabling removes it.
        jec2.enableVgwRoutePropagation(table, vgw);
        assertTrue(ec2("DescribeRouteTables", table).out.contains("\nPROPAGATINGVGW\t" + vgw + "\n"));
        jec2.disableVgwRoutePropagation(table, vgw);
        assertFalse(ec2("DescribeRouteTables", table).out.contains("PROPAGATINGVGW"));
    }
}
