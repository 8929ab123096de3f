// Part of the EC2 stand-in server (see README.md, "Stand-ins"): spot instance requests, spot price history and the spot datafeed subscription.
package ec2standin;

import com.amazonaws.services.ec2.model.CancelSpotInstanceRequestsRequest;
import com.amazonaws.services.ec2.model.CancelSpotInstanceRequestsResult;
import com.amazonaws.services.ec2.model.CancelledSpotInstanceRequest;
import com.amazonaws.services.ec2.model.CreateSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.CreateSpotDatafeedSubscriptionResult;
import com.amazonaws.services.ec2.model.DeleteSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.DescribeSpotDatafeedSubscriptionRequest;
import com.amazonaws.services.ec2.model.DescribeSpotDatafeedSubscriptionResult;
import com.amazonaws.services.ec2.model.DescribeSpotInstanceRequestsRequest;
import com.amazonaws.services.ec2.model.DescribeSpotInstanceRequestsResult;
import com.amazonaws.services.ec2.model.DescribeSpotPriceHistoryRequest;
import com.amazonaws.services.ec2.model.DescribeSpotPriceHistoryResult;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceSpecification;
import com.amazonaws.services.ec2.model.LaunchSpecification;
import com.amazonaws.services.ec2.model.RequestSpotInstancesRequest;
import com.amazonaws.services.ec2.model.RequestSpotInstancesResult;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.SpotDatafeedSubscription;
import com.amazonaws.services.ec2.model.SpotInstanceRequest;
import com.amazonaws.services.ec2.model.SpotInstanceStatus;
import com.amazonaws.services.ec2.model.SpotPrice;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds spot requests in its own map, by id in the order they were made, and at most one datafeed
 * subscription in a field; both live only as long as this object. Security groups, images, key
 * pairs and ids come from the shared State.
 */
public class SpotOperations {
    private final State state;
    private final Map<String, SpotInstanceRequest> requests = new LinkedHashMap<String, SpotInstanceRequest>();
    /** The account's one datafeed subscription; null when it has none. */
    private SpotDatafeedSubscription subscription;

    SpotOperations(State state) {
        this.state = state;
    }

    /**
     * One open request per instance asked for (one by default), pending evaluation. The launch
     * specification's groups, named by id or name, are kept as ids; none given is the default group.
     */
    public RequestSpotInstancesResult requestSpotInstances(RequestSpotInstancesRequest request) {
        if (request.getSpotPrice() == null) {
            throw State.error("MissingParameter", "The request must contain the parameter SpotPrice");
        }
        String type = request.getType() == null ? "one-time" : request.getType();
        if (!type.equals("one-time") && !type.equals("persistent")) {
            throw State.error("InvalidParameterValue", "Value (" + type
                    + ") for parameter type is invalid. Valid values: one-time, persistent");
        }
        LaunchSpecification launch = request.getLaunchSpecification();
        Image image = state.image(launch.getImageId());
        if (launch.getKeyName() != null && !state.publicKeys.containsKey(launch.getKeyName())) {
            throw State.error("InvalidKeyPair.NotFound", "The key pair '" + launch.getKeyName() + "' does not exist");
        }
        // A network interface given at launch (device 0) carries the subnet and groups.
        String subnetId = launch.getSubnetId();
        List<String> groups = launch.getSecurityGroups();
        if (launch.getNetworkInterfaces() != null && !launch.getNetworkInterfaces().isEmpty()) {
            InstanceNetworkInterfaceSpecification nic = launch.getNetworkInterfaces().get(0);
            subnetId = nic.getSubnetId() != null ? nic.getSubnetId() : subnetId;
            groups = nic.getGroups() != null ? nic.getGroups() : groups;
        }
        if (subnetId != null) {
            state.subnet(subnetId);
        }
        String zone = launch.getPlacement().getAvailabilityZone();
        if (zone != null) {
            state.zone(zone);
        }
        List<String> groupIds = new ArrayList<String>();
        for (String group : groups == null ? Arrays.asList("default") : groups) {
            groupIds.add(state.group(g -> g.getGroupId().equals(group) || g.getGroupName().equals(group), group)
                    .getGroupId());
        }
        launch.withSecurityGroups(groupIds);
        String product = ("windows".equals(image.getPlatform()) ? "Windows" : "Linux/UNIX")
                + (subnetId != null ? " (Amazon VPC)" : "");
        Date now = new Date();
        List<SpotInstanceRequest> made = new ArrayList<SpotInstanceRequest>();
        // Requests here only ever go from open to cancelled: nothing evaluates them or launches an
        // instance, whereas the real service fulfils a request whose price suffices, giving it an
        // instance and the state active.
        for (int i = 0; i < (request.getInstanceCount() == null ? 1 : request.getInstanceCount()); i++) {
            SpotInstanceRequest spot = new SpotInstanceRequest().withSpotInstanceRequestId(state.newId("sir"))
                    .withSpotPrice(request.getSpotPrice()).withType(type).withState("open")
                    .withStatus(new SpotInstanceStatus().withCode("pending-evaluation").withUpdateTime(now)
                            .withMessage("Your Spot request has been submitted for review, and is pending evaluation."))
                    .withValidFrom(request.getValidFrom()).withValidUntil(request.getValidUntil())
                    .withLaunchGroup(request.getLaunchGroup()).withAvailabilityZoneGroup(request.getAvailabilityZoneGroup())
                    .withLaunchSpecification(launch).withCreateTime(now).withProductDescription(product);
            requests.put(spot.getSpotInstanceRequestId(), spot);
            made.add(spot);
        }
        return new RequestSpotInstancesResult().withSpotInstanceRequests(made);
    }

    /** The security group of that id, or else of that name. */
    public DescribeSpotInstanceRequestsResult describeSpotInstanceRequests(DescribeSpotInstanceRequestsRequest request) {
        for (SpotInstanceRequest spot : requests.values()) {
            spot.withTags(state.tagList(spot.getSpotInstanceRequestId()));
        }
        return new DescribeSpotInstanceRequestsResult().withSpotInstanceRequests(find(request.getSpotInstanceRequestIds(),
                request.getFilters()));
    }

    private List<SpotInstanceRequest> find(List<String> ids, List<com.amazonaws.services.ec2.model.Filter> filters) {
        return State.select(requests.values(), "spotInstanceRequestId", ids, filters,
                "InvalidSpotInstanceRequestID.NotFound", "The spot instance request ID '%s' does not exist");
    }

    /** Cancelled requests stay, described as cancelled. */
    public CancelSpotInstanceRequestsResult cancelSpotInstanceRequests(CancelSpotInstanceRequestsRequest request) {
        if (request.getSpotInstanceRequestIds() == null || request.getSpotInstanceRequestIds().isEmpty()) {
            throw State.error("MissingParameter", "The request must contain the parameter SpotInstanceRequestId");
        }
        List<CancelledSpotInstanceRequest> cancelled = new ArrayList<CancelledSpotInstanceRequest>();
        for (SpotInstanceRequest spot : find(request.getSpotInstanceRequestIds(), null)) {
            spot.withState("cancelled").withStatus(new SpotInstanceStatus().withCode("canceled-before-fulfillment")
                    .withUpdateTime(new Date()).withMessage("You canceled the Spot request before it was fulfilled."));
            cancelled.add(new CancelledSpotInstanceRequest().withSpotInstanceRequestId(spot.getSpotInstanceRequestId())
                    .withState(spot.getState()));
        }
        return new CancelSpotInstanceRequestsResult().withCancelledSpotInstanceRequests(cancelled);
    }

    /**
     * The data file's price changes of the instance types, product descriptions and zone asked for
     * (all when none is), made from the start time to the end time, newest first; maxResults to a
     * page, the next token naming where the next page starts.
     */
    public DescribeSpotPriceHistoryResult describeSpotPriceHistory(DescribeSpotPriceHistoryRequest request) {
        List<SpotPrice> prices = new ArrayList<SpotPrice>();
        // Prices are the fixed rows of the data file, so the history never grows as time passes,
        // unlike the real service's history.
        for (String[] row : state.data.rows("spotprice")) {
            SpotPrice price = new SpotPrice().withInstanceType(row[0]).withProductDescription(row[1])
                    .withAvailabilityZone(row[2]).withTimestamp(Date.from(Instant.parse(row[3]))).withSpotPrice(row[4]);
            if (wanted(request.getInstanceTypes(), row[0]) && wanted(request.getProductDescriptions(), row[1])
                    && (request.getAvailabilityZone() == null || request.getAvailabilityZone().equals(row[2]))
                    && (request.getStartTime() == null || !price.getTimestamp().before(request.getStartTime()))
                    && (request.getEndTime() == null || !price.getTimestamp().after(request.getEndTime()))
                    && State.passes(price, request.getFilters())) {
                prices.add(price);
            }
        }
        prices.sort(Comparator.comparing(SpotPrice::getTimestamp).reversed());
        int from = request.getNextToken() == null ? 0 : Integer.parseInt(request.getNextToken());
        int to = request.getMaxResults() == null ? prices.size() : Math.min(prices.size(), from + request.getMaxResults());
        return new DescribeSpotPriceHistoryResult().withSpotPriceHistory(new ArrayList<SpotPrice>(prices.subList(from, to)))
                .withNextToken(to < prices.size() ? String.valueOf(to) : null);
    }

    private static boolean wanted(List<String> values, String value) {
        return values == null || values.isEmpty() || values.contains(value);
    }

    /** A new subscription takes the place of the one there was. */
    public CreateSpotDatafeedSubscriptionResult createSpotDatafeedSubscription(CreateSpotDatafeedSubscriptionRequest request) {
        subscription = new SpotDatafeedSubscription().withOwnerId(state.accountId).withBucket(request.getBucket())
                .withPrefix(request.getPrefix()).withState("Active");
        return new CreateSpotDatafeedSubscriptionResult().withSpotDatafeedSubscription(subscription);
    }

    public DescribeSpotDatafeedSubscriptionResult describeSpotDatafeedSubscription(
            DescribeSpotDatafeedSubscriptionRequest request) {
        if (subscription == null) {
            throw State.error("InvalidSpotDatafeed.NotFound", "Spot datafeed subscription does not exist.");
        }
        return new DescribeSpotDatafeedSubscriptionResult().withSpotDatafeedSubscription(subscription);
    }

    public void deleteSpotDatafeedSubscription(DeleteSpotDatafeedSubscriptionRequest request) {
        subscription = null;
    }
}
