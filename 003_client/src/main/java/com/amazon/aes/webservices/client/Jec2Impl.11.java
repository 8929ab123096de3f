/*
 * Adapts the route table, internet gateway and instance status operations of the generated EC2
 * SOAP port to the client's own description types. Each public operation builds a request with the
 * shared ObjectFactory and sends it through the shared ec2client port. On failure it rethrows
 * whatever UnwrapException returns. Otherwise it pairs a converted result with the response's
 * request ID in a RequestResultPair. Describe and create calls convert response elements through
 * private extract helpers, and describe calls turn filters into the request's filter set with
 * packFilters. A main method runs a few describe calls against an endpoint using a key and
 * certificate given on the command line.
 */
package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.instanceStatus.Event;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusDescription;
import com.amazonaws.ec2.doc._2011_11_01.AmazonEC2PortType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateRouteTableResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AssociateRouteTableType;
import com.amazonaws.ec2.doc._2011_11_01.AttachInternetGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.AttachInternetGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.CreateInternetGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateInternetGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.CreateRouteTableResponseType;
import com.amazonaws.ec2.doc._2011_11_01.CreateRouteTableType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteInternetGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteInternetGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteRouteTableResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DeleteRouteTableType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstanceStatusResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInstanceStatusType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInternetGatewaysResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeInternetGatewaysType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRouteTablesResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DescribeRouteTablesType;
import com.amazonaws.ec2.doc._2011_11_01.DetachInternetGatewayResponseType;
import com.amazonaws.ec2.doc._2011_11_01.DetachInternetGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceIdType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceStatusEventType;
import com.amazonaws.ec2.doc._2011_11_01.InstanceStatusItemType;
import com.amazonaws.ec2.doc._2011_11_01.InternetGatewayAttachmentType;
import com.amazonaws.ec2.doc._2011_11_01.InternetGatewayIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.InternetGatewayIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.InternetGatewayType;
import com.amazonaws.ec2.doc._2011_11_01.ObjectFactory;
import com.amazonaws.ec2.doc._2011_11_01.RouteTableAssociationType;
import com.amazonaws.ec2.doc._2011_11_01.RouteTableIdSetItemType;
import com.amazonaws.ec2.doc._2011_11_01.RouteTableIdSetType;
import com.amazonaws.ec2.doc._2011_11_01.RouteTableType;
import com.amazonaws.ec2.doc._2011_11_01.RouteType;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Jec2. Every operation here dereferences both of and ec2client, so both must be set
 * before any call is made.
 */
public class Jec2Impl implements Jec2 {

    /**
     * Builds every request object, ID set and ID item in these methods; none of them are created
     * with new.
     */
    private ObjectFactory of;
    /**
     * Generated SOAP port that each public operation sends its single request through. Any
     * exception it throws goes to UnwrapException before leaving the method.
     */
    private AmazonEC2PortType ec2client;

    /**
     * The result is the association ID the service assigns when linking the route table to the
     * subnet, paired with the request ID.
     */
    public RequestResultPair<String> associateRouteTable(String routeTableId, String subnetId) throws Exception {
        AssociateRouteTableType req = of.createAssociateRouteTableType();
        req.setRouteTableId(routeTableId);
        req.setSubnetId(subnetId);

        AssociateRouteTableResponseType rsp = null;
        try {
            rsp = ec2client.associateRouteTable(req);
        } catch(Exception e) {
            // The method throws what UnwrapException returns for e, not e itself. rsp stays null
            // only on this path, so the return below always sees a response.
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<String>(rsp.getAssociationId(), rsp.getRequestId());
    }

    /**
     * The result is the service's boolean return flag, boxed, with the request ID.
     */
    public RequestResultPair<Boolean> deleteRouteTable(String routeTableId) throws Exception {
        DeleteRouteTableType req = of.createDeleteRouteTableType();
        req.setRouteTableId(routeTableId);

        DeleteRouteTableResponseType rsp = null;
        try {
            rsp = ec2client.deleteRouteTable(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<Boolean>(new Boolean(rsp.isReturn()), rsp.getRequestId());
    }

    /**
     * An empty routeTableIdSet adds no IDs to the request, but a null array makes Arrays.asList
     * throw before anything is sent. filters is converted by packFilters.
     */
    public RequestResultPair<List<RouteTableDescription>> describeRouteTables(String[] routeTableIdSet, List<Filter> filters) throws Exception {
        DescribeRouteTablesType req = of.createDescribeRouteTablesType();

        RouteTableIdSetType routeTableIdSetType = of.createRouteTableIdSetType();
        for(String routeTableId: Arrays.asList(routeTableIdSet)) {
            RouteTableIdSetItemType item = of.createRouteTableIdSetItemType();
            item.setRouteTableId(routeTableId);
            routeTableIdSetType.getItem().add(item);
        }

        req.setRouteTableIdSet(routeTableIdSetType);
        req.setFilterSet(packFilters(filters));

        DescribeRouteTablesResponseType rsp = null;
        try {
            rsp = ec2client.describeRouteTables(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Each route table in the response is converted by extractRouteTable in response order, so
        // the list keeps the service's order; an empty set yields an empty list.
        List<RouteTableDescription> routeTableDescriptions = new ArrayList<RouteTableDescription>();
        for(RouteTableType routeTable: rsp.getRouteTableSet().getItem()) {
            routeTableDescriptions.add(extractRouteTable(routeTable));
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<List<RouteTableDescription>>(routeTableDescriptions, rsp.getRequestId());
    }

    /**
     * Sends only the VPC ID, then converts the single route table in the response the same way
     * describeRouteTables converts each item.
     */
    public RequestResultPair<RouteTableDescription> createRouteTable(String vpcId) throws Exception {
        CreateRouteTableType req = of.createCreateRouteTableType();
        req.setVpcId(vpcId);

        CreateRouteTableResponseType rsp = null;
        try {
            rsp = ec2client.createRouteTable(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<RouteTableDescription>(extractRouteTable(rsp.getRouteTable()), rsp.getRequestId());
    }
    
    /**
     * Fills a new RouteTableDescription in this order: IDs, associations, routes, then tags. The
     * association set and the route set are read without a null check, so the response has to
     * carry both, even when they are empty.
     */
    private RouteTableDescription extractRouteTable(RouteTableType rsp) {
        RouteTableDescription routeTable = new RouteTableDescription();
        routeTable.setVpcId(rsp.getVpcId());
        routeTable.setRouteTableId(rsp.getRouteTableId());

        List<RouteTableAssociationType> associations = rsp.getAssociationSet().getItem();
        Iterator<RouteTableAssociationType> associations_iter = associations.iterator();
        while(associations_iter.hasNext()) {
            RouteTableAssociationType association = associations_iter.next();
            String associationId = association.getRouteTableAssociationId();
            String tableId = association.getRouteTableId();
            Boolean main = association.isMain();
            String subnetId = association.getSubnetId();
            // The constructor takes its arguments in a different order than they are read:
            // subnetId comes before the main flag.
            routeTable.addAssociation(new RouteTableAssociationDescription(associationId, tableId, subnetId, main));
        }

        List<RouteType> routes = rsp.getRouteSet().getItem();
        Iterator<RouteType> routes_iter = routes.iterator();
        while(routes_iter.hasNext()) {
            RouteType route = routes_iter.next();
            String cidrBlock = route.getDestinationCidrBlock();
            String gatewayId = route.getGatewayId();
            String instanceId = route.getInstanceId();
            String state = route.getState();
            // Each route keeps its destination CIDR, gateway ID, instance ID and state exactly as
            // the service sent them; nothing is checked or changed.
            routeTable.addRoute(new RouteDescription(cidrBlock, gatewayId, instanceId, state));
        }

        // Tags are converted by TagDescription.unpackTagDescription and set as a whole list rather
        // than added one by one.
        routeTable.setTagDescription(TagDescription.unpackTagDescription(rsp.getTagSet()));
        return routeTable;
    }

    /**
     * Sends both IDs and returns the service's boolean return flag with the request ID.
     */
    public RequestResultPair<Boolean> detachInternetGateway(String internetGatewayId, String vpcId) throws Exception {
        DetachInternetGatewayType req = of.createDetachInternetGatewayType();
        req.setInternetGatewayId(internetGatewayId);
        req.setVpcId(vpcId);

        DetachInternetGatewayResponseType rsp = null;
        try {
            rsp = ec2client.detachInternetGateway(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<Boolean>(new Boolean(rsp.isReturn()), rsp.getRequestId());
    }

    /**
     * Takes the same two IDs as detachInternetGateway, but builds its result locally instead of
     * reading it from the response.
     */
    public RequestResultPair<InternetGatewayAttachmentDescription> attachInternetGateway(String internetGatewayId, String vpcId) throws Exception {
        AttachInternetGatewayType req = of.createAttachInternetGatewayType();
        req.setInternetGatewayId(internetGatewayId);
        req.setVpcId(vpcId);

        AttachInternetGatewayResponseType rsp = null;
        try {
            rsp = ec2client.attachInternetGateway(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        InternetGatewayAttachmentDescription igwDesc = new InternetGatewayAttachmentDescription(vpcId, "attaching");
        // The attachment is built from the caller's vpcId and the fixed state "attaching". The
        // response contributes only its request ID.
        return new RequestResultPair<InternetGatewayAttachmentDescription>(igwDesc, rsp.getRequestId());
    }

    /**
     * Sends only the gateway ID and returns the boxed return flag with the request ID.
     */
    public RequestResultPair<Boolean> deleteInternetGateway(String gatewayId) throws Exception {
        DeleteInternetGatewayType req = of.createDeleteInternetGatewayType();
        req.setInternetGatewayId(gatewayId);

        DeleteInternetGatewayResponseType rsp = null;
        try {
            rsp = ec2client.deleteInternetGateway(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        return new RequestResultPair<Boolean>(new Boolean(rsp.isReturn()), rsp.getRequestId());
    }

    /**
     * Like describeRouteTables: an empty gatewayIds array sends an empty ID set, a null array
     * throws in Arrays.asList, and filters go through packFilters.
     */
    public RequestResultPair<List<InternetGatewayDescription>> describeInternetGateways(String[] gatewayIds,
        List<Filter> filters) throws Exception {
        DescribeInternetGatewaysType req = of.createDescribeInternetGatewaysType();
        InternetGatewayIdSetType ids = of.createInternetGatewayIdSetType();
        for(String gatewayId: Arrays.asList(gatewayIds)) {
            InternetGatewayIdSetItemType item = of.createInternetGatewayIdSetItemType();
            item.setInternetGatewayId(gatewayId);
            ids.getItem().add(item);
        }
        req.setInternetGatewayIdSet(ids);

        req.setFilterSet(packFilters(filters));

        DescribeInternetGatewaysResponseType rsp = null;
        try {
            rsp = ec2client.describeInternetGateways(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        List<InternetGatewayDescription> gatewayDescriptions = new ArrayList<InternetGatewayDescription>();
        // Each gateway is converted by extractInternetGateway, keeping the response order.
        for(InternetGatewayType gateway: rsp.getInternetGatewaySet().getItem()) {
            gatewayDescriptions.add(extractInternetGateway(gateway));
        }

        return new RequestResultPair<List<InternetGatewayDescription>>(gatewayDescriptions, rsp.getRequestId());
    }

    /**
     * The request carries no fields. The new gateway is converted by the same helper that
     * describeInternetGateways uses.
     */
    public RequestResultPair<InternetGatewayDescription> createInternetGateway() throws Exception {
        CreateInternetGatewayType req = of.createCreateInternetGatewayType();

        CreateInternetGatewayResponseType rsp = null;
        try {
            rsp = ec2client.createInternetGateway(req);
        } catch(Exception e) {
            throw UnwrapException(e);
        }

        // Parse the response into a RequestResultPair
        InternetGatewayDescription gatewayDescription = extractInternetGateway(rsp.getInternetGateway());
        return new RequestResultPair<InternetGatewayDescription>(gatewayDescription, rsp.getRequestId());
    }
    
    /**
     * Copies the gateway ID, then one attachment description per attachment item, then the
     * unpacked tags. The attachment set is read without a null check.
     */
    private InternetGatewayDescription extractInternetGateway(InternetGatewayType rsp) {
        InternetGatewayDescription gateway = new InternetGatewayDescription();
        gateway.setInternetGatewayId(rsp.getInternetGatewayId());

        List<InternetGatewayAttachmentType> attachments = rsp.getAttachmentSet().getItem();
        Iterator<InternetGatewayAttachmentType> attachments_iter = attachments.iterator();
        while(attachments_iter.hasNext()) {
            InternetGatewayAttachmentType item = attachments_iter.next();
            String vpc = item.getVpcId();
            String state = item.getState();
            // Each attachment keeps only its VPC ID and state.
            gateway.addAttachment(new InternetGatewayAttachmentDescription(vpc, state));
        }

        List<TagDescription> tagDescriptions = TagDescription.unpackTagDescription(rsp.getTagSet());
        gateway.setTagDescription(tagDescriptions);
        return gateway;
    }

    /**
     * Asks about specific instances. It passes maxResults 0, which the private overload drops
     * whenever instanceIds is non-null.
     */
    public RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, List<Filter> filters, String nextToken)
    throws Exception {
       return describeInstanceStatus(instanceIds, 0, filters, nextToken);
    }

    /**
     * Pages through instances without naming them. Passing null IDs makes the private overload
     * send maxResults instead of an ID set.
     */
    public RequestResultPair<InstanceStatusContainer> describeInstanceStatus(int maxResults, List<Filter> filters, String nextToken)
    throws Exception {
       return describeInstanceStatus(null, maxResults, filters, nextToken);
    }

    /**
     * The request carries either the instance ID set or MaxResults, never both. For example, IDs
     * {"i-1","i-2"} build a two-item set and omit MaxResults, while null IDs with maxResults 50
     * send MaxResults 50 and no set.
     */
    private RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, int maxResults, List<Filter> filters, String nextToken)
    throws Exception {
       DescribeInstanceStatusType req = of.createDescribeInstanceStatusType();

       InstanceIdSetType instanceIdSet = of.createInstanceIdSetType();
       if (instanceIds != null) {
          for(String instanceId: instanceIds) {
             InstanceIdType item = of.createInstanceIdType();
             item.setInstanceId(instanceId);
             instanceIdSet.getItem().add(item);
          }
          req.setInstancesSet(instanceIdSet);
       } else {
          req.setMaxResults(new Integer(maxResults));
       }
       // nextToken is always set, even when it is null. A first page passes null, and a later page
       // passes the token taken from the previous InstanceStatusContainer.
       req.setNextToken(nextToken);

       req.setFilterSet(packFilters(filters));

       DescribeInstanceStatusResponseType rsp = null;
       try {
          rsp = ec2client.describeInstanceStatus(req);
       } catch(Exception e) {
          throw UnwrapException(e);
       }

       List<InstanceStatusDescription> instanceStatusDescriptions = new ArrayList<InstanceStatusDescription>();

       // One description is built per status item, in response order.
       for(InstanceStatusItemType instanceStatusItem: rsp.getInstanceStatusSet().getItem()) {
           instanceStatusDescriptions.add(extractInstanceStatusDescription(instanceStatusItem));
       }

       // The response's next token is kept beside the list, so the caller can pass it back as
       // nextToken to get the following page.
       InstanceStatusContainer instanceStatusContainer = new InstanceStatusContainer(instanceStatusDescriptions, rsp.getNextToken());

       return new RequestResultPair<InstanceStatusContainer>(instanceStatusContainer, rsp.getRequestId());
    }

    /**
     * Copies the instance ID, the state code and name, and the availability zone straight from the
     * item. The instance state is read without a null check.
     */
    private InstanceStatusDescription extractInstanceStatusDescription(InstanceStatusItemType instanceStatusItem) {
        InstanceStatusDescription instanceStatusDescription = new InstanceStatusDescription();

        instanceStatusDescription.instanceId = instanceStatusItem.getInstanceId();
        instanceStatusDescription.instanceStateCode = instanceStatusItem.getInstanceState().getCode();
        instanceStatusDescription.instanceStateName = instanceStatusItem.getInstanceState().getName();
        instanceStatusDescription.availabilityZone = instanceStatusItem.getAvailabilityZone();

        // The events set is optional: when it is null, the description ends up with no events.
        if (instanceStatusItem.getEventsSet() != null) {
            for(InstanceStatusEventType event: instanceStatusItem.getEventsSet().getItem()) {
               // notBefore is always converted. The presence of notAfter chooses the constructor:
               // the three-argument form when it is absent, the four-argument form when it is
               // present.
               if (event.getNotAfter() == null)
                   instanceStatusDescription.addEvent(new Event(event.getCode(), event.getDescription(), event.getNotBefore().toGregorianCalendar()));
               else
                  instanceStatusDescription.addEvent(new Event(event.getCode(), event.getDescription(), event.getNotBefore().toGregorianCalendar(), event.getNotAfter().toGregorianCalendar()));
            }
        }

        return instanceStatusDescription;
    }
    
   /**
    * Command-line check of the client: the key and certificate arguments are required, and a third
    * argument replaces the default endpoint.
    */
   public static void main(String[] args) {
      String url = "https://ec2.amazonaws.com";
      // With fewer than two arguments, the program prints the usage line and exits with status 1
      // before any client is created.
      if(args.length < 2) {
         System.out.println("Usage: " + Jec2Impl.class.getSimpleName() + " <key> <cert> [url]");
         System.exit(1);
      }
      String key = args[0];
      String cert = args[1];

      if(args.length > 2){
         url = args[2];
      }

      try {
            // Builds the client from the endpoint URL, key and certificate. A malformed URL throws
            // here and is handled by the catch below.
            Jec2 ec2 = new Jec2Impl(new URL(url), key, cert);

         // Each call passes an empty ID array and null filters, and prints the response through
         // its string form.
         RequestResultPair<List<ReservationDescription>> instances = ec2.describeInstances(new String[]{}, null);
         System.out.println("DescribeInstances " + instances.getResponse());

         RequestResultPair<List<ImageDescription>> images = ec2.describeImages(new String[]{}, null);
         System.out.println("DescribeImages " + images.getResponse());

         RequestResultPair<List<KeyPairInfo>> keypairs = ec2.describeKeyPairs(new String[]{}, null);
         System.out.println("DescribeKeyPairs: " + keypairs.getResponse());

         // DescribeInstances is sent a second time here and printed under a label with no
         // separator.
         RequestResultPair<List<ReservationDescription>> reservations =
            ec2.describeInstances(new String[]{}, null);
         System.out.println("DescribeInstances" + reservations.getResponse());
      } catch(Exception e) {
         e.printStackTrace();
         System.exit(1);
      }

      System.exit(0);
   }
}
