// Stand-in for the vendor SDK's DryRunSupportedRequest (see README.md, "Stand-ins"): marks a
// request that the service can check without carrying it out.
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public interface DryRunSupportedRequest<X extends AmazonWebServiceRequest> {
}
