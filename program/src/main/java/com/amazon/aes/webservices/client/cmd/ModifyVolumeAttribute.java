/*
 * Command-line tool that sets whether I/O on one volume is auto-enabled after a volume event.
 * invokeOnline first calls validateParameters, which fills the volumeId and attribute fields from
 * the arguments. Only then are the fields sent to modifyVolumeAttribute, and the attribute is
 * printed if the service returns true.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.ModifyVolumeAttributeDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * This command modifies the specified attribute of the volume.
 */
public class ModifyVolumeAttribute extends BaseCmd {

    private static final String[] AUTO_ENABLE_DESC = new String[] {
            "Set whether or not volume IO should be auto-enabled in the case of a volume event."
    };

    /**
     * Set by validateParameters, which must run before these fields are read; attribute stays null
     * unless --auto-enable-io is given.
     */
    private String volumeId;
    private ModifyVolumeAttributeDescription attribute;

    public ModifyVolumeAttribute(String[] args) {
        super("ec2mvolatt", "ec2-modify-volume-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("a", "auto-enable-io",
                AUTO_ENABLE_DESC, "AUTO-ENABLE-IO"));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "VOLUMEID";
    }
    
	@Override
	public void printOptions() {
		super.printOptions(true);
        printOption("auto-enable-io");
	}

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies a volume attribute. Only one attribute can be specified");
        System.out.println("     per call.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();

        RequestResultPair<Boolean> rsp = jec2.modifyVolumeAttribute(volumeId, attribute);
        if (rsp.getResponse()) {
            out.outputVolumeAttribute(System.out, volumeId, attribute);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    protected void validateParameters() {
        assertNonOptionSet("VOLUMEID");
        // Only the first positional argument is used as the volume ID; any extra ones are left to
        // warnIfTooManyNonOptions.
        volumeId = getNonOptions()[0];
        
        assertOnlyOneOptionSet(new String[] {"auto-enable-io"});
        warnIfTooManyNonOptions();
        if(isOptionSet("auto-enable-io")) {
        	attribute = ModifyVolumeAttributeDescription.createAutoEnableIO(getBooleanOption("auto-enable-io"));
        }
    }

    public static void main(String[] args) {
        new ModifyVolumeAttribute(args).invoke();
    }
}
