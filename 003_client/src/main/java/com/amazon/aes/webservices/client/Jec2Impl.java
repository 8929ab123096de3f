/*
 * Wraps the EC2 SOAP service behind the Jec2 interface. It turns plain Java arguments into
 * generated request objects, sends them through an XFire port and maps the replies back into the
 * program's own description types. The constructor checks its arguments, reads the echo switches
 * and loads the signing key and certificate. It then calls setupClient, which registers an
 * outgoing handler that signs every request with a WS-Security timestamp and signature before it
 * is sent. Each operation passes failures through UnwrapException, so callers see the innermost
 * useful exception rather than XFire's wrappers.
 */
package com.amazon.aes.webservices.client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2Client;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.BlockDeviceMappingItemType;
import com.amazonaws.ec2.doc._2011_11_01.BlockDeviceMappingType;
import com.amazonaws.ec2.doc._2011_11_01.CreateImageResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateImageType;
import com.amazonaws.ec2.doc._2011_11_01.DeregisterImageResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeregisterImageType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesExecutableBySetType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesExecutableByType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesOwnerType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesOwnersType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesResponseInfoType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesResponseItemType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeImagesType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstanceAttributeResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstanceAttributeType;
import com.amazonaws.ec2.doc._2011_11_01.EbsBlockDeviceType;
import com.amazonaws.ec2.doc._2011_11_01.GroupItemType;
import com.amazonaws.ec2.doc._2011_11_01.GroupSetType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.ProductCodesSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.RegisterImageResponseType;
import com.amazonaws.ec2.doc._2011_11_01.RegisterImageType;
import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.ws.security.SOAPConstants;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSEncryptionPart;
import org.apache.ws.security.message.WSSecHeader;
import org.apache.ws.security.message.WSSecSignature;
import org.apache.ws.security.message.WSSecTimestamp;
import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.XFireException;
import org.codehaus.xfire.XFireRuntimeException;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.fault.XFireFault;
import org.codehaus.xfire.handler.AbstractHandler;
import org.codehaus.xfire.util.dom.DOMInHandler;
import org.codehaus.xfire.util.dom.DOMOutHandler;
import org.w3c.dom.Document;

public class Jec2Impl implements Jec2 {
	/**
	 * Defaults are strings because they serve as fallback values for System.getProperty before
	 * being parsed to int; 20000 ms is 20 seconds.
	 */
	private static final String REQUEST_TIMEOUT = "20000";
	private static final String CONNECTION_TIMEOUT = "20000";

	/**
	 * These flags are static and shared by every instance, so each constructor call overwrites
	 * them for all clients. echoReq is read on every send, but echoRsp only matters when
	 * setupClient registers the handlers.
	 */
	private static boolean echoReq = false;
	private static boolean echoRsp = false;

	/**
	 * Factory for every request and nested element object built in this class.
	 */
	private ObjectFactory of;
	private URL url;
	private CryptoProxy crypto;
	private AmazonEC2PortType ec2client;

	/**
	 * The local name and namespace of the SOAP 1.1 Body element, which signRequest names as a part
	 * to sign.
	 */
	private static final String BODY = SOAPConstants.SOAP11_CONSTANTS.getBodyQName().getLocalPart();
	private static final String ENVELOPE_URI = SOAPConstants.SOAP11_CONSTANTS.getEnvelopeURI();
	private static DatatypeFactory dataTypeFactory;
	
	/*============================================================================================
	 * 							Construction
	 ============================================================================================*/

	public Jec2Impl(final URL url, final String key, final String cert) throws Exception {
		// Fails fast before any file, key or network work is done.
		if(url == null) throw new NullPointerException("url");
		if(key == null || cert == null) throw new NullPointerException("key or cert");
		// isFile is false both for missing paths and for directories, so either one is reported as
		// FileNotFoundException.
		if(!new File(key).isFile()) throw new FileNotFoundException(key);
		if(!new File(cert).isFile()) throw new FileNotFoundException(cert);

		// Accepted values are "req", "rsp" or "both", case-insensitive; for example "BOTH" turns
		// both flags on, and any other value or no property turns both off.
		String echo = System.getProperty("com.amazon.aes.webservices.client.echo", "");
		boolean echoAll = echo.equalsIgnoreCase("both");
		echoReq = echo.equalsIgnoreCase("req") || echoAll;
		echoRsp = echo.equalsIgnoreCase("rsp") || echoAll;

		this.url = url;
		// The crypto proxy is kept for signRequest, which uses it on every outgoing message.
		this.crypto = new CryptoProxy(key, cert);
		this.of = new ObjectFactory();
		this.setupClient();
	}

	protected void setupClient() {
		try {
			// The generated port is bound to the endpoint URL given to the constructor.
			this.ec2client = new AmazonEC2Client().getAmazonEC2Port(url.toString());

			// Fetches the XFire client behind the port so that HTTP settings and handlers can be
			// attached to it.
			final Client client = Client.getInstance(ec2client);
			setupClientParams(client);

			// Outgoing handlers
			client.addOutHandler(new DOMOutHandler());
			// Added after DOMOutHandler, which this handler relies on to have exposed the outgoing
			// message as a DOM under "dom.message"; swapping the two would leave nothing to sign.
			client.addOutHandler(new AbstractHandler() {
				@Override
				public void invoke(MessageContext ctx) throws Exception {
					final Document doc = (Document) ctx.getOutMessage().getProperty("dom.message");
					// Signing happens before echoing, so the printed request already includes the
					// security header.
					signRequest(doc);
					if(echoReq) {
						System.out.println("------------------------------[ REQUEST ]-------------------------------");
						System.out.println(toFormattedXml(doc));
						System.out.println("------------------------------------------------------------------------");
					}
				}
			});

			// Incoming handlers
			if(echoRsp) {
				// The DOM in-handler is only registered when responses are echoed, so replies are
				// parsed into a DOM only for printing.
				client.addInHandler(new DOMInHandler());
				client.addInHandler(new AbstractHandler() {
					@Override
					public void invoke(MessageContext ctx) throws Exception {
						final Document doc = (Document) ctx.getInMessage().getProperty("dom.message");
						System.out.println("------------------------------[ RESPONSE ]------------------------------");
						System.out.println(toFormattedXml(doc));
						System.out.println("------------------------------------------------------------------------");
					}
				});
			}
		}
		catch(Throwable t) {
			throw t;
		}
	}

	/**
	 * Reads timeouts and proxy settings from system properties and stores them on the XFire
	 * client; response gzip is always enabled.
	 */
	protected void setupClientParams(final Client client) {
		final HttpClientParams params = new HttpClientParams();

		// parseInt throws NumberFormatException for a non-numeric property; for example a
		// requestTimeout property of "5000" gives a 5-second socket timeout.
		int requestTimeout = Integer.parseInt(System.getProperty("com.amazon.aes.webservices.client.requestTimeout", REQUEST_TIMEOUT));
		int connectionTimeout = Integer.parseInt(System.getProperty("com.amazon.aes.webservices.client.connectionTimeout", CONNECTION_TIMEOUT));

		params.setParameter("http.socket.timeout", requestTimeout); // ms
		params.setParameter("http.connection.timeout", connectionTimeout); // ms

		client.setProperty("httpClient.params", params);
		client.setProperty("gzip.response.enabled", true);

		String proxyHost = null;
		String proxyPort = "8080";
		// The proxy properties are chosen by the URL scheme: https endpoints use
		// https.proxyHost/https.proxyPort, and any other scheme uses the http.* pair. The port
		// falls back to 8080 when a host is set without a port.
		if(url.getProtocol().equalsIgnoreCase("https")) {
			proxyHost = System.getProperty("https.proxyHost", proxyHost);
			proxyPort = System.getProperty("https.proxyPort", proxyPort);
		}
		else {
			proxyHost = System.getProperty("http.proxyHost", proxyHost);
			proxyPort = System.getProperty("http.proxyPort", proxyPort);
		}
		// With no proxy host property, requests go out directly and the proxy port and credentials
		// are ignored.
		if(proxyHost != null) {
			if(echoReq) System.out.println("Using proxy [" + proxyHost + ":" + proxyPort + "]");
			client.setProperty("http.proxyHost", proxyHost);
			client.setProperty("http.proxyPort", proxyPort);
			
			// Credentials are always read from the http.* properties, even for https endpoints.
			String proxyUser = System.getProperty("http.proxyUser", null);
			String proxyPass = System.getProperty("http.proxyPass", null);
			if(proxyUser != null) {
				if(echoReq) System.out.println("Using proxy credentials [" + proxyUser + "] for all realms");
				// The password is passed on as read, so it is null when only a user is configured.
				client.setProperty("http.proxy.user", proxyUser);
				client.setProperty("http.proxy.password", proxyPass);
			}
		}
	}
	
	/**
	 * Pretty-prints the whole DOM with a two-space indent and a 65-character line width; used only
	 * for the echo output.
	 */
	private String toFormattedXml(final Document doc) throws Exception {
		StringWriter sw = new StringWriter();
		OutputFormat format = new OutputFormat(doc);
		format.setLineWidth(65);
		format.setIndenting(true);
		format.setIndent(2);
		XMLSerializer serializer = new XMLSerializer(sw,format);
		serializer.serialize(doc);
		return sw.toString();
	}

	/**
	 * Builds the WS-Security header in a fixed order: insert the header, prepare the signer with
	 * the key, prepend a timestamp, append the certificate token and the signature element,
	 * register the parts to sign, then compute. computeSignature must run last, after the
	 * references are added, or the signature would not cover the timestamp and body.
	 */
	private void signRequest(final Document doc) throws Exception {
		WSSecHeader header = new WSSecHeader("", false);
		WSSecSignature signer = new WSSecSignature();

		header.insertSecurityHeader(doc);

		// Direct reference means the certificate travels in the message as a BinarySecurityToken,
		// which appendBSTElementToHeader adds below.
		signer.setKeyIdentifierType(WSConstants.BST_DIRECT_REFERENCE);
		signer.setSigCanonicalization("http://www.w3.org/2001/10/xml-exc-c14n#");
		signer.prepare(doc, this.crypto, header);

		WSSecTimestamp ts = new WSSecTimestamp();
		// The timestamp expires 300 seconds (five minutes) after it is created.
		ts.setTimeToLive(300);
		ts.prepare(doc);
		ts.prependToHeader(header);

		signer.appendBSTElementToHeader(header);
		signer.appendToHeader(header);

		// The two signed parts, the wsu Timestamp and the SOAP Body, are each named by local name
		// and namespace.
		Vector<WSEncryptionPart> v = new Vector<WSEncryptionPart>();
		v.add(new WSEncryptionPart(
				"Timestamp",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
				"Content"));
		v.add(new WSEncryptionPart(
				BODY,
				ENVELOPE_URI,
				"Content"));
		
		signer.addReferencesToSign(v, header);
		signer.computeSignature();
	}

	/**
	 * Peels XFire wrappers off a failure. If the exception is an XFireRuntimeException caused by
	 * an XFireFault, then: a fault with no cause becomes a Jec2SoapFaultException; a fault caused
	 * by an XFireException that itself has a cause yields that innermost cause; any other fault is
	 * returned as is. Every other exception is returned unchanged.
	 */
	protected Exception UnwrapException(Exception ex) {
		// Has general runtime exception surrounding it
		if(ex instanceof XFireRuntimeException &&
			ex.getCause() != null && ex.getCause() instanceof XFireFault) {
			// Has wrapped SOAP fault
			XFireFault interiorEx = (XFireFault)ex.getCause();
			
			if(interiorEx.getCause() == null) {
				// Plain fault without a cause: wrap it
				return new Jec2SoapFaultException(interiorEx);
			}
			else if(interiorEx.getCause() instanceof XFireException &&
					interiorEx.getCause().getCause() != null) {
				// Has a nested exception
				return (Exception)interiorEx.getCause().getCause(); // return the actual exception
			}
			return interiorEx;
		}
		return ex;
	}

	/*============================================================================================
	 * 							Images
	 ============================================================================================*/
	@Override
	public RequestResultPair<String> registerImage(final String imageLocation) throws Exception {
		// Every optional field is null, including the block device mapping list, so only the image
		// location is sent.
		return registerImage(imageLocation, null, null, null, null, null, null, null);
	}

	@Override
	public RequestResultPair<String> registerImage(final String imageLocation, final String name, 
			final String description, final String architecture, final String kernelId, final String ramdiskId,
			final String rootDeviceName, final List<BlockDeviceMappingDescription> blockDeviceMappings) throws Exception {
		
		final RegisterImageType req = of.createRegisterImageType();
		req.setImageLocation(imageLocation);
		req.setName(name);
		req.setDescription(description);
		req.setArchitecture(architecture);
		req.setKernelId(kernelId);
		req.setRamdiskId(ramdiskId);
		req.setRootDeviceName(rootDeviceName);
		// A null list gives a null mapping set; an empty list gives an empty set.
		req.setBlockDeviceMapping(
			createBlockDeviceMappingSet(blockDeviceMappings)
		);

		try {
			RegisterImageResponseType rsp = ec2client.registerImage(req);
			return new RequestResultPair<String>(rsp.getImageId(), rsp.getRequestId());
		}
		catch(Exception ex) {
			// The unwrapped exception is thrown in place of the one the port raised.
			throw this.UnwrapException(ex);
		}
	}

	/**
	 * Converts each description into one item. A virtual name takes precedence; failing that, a
	 * snapshot produces an EBS element with its id, delete-on-termination flag and size; with
	 * neither, the item is marked with an empty NoDevice element.
	 */
	private BlockDeviceMappingType createBlockDeviceMappingSet(
			final List<BlockDeviceMappingDescription> blockDeviceMappings) {
		if(blockDeviceMappings == null) return null;

		final BlockDeviceMappingType blockDeviceMapping = of.createBlockDeviceMappingType();
		final Collection<BlockDeviceMappingItemType> items = blockDeviceMapping.getItem();
		
		for(BlockDeviceMappingDescription description : blockDeviceMappings) {
			BlockDeviceMappingItemType item = of.createBlockDeviceMappingItemType();
			item.setDeviceName(description.getDeviceName());
			item.setVirtualName(description.getVirtualName());
			
			if(item.getVirtualName() != null) {
				item.setVirtualName(item.getVirtualName());
			}
			else {
				EbsSnapshotDescription snapshot = description.getSnapshot();

				if(snapshot != null) {
					EbsBlockDeviceType ebs = of.createEbsBlockDeviceType();
					ebs.setSnapshotId(snapshot.getSnapshotId());
					ebs.setDeleteOnTermination(snapshot.getDeleteOnTermination());
					ebs.setVolumeSize(snapshot.getVolumeSize());
					item.setEbs(ebs);
				}
				else {
					// Neither a virtual name nor a snapshot: the device is sent as explicitly
					// suppressed.
					item.setNoDevice(of.createEmptyElementType());
				}
			}
			items.add(item);
		}
		
		return blockDeviceMapping;
	}

	/**
	 * Only the request id is returned, since the reply carries no other result used here.
	 */
	@Override
	public String deregisterImage(final String imageId) throws Exception {
		final DeregisterImageType req = of.createDeregisterImageType();
		req.setImageId(imageId);

		try {
			DeregisterImageResponseType rsp = ec2client.deregisterImage(req);
			return rsp.getRequestId();
		}
		catch(Exception ex) {
			throw this.UnwrapException(ex);
		}
	}

	@Override
	public RequestResultPair<String> createImage(final String instanceId, final String name, 
			final String description, final boolean noReboot) throws Exception {
		final CreateImageType req = of.createCreateImageType();
		req.setInstanceId(instanceId);
		req.setName(name);
		req.setDescription(description);
		req.setNoReboot(noReboot);
		
		// Declared outside the try so the result can be built after the failure handling.
		CreateImageResponseType rsp;
		try {
			rsp = ec2client.createImage(req);
		}
		catch(Exception ex) {
			throw this.UnwrapException(ex);
		}
		
		return new RequestResultPair<String>(
			rsp.getImageId(), rsp.getRequestId()
		);
	}

	/**
	 * The array overloads convert with Arrays.asList, which rejects a null array, and fill any
	 * unspecified owners, executable-by users and filters with empty lists.
	 */
	@Override
	public RequestResultPair<List<ImageDescription>> describeImages(final String[] imageIds) throws Exception {
		return describeImages(Arrays.asList(imageIds), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<Filter>());
	}

	@Override
	public RequestResultPair<List<ImageDescription>> describeImages(final String[] imageIds, final List<Filter> filterSet ) throws Exception {
		return describeImages(Arrays.asList(imageIds), new ArrayList<String>(), new ArrayList<String>(), filterSet);
	}

	@Override
	public RequestResultPair<List<ImageDescription>> describeImages(final String[] imageIds, final String[] owners, final String[] executableBy) throws Exception {
		return describeImages(Arrays.asList(imageIds), Arrays.asList(owners), Arrays.asList(executableBy), new ArrayList<Filter>());
	}

	@Override
	public RequestResultPair<List<ImageDescription>> describeImages(final String[] imageIds, final String[] owners, final String[] executableBy, final List<Filter> filterSet) throws Exception {
		return describeImages(Arrays.asList(imageIds), Arrays.asList(owners), Arrays.asList(executableBy), filterSet);
	}

	@Override @Deprecated
	public RequestResultPair<List<ImageDescription>> describeImages(final List<String> imageIds, final List<Filter> filterSet) throws Exception {
		return describeImages(imageIds, new ArrayList<String>(), new ArrayList<String>(), filterSet);
	}

	/**
	 * Always sends the image, owner and executable-by sets, even when empty. Each returned image
	 * is then mapped to an ImageDescription, with its product codes, block devices and tags
	 * converted to lists.
	 */
	@Override 
	public RequestResultPair<List<ImageDescription>> describeImages(final List<String> imageIds, final List<String> ownerList,
	         final List<String> executableByList, final List<Filter> filterSet) throws Exception {
		final DescribeImagesType req = of.createDescribeImagesType();

		final DescribeImagesInfoType info = of.createDescribeImagesInfoType();
		for(String imageId : imageIds) {
			DescribeImagesItemType item = of.createDescribeImagesItemType();
			item.setImageId(imageId);
			info.getItem().add(item);
		}

		final DescribeImagesOwnersType owners = of.createDescribeImagesOwnersType();
		for(String ownerName : ownerList) {
			DescribeImagesOwnerType owner = of.createDescribeImagesOwnerType();
			owner.setOwner(ownerName);
			owners.getItem().add(owner);
		}

		final DescribeImagesExecutableBySetType executableBy = of.createDescribeImagesExecutableBySetType();
		for(String user : executableByList) {
			DescribeImagesExecutableByType executer = of.createDescribeImagesExecutableByType();
			executer.setUser(user);
			executableBy.getItem().add(executer);
		}

		req.setImagesSet(info);
		req.setOwnersSet(owners);
		req.setExecutableBySet(executableBy);
		// Filters are converted by packFilters before being attached.
		req.setFilterSet(packFilters(filterSet));

		DescribeImagesResponseType rsp;
		try {
			rsp = ec2client.describeImages(req);
		}
		catch(Exception ex) {
			throw this.UnwrapException(ex);
		}

		final List<ImageDescription> result = new ArrayList<ImageDescription>();
		final DescribeImagesResponseInfoType set = rsp.getImagesSet();
    		// One ImageDescription per item, in the order the service returned them.
    		for(DescribeImagesResponseItemType item : set.getItem()) {
			List<String> productCodes = new ArrayList<String>();
			// Images without a product code set get an empty list rather than null.
			if(item.getProductCodes() != null) {
				for(ProductCodesSetItemType productCode : item.getProductCodes().getItem()) {
					productCodes.add(productCode.getProductCode());
				}
			}

			result.add(new ImageDescription(
					item.getImageId(),
					item.getImageLocation(),
					item.getName(),
					item.getImageOwnerId(),
					item.getImageOwnerAlias(),
					item.getImageState(),
					item.isIsPublic(),
					item.getArchitecture(),
					productCodes,
					item.getImageType(),
					item.getKernelId(),
					item.getRamdiskId(),
					item.getPlatform(),
					item.getDescription(),
					item.getRootDeviceType(),
					item.getVirtualizationType(),
					item.getHypervisor(),
					blockDeviceMappingsToList(item.getBlockDeviceMapping()),
					unpackResourceTagDescription(item.getTagSet())
			));
		}

		return new RequestResultPair<List<ImageDescription>>(result, rsp.getRequestId());
	}
  	
	/**
	 * Classifies each returned device: an EBS element gives type EBS with snapshot id and size,
	 * and delete-on-termination left null. Otherwise a virtual name gives EPHEMERAL, and a device
	 * with neither gives NO_DEVICE. EBS is checked before the virtual name here, the reverse of
	 * createBlockDeviceMappingSet.
	 */
	private List<BlockDeviceMappingDescription> blockDeviceMappingsToList(final BlockDeviceMappingType blockDeviceMappings) {
		// Presized to the item count, since the result holds exactly one entry per item.
		List<BlockDeviceMappingDescription> result = new ArrayList<BlockDeviceMappingDescription>(blockDeviceMappings.getItem().size());
		for(BlockDeviceMappingItemType blockDevice : blockDeviceMappings.getItem()) {
			EbsBlockDeviceType ebs = blockDevice.getEbs();
			String virtualName = blockDevice.getVirtualName();
			
			BlockDeviceMappingDescription.Type type;
			EbsSnapshotDescription snapshot;
			if(ebs != null) {
				type = BlockDeviceMappingDescription.Type.EBS;
				snapshot = new EbsSnapshotDescription(
					ebs.getSnapshotId(),
					ebs.getVolumeSize(),
					null
				);
			}
			else if(virtualName != null) {
				type = BlockDeviceMappingDescription.Type.EPHEMERAL;
				snapshot = null;
			}
			else {
				type = BlockDeviceMappingDescription.Type.NO_DEVICE;
				snapshot = null;
			}
			result.add(new BlockDeviceMappingDescription(blockDevice.getDeviceName(), type, virtualName, snapshot));
		}
		return result;
	}

    /**
     * Requests a single attribute by setting an empty element for it, then reads the matching
     * field of the reply. disableApiTermination and sourceDestCheck give a Boolean, groupSet gives
     * comma-joined group ids, blockDeviceMapping gives the result of blockDevicesToList, and the
     * rest give the reply's string value.
     */
    @Override
	public RequestResultPair<InstanceAttribute<?>> describeInstanceAttribute(final String instanceId, 
			final InstanceAttribute.InstanceAttributeType instanceAttributeType) throws Exception {
		DescribeInstanceAttributeType req = of.createDescribeInstanceAttributeType();
		req.setInstanceId(instanceId);
		// Exactly one attribute element is set per request, chosen by the enum value.
		switch(instanceAttributeType) {
			case blockDeviceMapping:
				req.setBlockDeviceMapping(of.createEmptyElementType());
				break;
			case disableApiTermination:
				req.setDisableApiTermination(of.createEmptyElementType());
				break;
			case groupSet:
				req.setGroupSet(of.createEmptyElementType());
				break;
			case instanceInitiatedShutdownBehavior:
				req.setInstanceInitiatedShutdownBehavior(of.createEmptyElementType());
				break;
			case instanceType:
				req.setInstanceType(of.createEmptyElementType());
				break;
			case kernel:
				req.setKernel(of.createEmptyElementType());
				break;
			case ramdisk:
				req.setRamdisk(of.createEmptyElementType());
				break;
			case rootDeviceName:
				req.setRootDeviceName(of.createEmptyElementType());
				break;
			case sourceDestCheck:
				req.setSourceDestCheck(of.createEmptyElementType());
				break;
			case userData:
				req.setUserData(of.createEmptyElementType());
				break;
			default:
				throw new RuntimeException("Got invalid instance attribute type: "+instanceAttributeType);
		}
		DescribeInstanceAttributeResponseType rsp = ec2client.describeInstanceAttribute(req);
		
		Object value = null;
		switch(instanceAttributeType) {
			case blockDeviceMapping:
	    			value = blockDevicesToList(rsp.getBlockDeviceMapping());
	       			break;
	    		case disableApiTermination:
	    			// isValue is autoboxed into a Boolean to fit the Object result.
	    			value = rsp.getDisableApiTermination().isValue();
	       			break;
	    		case groupSet:
	        		GroupSetType groups;
	    			groups = rsp.getGroupSet();
	    			// Builds ", a, b" for groups a and b, then strips the first two characters to
	    			// get "a, b"; an empty group set leaves the empty string unchanged.
	    			String groupString = "";
	    			for(GroupItemType group : groups.getItem()) {
	    				groupString += ", " + group.getGroupId();
	    			}
	    			if(groupString.length() > 0) groupString = groupString.substring(2);
	    			value = groupString;
	    			break;
	    		case instanceInitiatedShutdownBehavior:
	    			value = rsp.getInstanceInitiatedShutdownBehavior().getValue();
	    			break;
	    		case instanceType:
	    			value = rsp.getInstanceType().getValue();
	    			break;
	    		case kernel:
	    			value = rsp.getKernel().getValue();
	    			break;
	    		case ramdisk:
	    			value = rsp.getRamdisk().getValue();
	    			break;
	    		case rootDeviceName:
	    			value = rsp.getRootDeviceName().getValue();
	    			break;
	    		case sourceDestCheck:
	    			value = rsp.getSourceDestCheck().isValue();
	    			break;
	    		case userData:
	    			value = rsp.getUserData().getValue();
	    			break;
	    		default:
	    			throw new RuntimeException("Don't know how to unmarshall response for attribute type: " + instanceAttributeType);
		}

		try {
			return new RequestResultPair<InstanceAttribute<?>>(
				new InstanceAttribute<Object>(instanceAttributeType, value), rsp.getRequestId()
			);
		}
		catch(Exception ex) {
			throw this.UnwrapException(ex);
		}
	}
}
