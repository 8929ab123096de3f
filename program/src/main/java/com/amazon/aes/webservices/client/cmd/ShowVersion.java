package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.cli.Options;

/** 
 * EC2 Command Implementation - show-version.
 * ***************************************************************************
 */
public class ShowVersion extends BaseCmd {
    
    /**
     * Instantiates a new Show Version command.
     * 
     * @param args the command line arguments
     */
    public ShowVersion(String[] args) {
        super("ec2ver", "ec2-version");
        
        init(getOptions());

        parseOpts(args);
    }
    
    /**
     * Returns the options of this command; it has none.
     */
    private Options getOptions() {
        Options result = new Options();
        
        return result;
    }
    
    /**
     * Returns a string that represents the options and their usage.
     * 
     * @return a string that represents the options and their usage
     */
    @Override
    protected String getOptionString() {
        // The command takes no positional arguments.
        return "";
    }
    
    @Override
    public void printDescription() {
        super.printDescription();

        System.out.println("     Dump the build and API versions the EC2 API tools.");
    }

    /**
     * @see com.amazon.aes.webservices.client.cmd.BaseCmd#printOptions()
     */
    @Override
    public void printOptions() {
        super.printOptions();
    }
    
    @Override
    protected boolean isOnline() {
        return false;
    }
    
    /**
     * If ec2-clt.properties is not on the classpath, or has no "version" key, the result is
     * "<unknown>".
     */
    static String getVersion() throws IOException {
        InputStream ec2Props = ShowVersion.class.getClassLoader().getResourceAsStream("ec2-clt.properties");
        if (ec2Props == null) {
            return "<unknown>";
        }
        Properties p = new Properties();
        try {
            p.load(ec2Props);
        } finally {
            ec2Props.close();
        }
        return p.getProperty("version", "<unknown>");
    }
    
     /**
      * This reads the same properties file again, with the same "<unknown>" fallbacks for a
      * missing file or a missing "api-version" key.
      */
     static String getAPIVersion() throws IOException {
        InputStream ec2Props = ShowVersion.class.getClassLoader().getResourceAsStream("ec2-clt.properties");
        if (ec2Props == null) {
            return "<unknown>";
        }
        Properties p = new Properties();
        try {
            p.load(ec2Props);
        } finally {
            ec2Props.close();
        }
        return p.getProperty("api-version", "<unknown>");
    }

    @Override
    protected boolean invokeOffline(final Outputter out) throws Exception {
        // The two values are printed on one line, separated by a space. With no properties file
        // the output is "<unknown> <unknown>".
        System.out.println(getVersion() + " " + getAPIVersion());
        return true;
    }

    @Override
    protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
        // This delegates to invokeOffline, so both paths print the same output.
        return invokeOffline(out);
    }

    /**
     * This method is invoked by the command line execution of the command.
     * 
     * @param args the command line arguments
     */
    public static void main(final String[] args) {
        new ShowVersion(args).invoke();
    }
}
