/*
 * Command that creates a DHCP options set from NAME=VALUE arguments. parseOpts captures the
 * non-option arguments. validateParameters, called from invokeOnline, splits each argument into a
 * name and a value and groups values by name in first-seen order. The resulting map is sent in a
 * single createDhcpOptions request, and the response and request id are printed.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.DhcpOptionsDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Options;

public class CreateDhcpOptions extends BaseCmd {

    private String[] keyValuePairs;
    /**
     * A LinkedHashMap keeps names in the order they first appear, and a repeated name adds to the
     * same list. This field is separate from the local Options object built in getOptions.
     */
    private Map<String, List<String>> options = new LinkedHashMap<String, List<String>>();

    public CreateDhcpOptions(final String[] args) {
        super("ec2adddopt", "ec2-create-dhcp-options");
        init(getOptions());
        parseOpts(args);
    }

    protected String getOptionString() {
        return "NAME=VALUE[,VALUE...] [ NAME=VALUE[,VALUE...] ... ]";
    }

    private Options getOptions() {
        Options options = new Options();

        // no options now

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a set of DHCP options that you can then associate with one or more");
        System.out.println("     VPCs, causing all existing and new instances that you launch in those VPCs");
        System.out.println("     to use the set of DHCP options. The following lists the individual DHCP");
        System.out.println("     options can be specified:");
        System.out.println("");
        System.out.println("     domain-name");
        System.out.println("          A domain name of your choice.");
        System.out.println("     domain-name-servers");
        System.out.println("          The IP address of a domain name server.");
        System.out.println("     ntp-servers");
        System.out.println("          The IP address of a Network Time Protocol (NTP) server.");
        System.out.println("     netbios-name-servers");
        System.out.println("          The IP address of a NetBIOS name server.");
        System.out.println("     netbios-node-type");
        System.out.println("          Value indicating the NetBIOS node type (1, 2, 4, or 8); see RFC2132.");
    }

    @Override
    protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
        validateParameters();

        RequestResultPair<DhcpOptionsDescription> rsp = jec2.createDhcpOptions(options);
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    @Override
    protected void parseOpts(final String[] args) {
        super.parseOpts(args);

        // Taken after the superclass has parsed, so it holds the arguments left over as
        // non-options.
        keyValuePairs = getNonOptions();
    }

    protected void validateParameters() {
        // At least one NAME=VALUE argument must be present before the loop runs.
        assertNonOptionSet("NAME=VALUE");

        for (int i = 0; i < keyValuePairs.length; i++) {
            String keyValuePair = keyValuePairs[i];
            if (keyValuePair == null || "".equals(keyValuePair)) {
                throw new GeneralError("Name-value definition must not be empty.");
            }
            int index = keyValuePair.indexOf('=');
            if (index <= 0) {
                throw new GeneralError("Key-value definition must be of the form NAME=VALUE.");
            }
            // The split happens at the first '=' only. "a=b=c" gives name "a" and value "b=c",
            // "ntp-servers=" gives an empty value, and commas are not split, so "x=1,2" keeps
            // "1,2" as one value.
            String key = keyValuePair.substring(0, index);
            // Repeated names accumulate. "ntp-servers=a ntp-servers=b" yields ntp-servers mapped
            // to [a, b].
            List<String> values = options.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                options.put(key, values);
            }
            values.add(keyValuePair.substring(index + 1));
        }
    }

    public static void main(final String[] args) {
        new CreateDhcpOptions(args).invoke();
    }

}
