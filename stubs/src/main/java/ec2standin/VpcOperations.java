// Part of the EC2 stand-in server (see README.md, "Stand-ins"): VPCs, subnets, route tables, internet gateways and network ACLs.
package ec2standin;

public class VpcOperations {
    private final State state;

    VpcOperations(State state) {
        this.state = state;
    }
}
