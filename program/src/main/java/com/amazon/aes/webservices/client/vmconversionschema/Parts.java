package com.amazon.aes.webservices.client.vmconversionschema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** The parts of the disk image, with their count. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "part" })
public class Parts {
    protected List<Part> part;
    @XmlAttribute(required = true)
    protected int count;

    /** The live list: callers add parts to it. */
    public List<Part> getPart() {
        if (part == null) {
            part = new ArrayList<Part>();
        }
        return part;
    }

    public void setCount(int value) { this.count = value; }
}
