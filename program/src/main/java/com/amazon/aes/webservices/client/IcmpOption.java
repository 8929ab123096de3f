package com.amazon.aes.webservices.client;

/**
 * The ICMP part of a TrafficFilter. Nothing in the program reads or fills it yet, so it holds no
 * members.
 */
public class IcmpOption {
}
