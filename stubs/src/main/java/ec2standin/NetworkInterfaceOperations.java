// Part of the EC2 stand-in server (see README.md, "Stand-ins"): network interfaces and their private addresses.
package ec2standin;

public class NetworkInterfaceOperations {
    private final State state;

    NetworkInterfaceOperations(State state) {
        this.state = state;
    }
}
