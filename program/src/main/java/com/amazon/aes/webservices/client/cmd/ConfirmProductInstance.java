/*
 * Command-line tool that asks EC2 whether an instance is running with a given product code. The
 * product code comes as the only positional argument, and the instance ID comes through the
 * -i/--instance option. invokeOnline enforces exactly one product code, sends the confirmation
 * request, and prints the inputs with the confirmed flag and owner ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConfirmProductInstanceDescription;
import com.amazon.aes.webservices.client.Jec2;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Confirms that an instance is running with a product code.
 */
public class ConfirmProductInstance extends BaseCmd {

    /**
     * Help text and value name for the -i option, used when the option is built in getOptions.
     */
    private static final String INSTANCE_DESC = "Confirm the INSTANCE is running with the PRODUCT_CODE.";
    private static final String INSTANCE_ARG = "INSTANCE_ID";

    /**
     * Create the ec2-confirm-product-instance command.
     */
    public ConfirmProductInstance(String[] args) {
        // Short and long command names for BaseCmd. getOptions must run inside init before
        // parseOpts can recognise -i.
        super("ec2cpi", "ec2-confirm-product-instance");

        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    private Options getOptions() {
        Options result = new Options();
        // OptionBuilder keeps static state that create("i") consumes, so these settings must stay
        // together and come directly before that call. hasArg lets -i take exactly one value.
        OptionBuilder.withLongOpt("instance");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(INSTANCE_DESC);
        OptionBuilder.withArgName(INSTANCE_ARG);
        // Registered under short name i with long name instance, and invokeOnline and printOptions
        // refer to it by the long name.
        result.addOption(OptionBuilder.create("i"));

        return result;
    }

    @Override
    protected String getOptionString() {
        return "PRODUCT_CODE -i INSTANCE_ID";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Confirms if instance with id INSTANCE_ID is running with PRODUCT_CODE attached.");
        System.out.println("     PRODUCT_CODE is a DevPay product code, and must be owned by you.");
        System.out.println("     INSTANCE_ID is an instance id.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("instance");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Get the product code from the non-options, should be one
        String[] nonOpts = getNonOptions();
        // Exactly one positional argument is accepted. None raises MissingNonOption, and two or
        // more raise InvalidArgumentCombination, so "ec2cpi A B -i i-1" fails before any request.
        if (nonOpts.length == 0) {
            throw new MissingNonOption("PRODUCT_CODE");
        } else if (nonOpts.length > 1) {
            throw new InvalidArgumentCombination("Too many PRODUCT_CODEs specified");
        }

        String productCode = nonOpts[0];
        // Read by the long option name, and the value is passed to the request as returned.
        String instanceId = getOptionValue("instance");

        // The confirmed flag and owner ID come back in one description object. They are printed
        // with both inputs, no request ID is printed, and the method returns true once the call
        // completes.
        ConfirmProductInstanceDescription res = jec2.confirmProductInstance(productCode, instanceId);
        out.output(System.out, productCode, instanceId, res.confirmed, res.ownerId);
        return true;
    }


    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        ConfirmProductInstance cmd = new ConfirmProductInstance(args);
        cmd.invoke();
    }
}
