/*
 * JAXB binding of the import element, whose children size, volume-size and parts are written in
 * that order, as propOrder sets.
 */
package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** The disk image's size in bytes, the volume's size in GiB, and the parts of the image. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "size", "volumeSize", "parts" })
public class Import {
    protected long size;
    // The XML element is named volume-size, while size keeps its field name as its element name.
    @XmlElement(name = "volume-size")
    protected long volumeSize;
    // Points to the Parts wrapper, which carries the count attribute and the list of parts.
    @XmlElement(required = true)
    protected Parts parts;

    public long getSize() { return size; }
    public void setSize(long value) { this.size = value; }
    public long getVolumeSize() { return volumeSize; }
    public void setVolumeSize(long value) { this.volumeSize = value; }
    public Parts getParts() { return parts; }
    public void setParts(Parts value) { this.parts = value; }
}
