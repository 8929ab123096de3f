/*
 * Implements ec2-attach-network-interface, which attaches the network interface named by the first
 * positional argument to an instance at a given device index. The constructor registers
 * -i/--instance and -d/--device-index through createOptionWithArgs and parses the arguments.
 * invokeOnline calls validateParameters first, which both checks the input and fills the three
 * fields. Only then are the fields passed to Jec2, and the returned string and request ID are
 * printed.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command line utility to attach a network interface to an instance
 */
public class AttachNetworkInterface extends BaseCmd {
 
    private static final String INSTANCE_DESC =
        "The ID of the instance that will be attached to the network interface.";
    private static final String DEVICE_INDEX_DESC =
        "The index of the device for the network interface attachment on the instance.";
 
    private String networkInterfaceId;
    private String instanceId;
    /**
     * Boxed, so it stays null until validateParameters parses the index.
     */
    private Integer deviceIndex;
    
    public AttachNetworkInterface(String[] args) {
        super("ec2attnic", "ec2-attach-network-interface");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "NETWORKINTERFACE -i INSTANCE -d DEVICEINDEX";
    }

    private Options getOptions() {
        Options options = new Options();

        options.addOption(createOptionWithArgs("i", "instance", INSTANCE_DESC, "INSTANCE"));
        options.addOption(createOptionWithArgs("d", "device-index", DEVICE_INDEX_DESC, "DEVICEINDEX"));
        return options;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Attaches a network interface to an instance.");
    }

    public void printOptions() {
        super.printOptions(true);
        printOption("instance");
        printOption("device-index");        
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Must run first, because it sets networkInterfaceId, instanceId and deviceIndex, which
        // the next line reads.
        validateParameters();

        RequestResultPair<String> rsp = jec2.attachNetworkInterface(networkInterfaceId, instanceId, deviceIndex);

        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        return true;
    }

    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    protected void validateParameters() {
        assertNonOptionSet("NETWORKINTERFACE");
        warnIfTooManyNonOptions();
        assertOptionSet("instance");
        assertOptionSet("device-index");

        networkInterfaceId = getNonOptions()[0];
        instanceId = getOptionValue("instance");
        // The value is parsed in base 10, so "2" and "02" both give 2 and "-1" parses without
        // error. "eth1" or "1.5" throws NumberFormatException, which is rethrown as an
        // InvalidArgument naming the option and the raw text.
        String deviceIndex = getOptionValue("device-index");        
        try {
            this.deviceIndex = Integer.parseInt(deviceIndex, 10);
        } catch (NumberFormatException nfe) {
            throw new InvalidArgument("device-index", deviceIndex);
        }
    }

    public static void main(String[] args) {
        new AttachNetworkInterface(args).invoke();
    }
}
