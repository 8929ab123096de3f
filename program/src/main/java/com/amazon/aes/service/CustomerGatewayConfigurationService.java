package com.amazon.aes.service;

import java.io.PrintStream;

import javax.xml.transform.TransformerConfigurationException;

/**
 * It processes the configuration file, transforming (if needed) from XML into
 * text. There is a multitude of VPN device manufacturers, the service needs to
 * know what manufacturer is used in order to be able to transform XML into a
 * suitable text.
 * 
 */
public interface CustomerGatewayConfigurationService {

	/**
	 * Interface used to printout the configuration files.
	 * 
	 */
	public interface ConfigurationOutputter {
		/**
		 * Outputs the configuration. conf is a XML with the configuration in a
		 * internally recognizable format.
		 * 
		 * @param conf
		 *            XML that describes the configuration file
		 */
		void output(String conf);
	}

	/**
	 * Gets a ConfigurationOutputter that can print a configuration file in a
	 * format indicated by completeFileName. The filename depicted is only a
	 * local filename.
	 * 
	 * @param output
	 *            where to print the output
	 * @param completeFileName
	 *            location of a file where the formatting is specified
	 * @return a ConfigurationOutputter that can format configuration files
	 */
	ConfigurationOutputter getConfigurationOutputterByLocation(PrintStream output, String completeFileName)
			throws TransformerConfigurationException;

	/**
	 * Gets a ConfigurationOutputter that can print a configuration file in a
	 * format indicated by format. Unless the format is the verbatim one, the
	 * formatting sheet for it is fetched from S3.
	 * 
	 * @param output
	 *            where to print the output
	 * @param format
	 *            field name
	 * @return a ConfigurationOutputter that can format configuration files
	 */
	ConfigurationOutputter getConfigurationOutputterByFormat(PrintStream output, String format)
			throws TransformerConfigurationException;

}
