/*
 * Wraps an XFire SOAP fault in a checked exception and builds its message from the fault on
 * demand.
 */
package com.amazon.aes.webservices.client;

import org.codehaus.xfire.fault.XFireFault;

public class Jec2SoapFaultException
    extends Exception
{
    private XFireFault fault;

    public Jec2SoapFaultException(XFireFault f)
    {
        this.fault = f;
    }

    public XFireFault getFault()
    {
        return fault;
    }
    
    @Override
    public String getMessage()
    {
        // No message is passed to the superclass, so this override is the only message source; a
        // null fault throws here.
        return "SOAP Fault[code=" + fault.getFaultCode().getLocalPart() + ", str='" + fault.getMessage() + "']";
    }
}
