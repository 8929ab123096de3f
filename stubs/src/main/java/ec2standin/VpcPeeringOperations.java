// Part of the EC2 stand-in server (see README.md, "Stand-ins"): VPC peering, ClassicLink, VPC endpoints, prefix lists and account attributes.
package ec2standin;

public class VpcPeeringOperations {
    private final State state;

    VpcPeeringOperations(State state) {
        this.state = state;
    }
}
