/*
 * Implements ec2-attach-internet-gateway, which attaches an internet gateway to a network. The
 * gateway ID is the first positional argument and the target VPC is given with -c/--vpc. The
 * constructor registers that option and parses the arguments. invokeOnline checks both inputs,
 * calls Jec2.attachInternetGateway, and prints the returned attachment description and the request
 * ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InternetGatewayAttachmentDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AttachInternetGateway extends BaseCmd {
   
    /**
     * getOptions reads VPC_DESC, which is declared below this constructor; static fields are
     * initialized when the class loads, so that order does no harm.
     */
    public AttachInternetGateway(String[] args) {
        super("ec2attigw", "ec2-attach-internet-gateway");
        init(getOptions());
        parseOpts(args);
    }
    
    public static final String[] VPC_DESC = { "The ID of the network to which to attach the internet gateway." };
    
    protected Options getOptions() {
        Options result = new Options();
        
        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        result.addOption(OptionBuilder.create("c"));

        return result;
    }

    public String getOptionString() {
        return "INTERNET_GATEWAY -c VPC";
    }
    
    public void printDescription() {
        super.printDescription();
        System.out.println("     Attaches an internet gateway to a specified network.");
        System.out.println("     INTERNET_GATEWAY is the ID of the internet gateway that you wish to attach.");
    }

    public void printOptions() {
        super.printOptions(true);
        super.printOption("vpc");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Both checks come before getNonOptions()[0], so the index is read only when a gateway
        // argument exists.
        assertNonOptionSet("INTERNET_GATEWAY");
        assertOptionSet("vpc");
        warnIfTooManyNonOptions();
        
        String gatewayId = getNonOptions()[0];
        String vpcId = getOptionValue("vpc");
        
        RequestResultPair<InternetGatewayAttachmentDescription> result = jec2.attachInternetGateway(gatewayId, vpcId);
        
        out.output(System.out, result.getResponse());
        out.printRequestId(System.out, result);
        
        return true;
    }

    public static void main(String[] args) {
        new AttachInternetGateway(args).invoke();
    }
}
