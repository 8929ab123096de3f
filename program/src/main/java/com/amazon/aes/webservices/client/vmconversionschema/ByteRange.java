/*
 * JAXB binding of a part's byte range, with start and end written as required XML attributes on an
 * anonymous type.
 */
package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** The first and last byte of a part, both inclusive. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ByteRange {
    /**
     * Example: a first part of 10 MiB has start 0 and end 10485759.
     */
    @XmlAttribute(required = true)
    protected long start;
    @XmlAttribute(required = true)
    protected long end;

    public long getStart() { return start; }
    public void setStart(long value) { this.start = value; }
    public long getEnd() { return end; }
    public void setEnd(long value) { this.end = value; }
}
