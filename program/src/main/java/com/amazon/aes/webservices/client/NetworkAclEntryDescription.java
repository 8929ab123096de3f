package com.amazon.aes.webservices.client;

    /**
     * Describes one network ACL rule: its action, CIDR, protocol, optional ICMP or port details,
     * rule number and direction.
     */
    public class NetworkAclEntryDescription {
        public String action;
        public String cidr;
        public String protocol;
        public IcmpTypeCodeDescription icmpCode;
        public PortRangeDescription portRange;
        /**
         * Holds the rule number as a primitive int, so an unset number shows as 0 rather than
         * null.
         */
        public int ruleNumber;
        public boolean egress;

        /**
         * Takes the protocol after the port range, which differs from the field order, so check
         * argument positions at call sites.
         */
        public NetworkAclEntryDescription(String act,
                                          String cidr,
                                          IcmpTypeCodeDescription icmp,
                                          PortRangeDescription portRange,
                                          String proto,
                                          int num,
                                          boolean egress){
            this.action = act;
            this.cidr = cidr;
            this.icmpCode = icmp;
            this.portRange = portRange;
            this.protocol = proto;
            this.ruleNumber = num;
            this.egress = egress;
        }

	    /**
	     * Reads the direction flag, which is true for egress and false for ingress.
	     */
	    public boolean isEgress() {
	        return egress;
	    }

	    public void setEgress(boolean egress) {
	        this.egress = egress;
	    }
    }
