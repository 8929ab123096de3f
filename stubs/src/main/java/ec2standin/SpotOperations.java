// Part of the EC2 stand-in server (see README.md, "Stand-ins"): spot instance requests, spot price history and the spot datafeed subscription.
package ec2standin;

public class SpotOperations {
    private final State state;

    SpotOperations(State state) {
        this.state = state;
    }
}
