// Stand-in for the vendor SDK's EC2 model class DeleteVpcEndpointsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DeleteVpcEndpointsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<UnsuccessfulItem> unsuccessful;

    public List<UnsuccessfulItem> getUnsuccessful() { return unsuccessful; }
    public DeleteVpcEndpointsResult withUnsuccessful(List<UnsuccessfulItem> unsuccessful) { this.unsuccessful = unsuccessful; return this; }
}
