// Part of the EC2 stand-in server (see README.md, "Stand-ins"): addresses.
package ec2standin;

public class AddressOperations {
    private final State state;

    AddressOperations(State state) {
        this.state = state;
    }
}
