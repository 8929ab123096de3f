// Stand-in for the vendor SDK's AmazonWebServiceRequest (see README.md, "Stand-ins"): the base of
// every request object. The EC2 stand-in client sends request objects as they are (Java
// serialization), so they are Serializable.
package com.amazonaws;

import java.io.Serializable;

public abstract class AmazonWebServiceRequest implements Serializable {
    private static final long serialVersionUID = 1L;
}
