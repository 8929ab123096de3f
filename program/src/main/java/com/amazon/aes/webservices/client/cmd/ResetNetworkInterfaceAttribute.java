/*
 * Implements the reset-network-interface-attribute command, where the only resettable attribute is
 * the source/dest check. invokeOnline first calls validateParameters, which fills the
 * networkInterfaceId and type fields from the parsed arguments. It then sends the reset through
 * Jec2, prints the interface and attribute only on success, always prints the request ID, and
 * returns the service's result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceAttributeType;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class ResetNetworkInterfaceAttribute extends BaseCmd {

    private static final String[] SOURCE_DEST_CHECK_DESC = {
        "Resets whether to enable the source/dest check on traffic through ",
        "this network interface to the default value."
    };

    /**
     * Both fields are set by validateParameters and read by invokeOnline right afterwards.
     */
    private String networkInterfaceId;
    private NetworkInterfaceAttributeType type;

    public ResetNetworkInterfaceAttribute(String[] args) {
        super("ec2rnicatt", "ec2-reset-network-interface-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        final Options result=new Options();
        result.addOption(createOption(null, "source-dest-check", SOURCE_DEST_CHECK_DESC));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "NETWORKINTERFACE";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("source-dest-check");
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Resets a network interface attribute. Only one attribute can be specified");
        System.out.println("     per call.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();
        final RequestResultPair<Boolean>rsp=jec2.resetNetworkInterfaceAttribute(networkInterfaceId, type);
        if (rsp.getResponse()) {
            out.outputReset(System.out, networkInterfaceId, type);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    protected void validateParameters() {
        // This check must run before reading index 0, because getNonOptions()[0] assumes at least
        // one non-option argument exists.
        assertNonOptionSet("NETWORKINTERFACE");
        networkInterfaceId=getNonOptions()[0];
        assertOnlyOneOptionSet(new String[]{"source-dest-check"});
        // Extra non-option arguments only produce a warning; the first one is used as the
        // interface ID.
        warnIfTooManyNonOptions();

        // source-dest-check is the only option this command defines, so it is the only source of
        // the attribute type.
        if (isOptionSet("source-dest-check")) {
            type=NetworkInterfaceAttributeType.sourceDestCheck;
        }
    }

    public static void main(String[] args) {
        new ResetNetworkInterfaceAttribute(args).invoke();
    }

}
