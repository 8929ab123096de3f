// Part of the EC2 stand-in server (see README.md, "Stand-ins"): network interfaces and their private addresses.
package ec2standin;

public class NetworkInterfaceOperations {
    private final State state;

    NetworkInterfaceOperations(State state) {
        this.state = state;
    }

    /** An IPv4 address as a number, and back. */
    static long number(String address) {
        long number = 0;
        for (String part : address.split("\\.")) {
            number = number * 256 + Integer.parseInt(part);
        }
        return number;
    }

    static String address(long number) {
        return (number >> 24 & 255) + "." + (number >> 16 & 255) + "." + (number >> 8 & 255) + "." + (number & 255);
    }
}
