// Stand-in for the vendor SDK's EC2 model class ModifyReservedInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ModifyReservedInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyReservedInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> reservedInstancesIds;
    private List<ReservedInstancesConfiguration> targetConfigurations;
    private String clientToken;

    /**
     * Both list getters give null until set; the SDK getters return empty lists.
     */
    public List<String> getReservedInstancesIds() { return reservedInstancesIds; }
    public ModifyReservedInstancesRequest withReservedInstancesIds(List<String> reservedInstancesIds) { this.reservedInstancesIds = reservedInstancesIds; return this; }
    public List<ReservedInstancesConfiguration> getTargetConfigurations() { return targetConfigurations; }
    public ModifyReservedInstancesRequest withTargetConfigurations(List<ReservedInstancesConfiguration> targetConfigurations) { this.targetConfigurations = targetConfigurations; return this; }
    public String getClientToken() { return clientToken; }
    public ModifyReservedInstancesRequest withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
