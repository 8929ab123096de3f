package com.amazon.aes.webservices.client;

/**
 * Holds an inclusive from and to port pair, without checking their order.
 */
public class PortRangeDescription {
    public int from;
    public int to;

    public PortRangeDescription(int from, int to){
        this.from = from;
        this.to = to;
    }

}
