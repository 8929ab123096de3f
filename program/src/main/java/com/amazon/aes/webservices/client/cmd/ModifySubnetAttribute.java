/*
 * Command-line tool that sets one attribute of one subnet, whether instances launched into it get
 * public IPs. invokeOnline takes the single positional subnet ID and builds a SubnetAttribute from
 * the --map-public-ip-on-launch value. It sends modifySubnetAttribute, prints the attribute only
 * when the service returns true, and returns that response as the command's success.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SubnetAttribute;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

/**
 * This command modifies subnet attributes.
 */
public class ModifySubnetAttribute extends BaseCmd {

    private static final String[] MAP_PUBLIC_IP_ON_LAUNCH_DESC = new String[] {
            "Sets whether public IPs should be assigned to instances launched into this subnet."
    };

    public ModifySubnetAttribute(String[] args) {
        super("ec2msubnetatt", "ec2-modify-subnet-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        // Registers -m / --map-public-ip-on-launch with one argument named BOOLEAN, whose value is
        // validated later in getBooleanAttribute.
        result.addOption(createOptionWithArgs("m", "map-public-ip-on-launch", MAP_PUBLIC_IP_ON_LAUNCH_DESC,
                "BOOLEAN"));
        return result;
    }

    @Override
    protected String getOptionString() {
      return "[SPECIFIC OPTIONS] SUBNET";
    }

	@Override
	public void printOptions() {
		super.printOptions(true);
        printOption("map-public-ip-on-launch");
	}

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies a subnet attribute. Only one attribute can be specified per");
        System.out.println("     call.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String subnetId = getSubnetId();
        SubnetAttribute<?> subnetAttribute = getSubnetAttribute();

        RequestResultPair<Boolean> rsp = jec2.modifySubnetAttribute(
                subnetId, subnetAttribute);
        if (rsp.getResponse()) {
            out.outputSubnetAttribute(System.out, subnetId, subnetAttribute);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }
    
    /**
     * Unset options yield null and are skipped, so the two size checks require exactly one
     * attribute. With no option given, the command fails with InvalidArgumentCombination before
     * any request.
     */
    private SubnetAttribute<?> getSubnetAttribute() {
        List<SubnetAttribute<?>> attributes = new ArrayList<SubnetAttribute<?>>(1);
        addIfNotNull(attributes, getBooleanAttribute(SubnetAttribute.SubnetAttributeType.mapPublicIpOnLaunch, "map-public-ip-on-launch"));
        if (attributes.isEmpty()) {
            throw new InvalidArgumentCombination("An attribute must be specified.");
        }
        if (attributes.size() > 1) {
            throw new InvalidArgumentCombination("Only one attribute may be specified.");
        }
        return attributes.get(0);
    }    
    
    private static <T> void addIfNotNull(List<T> list, T item) {
        if (item != null) {
            list.add(item);
        }
    }
    
    /**
     * Returns null when the option is absent. Otherwise it accepts true or false in any letter
     * case, so "TRUE" gives true and "yes" throws a GeneralError naming the option.
     */
    private SubnetAttribute<Boolean> getBooleanAttribute(SubnetAttribute.SubnetAttributeType type, String param) {
        String value = getOptionValue(param);
        if (value == null) {
            return null;
        }
        if (!("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))) {
            throw new GeneralError("The argument for --" + param + " must be 'true' or 'false', "
                    + "but was '" + value + "'");
        }
        return new SubnetAttribute<Boolean>(type, Boolean.parseBoolean(value.toLowerCase()));
    }
    
    /**
     * Exactly one positional argument is accepted; none, or two or more, throws
     * InvalidArgumentCombination before any request is sent.
     */
    protected String getSubnetId() {
        String[] subnetIds = getNonOptions();
        if (subnetIds.length == 0) {
            throw new InvalidArgumentCombination("A subnet ID must be specified.");
        }
        if (subnetIds.length > 1) {
            throw new InvalidArgumentCombination("Only one subnet ID may be specified.");
        }
        
        return subnetIds[0];
    }

    public static void main(String[] args) {
        new ModifySubnetAttribute(args).invoke();
    }
}
