/*
 * JAXB binding of one part element: byte-range, key and the head, get and delete URLs as child
 * elements in that order, plus index as a required attribute. Only the byte range, key and index
 * have getters, so the three URLs can be set but not read through this class.
 */
package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** One part of the disk image: its byte range, its S3 key and signed URLs for it. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "byteRange", "key", "headUrl", "getUrl", "deleteUrl" })
public class Part {
    @XmlElement(name = "byte-range", required = true)
    protected ByteRange byteRange;
    @XmlElement(required = true)
    protected String key;
    @XmlElement(name = "head-url", required = true)
    protected String headUrl;
    @XmlElement(name = "get-url", required = true)
    protected String getUrl;
    // delete-url is the only child element not marked required.
    @XmlElement(name = "delete-url")
    protected String deleteUrl;
    // Written as an attribute on the part element rather than as a child element.
    @XmlAttribute(required = true)
    protected int index;

    public ByteRange getByteRange() { return byteRange; }
    public void setByteRange(ByteRange value) { this.byteRange = value; }
    public String getKey() { return key; }
    public void setKey(String value) { this.key = value; }
    public void setHeadUrl(String value) { this.headUrl = value; }
    public void setGetUrl(String value) { this.getUrl = value; }
    public void setDeleteUrl(String value) { this.deleteUrl = value; }
    public int getIndex() { return index; }
    public void setIndex(int value) { this.index = value; }
}
