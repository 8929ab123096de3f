/*
 * JAXB binding of the manifest's importer element. It has setters only, so this class offers no
 * way to read the values back.
 */
package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** The tool that wrote the manifest: its name, version and release. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "version", "release" })
public class Importer {
    // All three are required elements, written in the order name, version, release.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String release;

    public void setName(String value) { this.name = value; }
    public void setVersion(String value) { this.version = value; }
    public void setRelease(String value) { this.release = value; }
}
