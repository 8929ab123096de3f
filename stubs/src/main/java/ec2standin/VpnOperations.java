// Part of the EC2 stand-in server (see README.md, "Stand-ins"): DHCP options, customer gateways, VPN gateways and VPN connections.
package ec2standin;

public class VpnOperations {
    private final State state;

    VpnOperations(State state) {
        this.state = state;
    }
}
