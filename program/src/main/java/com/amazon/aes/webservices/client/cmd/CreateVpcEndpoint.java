/*
 * Implements ec2-create-vpc-endpoint. The option set is built with Commons CLI's static
 * OptionBuilder, and the constructor parses the arguments. When run online, the command requires a
 * VPC and a service name. It then sends these, together with the result of reading the optional
 * policy file, any route table IDs and the client token, to Jec2.createVpcEndpoint. The returned
 * endpoint and the request ID are printed, and true is returned once printing finishes.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcEndpoint;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateVpcEndpoint extends BaseCmd {

    /**
     * Each description is an array of lines, which joinDescription merges into one string when the
     * options are built.
     */
    public static final String[] VPC_ID_DESC = { "The ID of the VPC in which the endpoint will be used." };
    public static final String[] SERVICE_NAME_DESC = { "The name of the AWS service to which you are creating the endpoint." };
    public static final String[] POLICY_DOCUMENT_FILE_DESC =
        { "Specifies the file containing the policy to associate with the endpoint.",
          "If none is specified, a default policy is attached that allows access to the specified service." };
    public static final String[] ROUTE_TABLE_IDS_DESC = { "One or more route table IDs." };

    public CreateVpcEndpoint(String[] args) {
        super("ec2cve", "ec2-create-vpc-endpoint");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * OptionBuilder keeps its settings in static fields until create is called. Each chain of
     * calls must therefore end with create before the next chain starts, or its settings would
     * carry over into the next option.
     */
    @SuppressWarnings("static-access")
    protected Options getOptions() {
        Options o = new Options();

        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_ID_DESC));
        o.addOption(OptionBuilder.create("c"));

        OptionBuilder.withLongOpt("service-name");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("SERVICE_NAME");
        OptionBuilder.withDescription(joinDescription(SERVICE_NAME_DESC));
        o.addOption(OptionBuilder.create("s"));

        OptionBuilder.withLongOpt("policy-document-file");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("POLICY_DOCUMENT_FILE");
        OptionBuilder.withDescription(joinDescription(POLICY_DOCUMENT_FILE_DESC));
        o.addOption(OptionBuilder.create("p"));

        // hasArgs lets -r be repeated or given several values, and getOptionValues later returns
        // them all as one array.
        OptionBuilder.withLongOpt("route-table");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("ROUTE_TABLE");
        OptionBuilder.withDescription(joinDescription(ROUTE_TABLE_IDS_DESC));
        o.addOption(OptionBuilder.create("r"));

        // CLIENT_TOKEN_DESC is not declared in this class, so it is inherited.
        o.addOption(createOptionWithArgs(null, "client-token", CLIENT_TOKEN_DESC, "TOKEN"));

        return o;
    }

    @Override
    public String getOptionString() {
        return "-c VPC -s SERVICE_NAME (-p POLICY_DOCUMENT_FILE) (-r ROUTE_TABLE (, -r ROUTE_TABLE)) (CLIENT_TOKEN)";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a VPC endpoint for a specified AWS service. An endpoint enables you to create a private connection between your VPC and another AWS service in your account. You can specify a policy to attach to the endpoint that will control access to the service from your VPC. You can also specify the VPC route tables that will be used by the endpoint.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("vpc");
        printOption("service-name");
        printOption("policy-document-file");
        printOption("route-table");
        printOption("client-token");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Both required options are checked before any file is read or any request is made.
        assertOptionSet("vpc");
        assertOptionSet("service-name");

        warnIfTooManyNonOptions();

        String vpcId = getOptionValue("vpc");
        String serviceName = getOptionValue("service-name");
        // What the service receives is whatever readPolicyDocument returns for the file option,
        // not the path itself.
        String policyDocument = readPolicyDocument(getOptionValue("policy-document-file"));
        // Every -r value is collected here, so one endpoint can be attached to several route
        // tables.
        String[] routeTableIds = getOptionValues("route-table");
        String clientToken = getOptionValue("client-token");

        // Route table IDs come before the policy document in this call, which differs from the
        // order in which they were read above.
        RequestResultPair<VpcEndpoint> result = jec2.createVpcEndpoint(vpcId, serviceName, routeTableIds, policyDocument, clientToken);
        out.outputVpcEndpoint(System.out, result.getResponse());
        out.printRequestId(System.out, result);

        return true;
    }

    public static void main(String[] args) {
        new CreateVpcEndpoint(args).invoke();
    }
}
