/*
 * Reports the status of one or more instances as ok or impaired. It also sends optional reason
 * codes, a description of up to 1000 characters, and start/end times. invokeOnline validates the
 * status text and, through getImpairmentReasons, checks each reason against a fixed list. It
 * enforces the description limit and parses the optional times into UTC XMLGregorianCalendar
 * values before calling Jec2.reportInstanceStatus. The command prints the request id and returns
 * the service's boolean response as its result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ReportInstanceStatus extends BaseCmd {

	/**
	 * Inclusive limit: a 1000-character description is accepted, a 1001-character one throws
	 * InvalidArgument.
	 */
	protected static final int MAX_DESCRIPTION_LENGTH = 1000;

	protected static final String DESCRIPTION_DESCRIPTION =
		"Descriptive text that provides the details about the instance(s) status. " +
		"Can be up to 1000 characters long.";

	protected static final String REASON_CODES = "reason";
	protected static final String REASON_CODES_ARG = "REASON_CODES";
	protected static final String [] REASON_CODES_DESCRIPTION =
		{	"Reason must be one of the following strings:", 
			"  instance-stuck-in-state", "  unresponsive", 
			"  not-accepting-credentials", "  password-not-available",
			"  performance-network", "  performance-instance-store",
			"  performance-ebs-volume", "  performance-other", "  other"	};

	protected static final String STATUS_ARG = "STATUS";
	protected static final String STATUS_SHORT_OPT = "s";
	protected static final String STATUS_LONG_OPT = "status";
	protected static final String STATUS_DESCRIPTION =
		"Report the instance as 'ok' or 'impaired'.";

	protected static final String START_TIME_ARG = "START_TIME";
	protected static final String [] START_TIME_DESCRIPTION =
		{	"An optional date field indicating the time when the instance status started being incorrect.",
			"   The date uses the format: yyyy-MM-dd'T'HH:mm:ss",
			"   e.g. 2011-07-25T14:00:00"	};

	protected static final String END_TIME_ARG = "END_TIME";
	protected static final String [] END_TIME_DESCRIPTION =
		{	"An optional date field indicating the time when the instance status ended being incorrect.",
			"   The date uses the format: yyyy-MM-dd'T'HH:mm:ss",
			"   e.g. 2011-07-25T14:00:00"	};
	
	/**
	 * The accepted reason codes in lowercase. The same strings appear, indented, in
	 * REASON_CODES_DESCRIPTION for help output.
	 */
	protected static final String [] validReasonStrings = {
		"instance-stuck-in-state", "unresponsive", "not-accepting-credentials", "password-not-available",
		"performance-network", "performance-instance-store", "performance-ebs-volume", "performance-other",
		"other"
		};
	
	/**
	 * Lookup table keyed by reason code; it is empty until initReasonLookup fills it.
	 */
	protected Hashtable<String, Boolean> validReasonCodes = new Hashtable<String, Boolean>();
	
	/**
	 * Putting the same keys again leaves the table unchanged, so repeated calls are harmless.
	 */
	protected void initReasonLookup() {
		for (int i = 0; i < validReasonStrings.length; ++i)
			validReasonCodes.put(validReasonStrings[i], new Boolean(true));
	}

	/**
	 * The pattern has no zone field, so parsing interprets the text in this formatter's time zone,
	 * which SimpleDateFormat takes from the JVM default.
	 */
	protected static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	public ReportInstanceStatus(String[] args) {
		super("ec2rep", "ec2-report-instance-status");
		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options o = new Options();
		
		// Built with create() and no short name, so status is reachable only as --status, and it
		// takes a single argument.
		OptionBuilder.withLongOpt(STATUS_LONG_OPT);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(STATUS_ARG);
		OptionBuilder.withDescription(STATUS_DESCRIPTION);
		o.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(REASON_CODES);
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(REASON_CODES_ARG);
		OptionBuilder.withDescription(joinDescription(REASON_CODES_DESCRIPTION));
		o.addOption(OptionBuilder.create("r"));

		OptionBuilder.withLongOpt("description");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("DESCRIPTION");
		OptionBuilder.withDescription(DESCRIPTION_DESCRIPTION);
		o.addOption(OptionBuilder.create("d"));

		OptionBuilder.withLongOpt("start-time");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(START_TIME_ARG);
		OptionBuilder.withDescription(joinDescription(START_TIME_DESCRIPTION));
		// The short name "s" belongs to start-time, not to status.
		o.addOption(OptionBuilder.create("s"));

		OptionBuilder.withLongOpt("end-time");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(END_TIME_ARG);
		OptionBuilder.withDescription(joinDescription(END_TIME_DESCRIPTION));
		o.addOption(OptionBuilder.create("e"));

		return o;
	}

	@Override
	public String getOptionString() {
		return "INSTANCE [INSTANCE [...]] -status STATUS [-r REASON [-r REASON [...]]] [-d DESCRIPTION] [-s START-TIME] [-e END-TIME]";
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Report a discrepancy in the status of one or more of your instances.");
		System.out.println("     The INSTANCE parameter is the instance ID(s) to report on.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption(STATUS_LONG_OPT);
		printOption(REASON_CODES);
		printOption("description");
		printOption("start-time");
		printOption("end-time");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {

		// Every non-option argument is an instance id, and at least one is required along with
		// --status.
		assertNonOptionSet("INSTANCE");
		assertOptionSet(STATUS_LONG_OPT);

		String [] instanceIds = getNonOptions();
		String status = getOptionValue(STATUS_LONG_OPT);
		// The case-insensitive check accepts "OK" or "Impaired", but the value is sent exactly as
		// typed.
		if (!status.toLowerCase().equals("ok") && !status.toLowerCase().equals("impaired"))
			throw new InvalidArgument(STATUS_LONG_OPT, status);

		GregorianCalendar start = null, end = null;
		XMLGregorianCalendar xmlStartTime = null, xmlEndTime = null;
		// An empty array, not null, is sent when no reasons are given.
		String [] reasonCodes = new String[0];

		if(isOptionSet(REASON_CODES))
		{
			reasonCodes = getImpairmentReasons();
		}
		
		String description = null;
		if(isOptionSet("description"))
		{
			description = getOptionValue("description");
			if(description.length()>MAX_DESCRIPTION_LENGTH)
				throw new InvalidArgument("description", "Cannot be longer than "+MAX_DESCRIPTION_LENGTH+" characters.");
		}

		String startTime = null;
		if(isOptionSet("start-time"))
		{
			startTime = getOptionValue("start-time");

			// A text that does not match the pattern makes parse throw ParseException, which
			// propagates out of invokeOnline.
			Date localDate = dateFormat.parse(startTime);
			
			start = new GregorianCalendar();
			// The parsed Date is a fixed instant; setting the calendar zone to UTC makes the XML
			// calendar express that instant in UTC.
			start.setTimeZone(TimeZone.getTimeZone("UTC"));
			start.setTime(localDate);
			
			xmlStartTime = DatatypeFactory.newInstance().newXMLGregorianCalendar(start);
		}

		String endTime = null;
		if(isOptionSet("end-time"))
		{
			endTime = getOptionValue("end-time");

			Date localDate = dateFormat.parse(endTime);
			
			end = new GregorianCalendar();
			end.setTimeZone(TimeZone.getTimeZone("UTC"));
			end.setTime(localDate);
			
			xmlEndTime = DatatypeFactory.newInstance().newXMLGregorianCalendar(end);
		}

		RequestResultPair<Boolean> rsp = 
			jec2.reportInstanceStatus(instanceIds, status, xmlStartTime, xmlEndTime, reasonCodes,description);

		out.printRequestId(System.out, rsp);

		// The command's success is whatever boolean the service returned, printed only through the
		// request id.
		return rsp.getResponse().booleanValue();
	}

	/**
	 * Each code is preceded by a newline and tab, and a trailing newline-tab is left. For example,
	 * codes "a" and "b" give "\n\ta\n\tb\n\t".
	 */
	protected String getReasonList() {
		String reasonList = "\n\t";
		for (int index = 0; index < validReasonStrings.length; ++index)
			reasonList += validReasonStrings[index] + "\n\t";
		return reasonList;
	}

	/**
	 * The lookup is filled here, on first need, rather than in the constructor.
	 */
	protected String[] getImpairmentReasons() throws Exception {
		String [] reasons = getOptionValues(REASON_CODES);
		
		initReasonLookup();
		
		// all supplied reasons must be one of the pre-chosen strings
		for (int i = 0; i < reasons.length; ++i) {
			// Matching is case-insensitive, but the returned array keeps the original spelling,
			// and the error message quotes the text as given.
			String reason = reasons[i].toLowerCase();
			if (!validReasonCodes.containsKey(reason))
				throw new GeneralError("'" + reasons[i] + "' is not a valid reason code." +
					" Reason must be one of ... " + getReasonList());
		}
		return reasons;
	}	

	public static void main(String[] args) {
		(new ReportInstanceStatus(args)).invoke();
	}

}
