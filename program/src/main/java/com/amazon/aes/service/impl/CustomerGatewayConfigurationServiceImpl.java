/*
 * Builds ConfigurationOutputters that write a configuration XML string to a PrintStream, either
 * unchanged or run through an XSLT stylesheet taken from a local file or downloaded from an S3
 * bucket. The bucket, the key pattern and optional credentials come from system properties read
 * when the object is created. Both lookup methods end in getConfigurationOutputter, which compiles
 * the stylesheet once, so each later output call only transforms.
 */
package com.amazon.aes.service.impl;

import com.amazon.aes.service.CustomerGatewayConfigurationService;
import com.amazon.aes.service.S3Connection;
import com.amazon.aes.service.S3Service;
import com.amazon.aes.webservices.client.cmd.GeneralError;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class CustomerGatewayConfigurationServiceImpl implements CustomerGatewayConfigurationService {

	private String bucket = System.getProperty("xslt.bucket", "ec2-downloads");
	/**
	 * The %s is filled with the requested format, so a format of text gives a key ending in
	 * customer-gateway-text.xslt.
	 */
	private String xsltName = System.getProperty("xslt.key", "2009-07-15/customer-gateway-%s.xslt");
	private AWSCredentials s3Creds = null;
	private String verbatimFormat = "xml";
	private S3Service s3Service = new S3ServiceImpl();

	public CustomerGatewayConfigurationServiceImpl() {
		String awsKeyId = System.getProperty("xslt.awsKeyId");
		String awsPassword = System.getProperty("xslt.awsPassword");
		// Credentials are built when either property is set; with neither, s3Creds stays null and
		// is passed as is to makeS3Connection.
		if (null != awsKeyId || null != awsPassword) {
			s3Creds = new BasicAWSCredentials(awsKeyId, awsPassword);
		}
	}

	public ConfigurationOutputter getConfigurationOutputterByLocation(PrintStream output, String completeFileName) throws TransformerConfigurationException {
		File xsltFile = new File(completeFileName);
		if (!xsltFile.exists()) {
			// A missing stylesheet is reported before any transformer is built.
			throw new GeneralError("File " + completeFileName + " does not exist");
		}
		Source xsltSource = new StreamSource(xsltFile);
		return getConfigurationOutputter(output, xsltSource);
	}

	public ConfigurationOutputter getConfigurationOutputterByFormat(PrintStream output, String format) throws TransformerConfigurationException {
		// A null or empty format yields an outputter that discards everything it is given.
		if (format == null || "".equals(format)) {
			return new ConfigurationOutputter() {
				public void output(String conf) {
				}
			};
		}

		// The verbatim format prints the configuration unchanged and skips null or empty input; S3
		// is not contacted.
		if (verbatimFormat.equals(format)) {
			return new ConfigurationOutputter() {
				public void output(String conf) {
					if (conf == null || "".equals(conf)) {
						return;
					}
					output.println(conf);
				}
			};
		}

		// Lets try fetching the XSLT for this format from S3
		S3Connection connection = s3Service.makeS3Connection(s3Creds, bucket);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// The stylesheet is buffered fully in memory before parsing; any code other than OK aborts
		// with the message S3 returned.
		S3Connection.OperationResult result = connection.get(String.format(xsltName, format), outputStream);
		if (result.getOperationCode() != S3Connection.OperationCode.OK) {
			throw new GeneralError("Could not retrieve XSLT for format " + format + ": " + result.getMsg());
		}

		Source xsltSource = new StreamSource(new ByteArrayInputStream(outputStream.toByteArray()));
		return getConfigurationOutputter(output, xsltSource);
	}

	protected ConfigurationOutputter getConfigurationOutputter(final PrintStream output, Source xsltSource) throws TransformerFactoryConfigurationError, TransformerConfigurationException {

		TransformerFactory transformerFactory = TransformerFactory.newInstance();

		// Compiling here means a malformed stylesheet fails when the outputter is requested, not
		// when it is used; every output call on the returned outputter reuses this one
		// Transformer.
		final Transformer transformer = transformerFactory.newTransformer(xsltSource);

		return new ConfigurationOutputter() {
			@Override
			public void output(String conf) {
				if (conf == null || "".equals(conf)) {
					return;
				}
				try {
					transformer.transform(new StreamSource(new StringReader(conf)), new StreamResult(output));
				} catch (TransformerException e) {
					// Transformation failures are rethrown as GeneralError with the original
					// exception kept as the cause.
					throw new GeneralError("Error transforming the configuration: " + e.getMessage(), e);
				}
			}
		};
	}
}
