/*
 * Command-line tool that takes one instance ID as its positional argument, asks the service
 * through Jec2 for that instance's console output and hands the response to the Outputter with the
 * raw flag, then prints the request id. The constructor registers the single option and parses the
 * arguments, so the parsed state is ready before main calls invoke.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConsoleOutput;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Prints the console output of the instance INSTANCE: its id, the time of the output and the
 * text, cleaned for a terminal unless -r asks for it raw.
 */
public class GetConsoleOutput extends BaseCmd {

    private static final String[] RAW_CONSOLE_OUTPUT_DESC = {
        "Display the raw console output, without escaping control characters."
    };

    public GetConsoleOutput(String[] args) {
        super("ec2gcons", "ec2-get-console-output");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOption("r", RAW_CONSOLE_OUTPUT, RAW_CONSOLE_OUTPUT_DESC));
        return result;
    }

    protected String getOptionString() {
        return "INSTANCE";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Retrieve console output for the specified instance.");
        System.out.println("     The INSTANCE parameter is the instance ID to retrieve the output of.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(RAW_CONSOLE_OUTPUT);
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        assertNonOptionSet("INSTANCE");
        // The first positional argument is the instance ID, and assertNonOptionSet above guards
        // this index; any further arguments are only passed to warnIfTooManyNonOptions, not used.
        String instanceId = getNonOptions()[0];

        warnIfTooManyNonOptions();

        RequestResultPair<ConsoleOutput> rsp = jec2.getConsoleOutput(instanceId);
        // isOptionSet is true only when -r was given, which selects raw text over the escaped
        // form.
        out.outputConsoleOutput(System.out, rsp.getResponse(), isOptionSet(RAW_CONSOLE_OUTPUT));
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new GetConsoleOutput(args).invoke();
    }
}
