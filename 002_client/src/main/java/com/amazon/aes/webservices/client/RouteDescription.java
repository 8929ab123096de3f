package com.amazon.aes.webservices.client;

/**
 * Represents a route in a route table within a VPC. A route matches a range of IP addresses and specify
 * the next-hop target for traffic going to those addresses.
 */
public class RouteDescription {
	/**
	 * Fields are final and set only by the constructor, and strings cannot change, so equals and
	 * hashCode stay stable for a route's whole lifetime.
	 */
	private final String cidrBlock;
	private final String gatewayId;
	private final String instanceId;
	private final String networkInterfaceId;
	private final String state;
	private final String origin;

	/**
	 * Creates a new route object with the specified parameters
	 */
	public RouteDescription(String cidrBlock, String gatewayId, String instanceId, String networkInterfaceId,  String state, String origin) {
		this.cidrBlock = cidrBlock;
		this.gatewayId = gatewayId;
		this.instanceId = instanceId;
		this.networkInterfaceId = networkInterfaceId;
		this.state = state;
		this.origin = origin;
	}
	
	/**
	 * Returns a new route that maps to a gateway.
	 */
	public static RouteDescription createGatewayRoute(String cidrBlock, String gatewayId, String state) {
		// The factories set exactly one target and leave origin null. A route built here is
		// unequal to an otherwise identical route that carries an origin.
		return new RouteDescription(cidrBlock, gatewayId, null, null, state, null);
	}

	/**
	 * Returns a new route that maps to an Instance.
	 */
	public static RouteDescription createInstanceRoute(String cidrBlock, String instanceId, String state) {
		return new RouteDescription(cidrBlock, null, instanceId, null, state, null);
	}

	/**
	 * Returns a new route that maps to a network interface.
	 */
	public static RouteDescription createNetworkInterfaceRoute(String cidrBlock, String networkInterfaceId, String state) {
		return new RouteDescription(cidrBlock, null, null, networkInterfaceId, state, null);
	}

	/** Returns the CIDR address block used for the destination match. */
	public String getCidrBlock() {
		return cidrBlock;
	}

	/** Returns the ID of a gateway attached to your VPC. */
	public String getGatewayId() {
		return gatewayId;
	}

	/** Returns the ID of an instance in your VPC. */
	public String getInstanceId() {
		return instanceId;
	}
	
	/** Returns the ID of a network interface in your VPC. */
	public String getNetworkInterfaceId() {
	    return networkInterfaceId;
	}

	/**
	 * Returns the state of a route in a route table of a VPC.
	 * The blackhole state indicates that the route's target isn't available.
	 */
	public String getState() {
		return state;
	}

	/** Returns how the route was created. */
	public String getOrigin() {
		return origin;
	}

	/**
	 * Must use the same six fields as equals. A null field adds 0, so with every field null the
	 * result is 31^6 = 887503681.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cidrBlock == null) ? 0 : cidrBlock.hashCode());
		result = prime * result + ((gatewayId == null) ? 0 : gatewayId.hashCode());
		result = prime * result + ((instanceId == null) ? 0 : instanceId.hashCode());
		result = prime * result + ((networkInterfaceId == null) ? 0 : networkInterfaceId.hashCode());
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + ((origin == null) ? 0 : origin.hashCode());
		return result;
	}

	/**
	 * All six fields must match, including state and origin, and two nulls count as equal. Classes
	 * are compared exactly, so a subclass instance never equals a plain RouteDescription.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RouteDescription other = (RouteDescription) obj;
		if (cidrBlock == null) {
			if (other.cidrBlock != null)
				return false;
		} else if (!cidrBlock.equals(other.cidrBlock))
			return false;
		if (gatewayId == null) {
			if (other.gatewayId != null)
				return false;
		} else if (!gatewayId.equals(other.gatewayId))
			return false;
		if (instanceId == null) {
			if (other.instanceId != null)
				return false;
		} else if (!instanceId.equals(other.instanceId))
			return false;
		if (networkInterfaceId == null) {
            if (other.networkInterfaceId != null)
                return false;
        } else if (!networkInterfaceId.equals(other.networkInterfaceId))
            return false;
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		if (origin == null) {
			if (other.origin != null)
				return false;
		} else if (!origin.equals(other.origin))
			return false;
		return true;
	}
}
