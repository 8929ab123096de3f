/*
 * Ends an elastic IP's association. A non-VPC address is given by IP as the first non-option, a
 * VPC address by -a with an association ID. Exactly one of publicIp and associationId is non-null
 * when disassociateAddress is called. On success an AddressInfo carrying just that value is
 * printed, then the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AddressInfo;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Ends the association of an elastic IP: a non-VPC address by its IP, a VPC address by its
 * association ID.
 */
public class DisassociateAddress extends BaseCmd {

    public DisassociateAddress(String[] args) {
        super("ec2disaddr", "ec2-disassociate-address");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        // The option takes a value: the association ID that -a names.
        result.addOption(createOptionWithArgs("a", ASSOCIATION_ID, ASSOCIATION_ID_DESC, ASSOCIATION_ID_ARG));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "{ IP | -a ASSOCIATION_ID }";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Disassociate a public address from the instance or network interface");
        System.out.println("     it is associated with. The IP parameter is the address to disassociate");
        System.out.println("     for non-VPC instances; VPC addresses are given by association ID.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(ASSOCIATION_ID);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Both start as null, and the branch below fills exactly one of them.
        String publicIp = null;
        String associationId = null;
        // As in AssociateAddress, the IP and the association ID exclude each other.
        if (isOptionSet(ASSOCIATION_ID)) {
            // For example, -a X with an IP also given throws here, before any request.
            if (getNonOptions().length > 0) {
                throw new InvalidArgumentCombination
                ("Specify either IP (non-VPC) or -a association-id (VPC), not both.");
            }
            // Only a single value is read; -a needs no non-option.
            associationId = getOptionValue(ASSOCIATION_ID);
        } else {
            assertNonOptionSet("IP");
            // The IP is read before the warning call, and only this first non-option is used.
            publicIp = getNonOptions()[0];
            warnIfTooManyNonOptions();
        }
        RequestResultPair<Boolean> rsp = jec2.disassociateAddress(publicIp, associationId);
        if (rsp.getResponse()) {
            // The AddressInfo carries only the IP or the association ID, whichever was given, with
            // every other field null.
            out.output(System.out, new AddressInfo(publicIp, null, null, null, associationId, null, null));
        }
        out.printRequestId(System.out, rsp);
        // The Boolean is unboxed, so a false reply makes the command report failure after the
        // request ID has been printed.
        return rsp.getResponse();
    }

    public static void main(String[] args) {
        new DisassociateAddress(args).invoke();
    }
}
