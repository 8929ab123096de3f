package com.amazon.aes.webservices.client.vmconversionschema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface 
 * generated in the com.amazon.aes.webservices.client.vmconversionschema package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation 
 * for XML content. The Java representation of XML content can consist of schema derived interfaces 
 * and classes representing the binding of schema type definitions, element declarations and model 
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.amazon.aes.webservices.client.vmconversionschema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ByteRange }
     * 
     */
    public ByteRange createByteRange() {
        // Building a JAXBContext from this package's name looks up this @XmlRegistry class to find
        // the classes it can bind, so a new bound class needs its own create method here.
        return new ByteRange();
    }

    /**
     * Create an instance of {@link Manifest }
     * 
     */
    public Manifest createManifest() {
        // Every method returns a new, empty object and the factory keeps no state, so callers may
        // fill and keep what they get without affecting each other.
        return new Manifest();
    }

    /**
     * Create an instance of {@link Part }
     * 
     */
    public Part createPart() {
        return new Part();
    }

    /**
     * Create an instance of {@link Import }
     * 
     */
    public Import createImport() {
        return new Import();
    }

    /**
     * Create an instance of {@link Parts }
     * 
     */
    public Parts createParts() {
        return new Parts();
    }

    /**
     * Create an instance of {@link Importer }
     * 
     */
    public Importer createImporter() {
        return new Importer();
    }

}
