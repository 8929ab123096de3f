/*
 * JAXB root element manifest, filled through its setters and marshalled with version, file-format,
 * importer, self-destruct-url and import written in that order. Only fileFormat and the import
 * have getters. The import holds the sizes and the part list that describe the disk image.
 */
package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The import manifest: the disk image's format, the tool that wrote it, a signed URL that deletes
 * the manifest, and the import (sizes and parts).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "version", "fileFormat", "importer", "selfDestructUrl", "_import" })
@XmlRootElement(name = "manifest")
public class Manifest {
    @XmlElement(required = true)
    protected String version;
    @XmlElement(name = "file-format", required = true)
    protected String fileFormat;
    @XmlElement(required = true)
    protected Importer importer;
    @XmlElement(name = "self-destruct-url", required = true)
    protected String selfDestructUrl;
    // The field is called _import because import is a Java keyword, and name = "import" keeps the
    // XML element name.
    @XmlElement(name = "import", required = true)
    protected Import _import;

    public void setVersion(String value) { this.version = value; }
    public String getFileFormat() { return fileFormat; }
    public void setFileFormat(String value) { this.fileFormat = value; }
    public void setImporter(Importer value) { this.importer = value; }
    public void setSelfDestructUrl(String value) { this.selfDestructUrl = value; }
    public Import getImport() { return _import; }
    public void setImport(Import value) { this._import = value; }
}
