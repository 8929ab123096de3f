// Part of the EC2 stand-in server (see README.md, "Stand-ins"): reserved instances, their offerings, listings and modifications, licenses.
package ec2standin;

import com.amazonaws.services.ec2.model.ActivateLicenseRequest;
import com.amazonaws.services.ec2.model.CancelReservedInstancesListingRequest;
import com.amazonaws.services.ec2.model.CancelReservedInstancesListingResult;
import com.amazonaws.services.ec2.model.CreateReservedInstancesListingRequest;
import com.amazonaws.services.ec2.model.CreateReservedInstancesListingResult;
import com.amazonaws.services.ec2.model.DeactivateLicenseRequest;
import com.amazonaws.services.ec2.model.DescribeLicensesRequest;
import com.amazonaws.services.ec2.model.DescribeLicensesResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesListingsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesListingsResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesModificationsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesModificationsResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesOfferingsRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesOfferingsResult;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeReservedInstancesResult;
import com.amazonaws.services.ec2.model.InstanceCount;
import com.amazonaws.services.ec2.model.License;
import com.amazonaws.services.ec2.model.LicenseCapacity;
import com.amazonaws.services.ec2.model.ModifyReservedInstancesRequest;
import com.amazonaws.services.ec2.model.ModifyReservedInstancesResult;
import com.amazonaws.services.ec2.model.PriceSchedule;
import com.amazonaws.services.ec2.model.PriceScheduleSpecification;
import com.amazonaws.services.ec2.model.PricingDetail;
import com.amazonaws.services.ec2.model.PurchaseReservedInstancesOfferingRequest;
import com.amazonaws.services.ec2.model.PurchaseReservedInstancesOfferingResult;
import com.amazonaws.services.ec2.model.RecurringCharge;
import com.amazonaws.services.ec2.model.ReservedInstances;
import com.amazonaws.services.ec2.model.ReservedInstancesConfiguration;
import com.amazonaws.services.ec2.model.ReservedInstancesListing;
import com.amazonaws.services.ec2.model.ReservedInstancesModification;
import com.amazonaws.services.ec2.model.ReservedInstancesModificationResult;
import com.amazonaws.services.ec2.model.ReservedInstancesOffering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps purchased reserved instances, their listings and their modifications in memory maps keyed
 * by generated ids, while offerings are rebuilt from the data file on each call and licenses are
 * loaded from it once at construction. Purchases and modifications write the reserved-instance
 * map, and listings read its counts and states. Describing reserved instances moves pending ones
 * to active, so a listing or modification of a fresh purchase needs a describe call first. Every
 * lookup by id goes through State.select, which is given the error code and message used for an
 * unknown id.
 */
public class ReservedInstanceOperations {
    private final State state;
    private final Map<String, ReservedInstances> reservedInstances = new LinkedHashMap<String, ReservedInstances>();
    private final Map<String, ReservedInstancesListing> listings = new LinkedHashMap<String, ReservedInstancesListing>();
    private final Map<String, ReservedInstancesModification> modifications =
            new LinkedHashMap<String, ReservedInstancesModification>();
    /** The data file's licenses, each with its active and its inactive capacity. */
    private final Map<String, License> licenses = new LinkedHashMap<String, License>();

    ReservedInstanceOperations(State state) {
        this.state = state;
        for (String[] row : state.data.rows("license")) {
            licenses.put(row[0], new License().withLicenseId(row[0]).withType(row[1]).withPool(row[2])
                    .withCapacities(Arrays.asList(new LicenseCapacity().withState("active")
                            .withCapacity(Integer.valueOf(row[3])).withInstanceCapacity(0), new LicenseCapacity()
                            .withState("inactive").withCapacity(Integer.valueOf(row[4])).withInstanceCapacity(0))));
        }
    }

    /**
     * The data file's offerings that have the type, zone, product description, tenancy and offering
     * type asked for and a duration between the least and the most asked for; the marketplace ones
     * unless left out. All in one page.
     */
    public DescribeReservedInstancesOfferingsResult describeReservedInstancesOfferings(
            DescribeReservedInstancesOfferingsRequest request) {
        List<ReservedInstancesOffering> chosen = new ArrayList<ReservedInstancesOffering>();
        for (ReservedInstancesOffering offering : offerings(request.getReservedInstancesOfferingIds(), request.getFilters())) {
            boolean marketplace = !offering.getPricingDetails().isEmpty();
            if (wanted(request.getInstanceType(), offering.getInstanceType())
                    && wanted(request.getAvailabilityZone(), offering.getAvailabilityZone())
                    && wanted(request.getProductDescription(), offering.getProductDescription())
                    && wanted(request.getInstanceTenancy(), offering.getInstanceTenancy())
                    && wanted(request.getOfferingType(), offering.getOfferingType())
                    && (request.getMinDuration() == null || offering.getDuration() >= request.getMinDuration())
                    && (request.getMaxDuration() == null || offering.getDuration() <= request.getMaxDuration())
                    && (!marketplace || !Boolean.FALSE.equals(request.getIncludeMarketplace()))) {
                chosen.add(offering);
            }
        }
        return new DescribeReservedInstancesOfferingsResult().withReservedInstancesOfferings(chosen);
    }

    private static boolean wanted(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    /** The data file's offerings, of the ids given (all when none is), that pass the filters. */
    private List<ReservedInstancesOffering> offerings(List<String> ids, List<com.amazonaws.services.ec2.model.Filter> filters) {
        List<ReservedInstancesOffering> offerings = new ArrayList<ReservedInstancesOffering>();
        for (String[] row : state.data.rows("rioffering")) {
            List<RecurringCharge> charges = new ArrayList<RecurringCharge>();
            for (String[] charge : pairs(row[10])) {
                charges.add(new RecurringCharge().withFrequency(charge[0]).withAmount(Double.valueOf(charge[1])));
            }
            List<PricingDetail> details = new ArrayList<PricingDetail>();
            for (String[] detail : pairs(row[11])) {
                details.add(new PricingDetail().withCount(Integer.valueOf(detail[0])).withPrice(Double.valueOf(detail[1])));
            }
            offerings.add(new ReservedInstancesOffering().withReservedInstancesOfferingId(row[0]).withInstanceType(row[1])
                    .withAvailabilityZone(row[2]).withDuration(Long.valueOf(row[3])).withFixedPrice(Double.valueOf(row[4]))
                    .withUsagePrice(Double.valueOf(row[5])).withProductDescription(row[6]).withInstanceTenancy(row[7])
                    .withOfferingType(row[8]).withCurrencyCode(row[9]).withRecurringCharges(charges)
                    .withPricingDetails(details));
        }
        return State.select(offerings, "reservedInstancesOfferingId", ids, filters,
                "InvalidReservedInstancesOfferingId", "The reserved instances offering id '%s' is not valid");
    }

    /** "a:b,c:d" as {a, b}, {c, d}. */
    private static List<String[]> pairs(String field) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (String pair : field.isEmpty() ? new String[0] : field.split(",")) {
            pairs.add(pair.split(":"));
        }
        return pairs;
    }

    /**
     * Reserved instances of the offering, as many as bought, payment pending until they have been
     * described once; their upfront price must not pass the limit price.
     */
    public PurchaseReservedInstancesOfferingResult purchaseReservedInstancesOffering(
            PurchaseReservedInstancesOfferingRequest request) {
        ReservedInstancesOffering offering = offerings(Arrays.asList(request.getReservedInstancesOfferingId()), null).get(0);
        if (request.getInstanceCount() < 1) {
            throw State.error("InvalidParameterValue", "Value (" + request.getInstanceCount()
                    + ") for parameter instanceCount is invalid. Expected a positive number.");
        }
        if (request.getLimitPrice() != null
                && offering.getFixedPrice() * request.getInstanceCount() > request.getLimitPrice().getAmount()) {
            throw State.error("ReservedInstancesLimitPriceExceeded", "The upfront price of "
                    + offering.getFixedPrice() * request.getInstanceCount() + " " + offering.getCurrencyCode()
                    + " is higher than the limit price of " + request.getLimitPrice().getAmount());
        }
        Date start = new Date();
        String id = UUID.randomUUID().toString();
        reservedInstances.put(id, new ReservedInstances().withReservedInstancesId(id)
                .withInstanceType(offering.getInstanceType()).withAvailabilityZone(offering.getAvailabilityZone())
                .withStart(start).withEnd(new Date(start.getTime() + offering.getDuration() * 1000))
                .withDuration(offering.getDuration()).withFixedPrice(offering.getFixedPrice())
                .withUsagePrice(offering.getUsagePrice()).withInstanceCount(request.getInstanceCount())
                .withProductDescription(offering.getProductDescription()).withState("payment-pending")
                .withInstanceTenancy(offering.getInstanceTenancy()).withCurrencyCode(offering.getCurrencyCode())
                .withOfferingType(offering.getOfferingType()).withRecurringCharges(offering.getRecurringCharges()));
        return new PurchaseReservedInstancesOfferingResult().withReservedInstancesId(id);
    }

    /** Shows them as they are, then takes the payment of those pending. */
    public DescribeReservedInstancesResult describeReservedInstances(DescribeReservedInstancesRequest request) {
        List<ReservedInstances> shown = new ArrayList<ReservedInstances>();
        for (ReservedInstances reserved : find(request.getReservedInstancesIds(), request.getFilters())) {
            shown.add(copy(reserved));
            // Unlike EC2, where a purchase turns active once its payment completes whatever the
            // caller does, here only a describe call that selects it moves it to active.
            reserved.withState(reserved.getState().equals("payment-pending") ? "active" : reserved.getState());
        }
        return new DescribeReservedInstancesResult().withReservedInstances(shown);
    }

    private List<ReservedInstances> find(List<String> ids, List<com.amazonaws.services.ec2.model.Filter> filters) {
        return State.select(reservedInstances.values(), "reservedInstancesId", ids, filters,
                "InvalidReservedInstancesID.NotFound", "The Reserved Instances ID '%s' does not exist");
    }

    private static ReservedInstances copy(ReservedInstances reserved) {
        return new ReservedInstances().withReservedInstancesId(reserved.getReservedInstancesId())
                .withInstanceType(reserved.getInstanceType()).withAvailabilityZone(reserved.getAvailabilityZone())
                .withStart(reserved.getStart()).withEnd(reserved.getEnd()).withDuration(reserved.getDuration())
                .withFixedPrice(reserved.getFixedPrice()).withUsagePrice(reserved.getUsagePrice())
                .withInstanceCount(reserved.getInstanceCount()).withProductDescription(reserved.getProductDescription())
                .withState(reserved.getState()).withInstanceTenancy(reserved.getInstanceTenancy())
                .withCurrencyCode(reserved.getCurrencyCode()).withOfferingType(reserved.getOfferingType())
                .withRecurringCharges(reserved.getRecurringCharges());
    }

    /**
     * Lists some of an active reservation's instances, no more than it has unlisted, at the price
     * schedules given (USD unless said otherwise); the first schedule is the active one.
     */
    public CreateReservedInstancesListingResult createReservedInstancesListing(CreateReservedInstancesListingRequest request) {
        ReservedInstances reserved = find(Arrays.asList(request.getReservedInstancesId()), null).get(0);
        if (request.getInstanceCount() == null) {
            throw State.error("MissingParameter", "The request must contain the parameter InstanceCount");
        }
        if (request.getPriceSchedules().isEmpty()) {
            throw State.error("MissingParameter", "The request must contain the parameter PriceSchedules");
        }
        if (!reserved.getState().equals("active")) {
            throw State.error("InvalidParameterValue", "The Reserved Instances '" + reserved.getReservedInstancesId()
                    + "' are not active and cannot be listed");
        }
        int listed = 0;
        for (ReservedInstancesListing listing : listings.values()) {
            if (listing.getReservedInstancesId().equals(reserved.getReservedInstancesId())
                    && listing.getStatus().equals("active")) {
                listed += listing.getInstanceCounts().get(0).getInstanceCount();
            }
        }
        if (request.getInstanceCount() < 1 || listed + request.getInstanceCount() > reserved.getInstanceCount()) {
            throw State.error("InvalidParameterValue", "Value (" + request.getInstanceCount()
                    + ") for parameter instanceCount is invalid. " + (reserved.getInstanceCount() - listed)
                    + " instances of the Reserved Instances can be listed");
        }
        List<PriceSchedule> schedules = new ArrayList<PriceSchedule>();
        for (PriceScheduleSpecification schedule : request.getPriceSchedules()) {
            schedules.add(new PriceSchedule().withTerm(schedule.getTerm()).withPrice(schedule.getPrice())
                    .withCurrencyCode(schedule.getCurrencyCode() == null ? "USD" : schedule.getCurrencyCode())
                    .withActive(schedules.isEmpty()));
        }
        Date now = new Date();
        String id = UUID.randomUUID().toString();
        ReservedInstancesListing listing = new ReservedInstancesListing().withReservedInstancesListingId(id)
                .withReservedInstancesId(reserved.getReservedInstancesId()).withCreateDate(now).withUpdateDate(now)
                .withStatus("active").withStatusMessage("active").withInstanceCounts(counts(request.getInstanceCount(), 0))
                .withPriceSchedules(schedules).withClientToken(request.getClientToken());
        listings.put(id, listing);
        return new CreateReservedInstancesListingResult().withReservedInstancesListings(Arrays.asList(listing));
    }

    /** The instance counts of a listing by state, sold and pending ones being none here. */
    private static List<InstanceCount> counts(int available, int cancelled) {
        return Arrays.asList(new InstanceCount().withState("available").withInstanceCount(available),
                new InstanceCount().withState("sold").withInstanceCount(0),
                new InstanceCount().withState("cancelled").withInstanceCount(cancelled),
                new InstanceCount().withState("pending").withInstanceCount(0));
    }

    public DescribeReservedInstancesListingsResult describeReservedInstancesListings(
            DescribeReservedInstancesListingsRequest request) {
        List<ReservedInstancesListing> chosen = new ArrayList<ReservedInstancesListing>();
        for (ReservedInstancesListing listing : findListings(request.getReservedInstancesListingId(), request.getFilters())) {
            if (wanted(request.getReservedInstancesId(), listing.getReservedInstancesId())) {
                chosen.add(listing);
            }
        }
        return new DescribeReservedInstancesListingsResult().withReservedInstancesListings(chosen);
    }

    private List<ReservedInstancesListing> findListings(String id, List<com.amazonaws.services.ec2.model.Filter> filters) {
        return State.select(listings.values(), "reservedInstancesListingId", id == null ? null : Arrays.asList(id),
                filters, "InvalidReservedInstancesListingID.NotFound", "The Reserved Instances listing ID '%s' does not exist");
    }

    /** The listing's available instances count as cancelled from now on. */
    public CancelReservedInstancesListingResult cancelReservedInstancesListing(CancelReservedInstancesListingRequest request) {
        ReservedInstancesListing listing = findListings(request.getReservedInstancesListingId(), null).get(0);
        if (!listing.getStatus().equals("active")) {
            throw State.error("InvalidParameterValue", "The Reserved Instances listing '"
                    + listing.getReservedInstancesListingId() + "' is " + listing.getStatus() + " and cannot be cancelled");
        }
        listing.withStatus("cancelled").withStatusMessage("cancelled").withUpdateDate(new Date())
                .withInstanceCounts(counts(0, listing.getInstanceCounts().get(0).getInstanceCount()));
        return new CancelReservedInstancesListingResult().withReservedInstancesListings(Arrays.asList(listing));
    }

    /**
     * Active reserved instances become new ones of the target configurations, which together hold
     * as many instances; the old ones are retired. A client token used before names the
     * modification made then.
     */
    public ModifyReservedInstancesResult modifyReservedInstances(ModifyReservedInstancesRequest request) {
        for (ReservedInstancesModification modification : modifications.values()) {
            if (request.getClientToken() != null && request.getClientToken().equals(modification.getClientToken())) {
                return new ModifyReservedInstancesResult()
                        .withReservedInstancesModificationId(modification.getReservedInstancesModificationId());
            }
        }
        List<ReservedInstances> originals = find(request.getReservedInstancesIds(), null);
        int count = 0;
        for (ReservedInstances reserved : originals) {
            if (!reserved.getState().equals("active")) {
                throw State.error("InvalidParameterValue", "The Reserved Instances '" + reserved.getReservedInstancesId()
                        + "' are not active and cannot be modified");
            }
            count -= reserved.getInstanceCount();
        }
        for (ReservedInstancesConfiguration target : request.getTargetConfigurations()) {
            count += target.getInstanceCount();
            state.zone(target.getAvailabilityZone());
        }
        if (count != 0) {
            throw State.error("InvalidParameterValue",
                    "The target configurations must hold as many instances as the Reserved Instances modified");
        }
        List<ReservedInstancesModificationResult> results = new ArrayList<ReservedInstancesModificationResult>();
        for (ReservedInstancesConfiguration target : request.getTargetConfigurations()) {
            String id = UUID.randomUUID().toString();
            reservedInstances.put(id, copy(originals.get(0)).withReservedInstancesId(id)
                    .withAvailabilityZone(target.getAvailabilityZone()).withInstanceCount(target.getInstanceCount())
                    .withInstanceType(target.getInstanceType() == null ? originals.get(0).getInstanceType()
                            : target.getInstanceType()));
            results.add(new ReservedInstancesModificationResult().withReservedInstancesId(id).withTargetConfiguration(target));
        }
        // The modification is fulfilled and the originals are retired within this same call,
        // whereas in EC2 a modification starts as processing and completes later.
        for (ReservedInstances reserved : originals) {
            reserved.withState("retired");
        }
        Date now = new Date();
        String id = state.newId("rimod");
        modifications.put(id, new ReservedInstancesModification().withReservedInstancesModificationId(id)
                .withReservedInstancesIds(new ArrayList<String>(request.getReservedInstancesIds()))
                .withModificationResults(results).withCreateDate(now).withUpdateDate(now).withEffectiveDate(now)
                .withStatus("fulfilled").withClientToken(request.getClientToken()));
        return new ModifyReservedInstancesResult().withReservedInstancesModificationId(id);
    }

    /** From where the next token says (the start when none is), all that remain. */
    public DescribeReservedInstancesModificationsResult describeReservedInstancesModifications(
            DescribeReservedInstancesModificationsRequest request) {
        List<ReservedInstancesModification> chosen = State.select(modifications.values(), "reservedInstancesModificationId",
                request.getReservedInstancesModificationIds(), request.getFilters(),
                "InvalidReservedInstancesModificationId.NotFound", "The Reserved Instances modification '%s' does not exist");
        // The token is read as a plain start index into the selection, and no next token is ever
        // set on the result, whereas EC2 pages these results with opaque tokens it issues itself.
        int from = request.getNextToken() == null ? 0 : Integer.parseInt(request.getNextToken());
        return new DescribeReservedInstancesModificationsResult().withReservedInstancesModifications(
                new ArrayList<ReservedInstancesModification>(chosen.subList(from, chosen.size())));
    }

    public DescribeLicensesResult describeLicenses(DescribeLicensesRequest request) {
        return new DescribeLicensesResult().withLicenses(findLicenses(request.getLicenseIds(), request.getFilters()));
    }

    private List<License> findLicenses(List<String> ids, List<com.amazonaws.services.ec2.model.Filter> filters) {
        return State.select(licenses.values(), "licenseId", ids, filters, "InvalidLicenseID.NotFound",
                "The license ID '%s' does not exist");
    }

    /** Moves capacity from the license's inactive capacity to its active one. */
    public void activateLicense(ActivateLicenseRequest request) {
        move(request.getLicenseId(), request.getCapacity(), 1, 0);
    }

    /** Moves capacity from the license's active capacity, less what instances use, to its inactive one. */
    public void deactivateLicense(DeactivateLicenseRequest request) {
        move(request.getLicenseId(), request.getCapacity(), 0, 1);
    }

    private void move(String licenseId, int capacity, int from, int to) {
        List<LicenseCapacity> capacities = findLicenses(Arrays.asList(licenseId), null).get(0).getCapacities();
        int free = capacities.get(from).getCapacity() - capacities.get(from).getInstanceCapacity();
        if (capacity < 1 || capacity > free) {
            throw State.error("InvalidParameterValue", "Value (" + capacity + ") for parameter capacity is invalid. "
                    + free + " " + capacities.get(from).getState() + " capacity is free in license " + licenseId);
        }
        capacities.get(from).withCapacity(capacities.get(from).getCapacity() - capacity);
        capacities.get(to).withCapacity(capacities.get(to).getCapacity() + capacity);
    }
}
