/*
 * Converts between DOM documents and XML text or bytes, and reads, replaces or extracts the
 * content of single nodes picked by XPath expressions. Both parsing methods build a fresh
 * DocumentBuilderFactory with external general and parameter entities switched off before creating
 * the builder. Serialization goes through the Xerces XMLSerializer in toXml, which toXmlString and
 * getXmlPartAsString reuse. Each XPath method creates its own XPath object per call, so no state
 * is shared between calls.
 */
package com.amazon.aes.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public abstract class XmlUtils {

	public static String toXmlString(Document doc, boolean omitXMLDeclaration)
			throws IOException {
		StringWriter writer = new StringWriter();
		// The text is read from the StringWriter before the finally block closes it; closing a
		// StringWriter has no effect, so the ignored IOException cannot hide a lost result.
		try {
			toXml(doc, writer, omitXMLDeclaration);
			return writer.toString();
		} finally {
			try {
				writer.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void toXml(Document doc, Writer writer,
			boolean omitXMLDeclaration) throws IOException {

		// OutputFormat takes its output settings from the document itself, and only the XML
		// declaration flag is changed here before the serializer writes the whole document to the
		// caller's writer.
		OutputFormat format = new OutputFormat(doc);
		format.setOmitXMLDeclaration(omitXMLDeclaration);
		XMLSerializer serializer = new XMLSerializer(writer, format);
		serializer.asDOMSerializer();
		serializer.serialize(doc);
	}

	public static Document readXmlFromUri(String uri)
			throws ParserConfigurationException, IOException, SAXException {
		// The entity features must be set on the factory before newDocumentBuilder, because a
		// builder takes the factory's settings when it is created; a parser that does not support
		// a feature makes setFeature throw ParserConfigurationException.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// do not resolve external entities
		documentBuilderFactory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder documentBuilder = documentBuilderFactory
				.newDocumentBuilder();
		return documentBuilder.parse(uri);
	}

	public static Document readXml(byte[] data)
			throws ParserConfigurationException, IOException, SAXException {
		// Same parser setup as readXmlFromUri, but the input is an in-memory byte array, so the
		// parser detects the encoding from the bytes.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// do not resolve external entities
		documentBuilderFactory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFactory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder documentBuilder = documentBuilderFactory
				.newDocumentBuilder();
		return documentBuilder.parse(new ByteArrayInputStream(data));
	}

	public static String getTextFromDocument(Document document, String exp) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// With XPathConstants.NODE the first matching node in document order is returned, so
			// for <a><b>x</b><b>y</b></a> and "/a/b" the result is "x"; getTextContent joins all
			// descendant text. No match gives a null node, and the NullPointerException is caught
			// with everything else, so the caller sees null.
			Node node = (Node) xpath.evaluate(exp, document,
					XPathConstants.NODE);
			return node.getTextContent();
		} catch (Exception e) {
			return null;
		}
	}

	public static void setTextInDocument(Document document, String exp,
			String text) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			// setTextContent replaces all children of the node with a single text node. Only an
			// invalid expression is wrapped into a RuntimeException naming the expression; a
			// missing node is not caught here.
			Node node = (Node) xpath.evaluate(exp, document,
					XPathConstants.NODE);
			node.setTextContent(text);
		} catch (XPathExpressionException e) {
			throw new RuntimeException(
					"Could not update document, because xpath is invalid: "
							+ exp, e);
		}
	}

	public static String getXmlPartAsString(Document document, String exp) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		try {
			Node node = (Node) xpath.evaluate(exp, document,
					XPathConstants.NODE);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			Document nodeDoc = documentBuilder.newDocument();
			// The node belongs to another document, so it is deep-copied with importNode before it
			// can be appended; it is then serialized without an XML declaration, and any failure,
			// including no match, yields null.
			nodeDoc.appendChild(nodeDoc.importNode(node, true));
			return toXmlString(nodeDoc, true);
		} catch (Exception e) {
			return null;
		}
	}

}
