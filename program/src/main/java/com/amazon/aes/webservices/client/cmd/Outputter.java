/*
 * Formats EC2 API result objects as tab-separated text rows on a caller-supplied PrintStream. Most
 * rows start with an upper-case record label such as INSTANCE, VOLUME or TAG, followed by field
 * values. Each public method may first emit one header row through printHeaders, then builds its
 * rows with join, which renders every value through stringValue. Nested data such as attachments,
 * block devices, events and tags is printed as further rows right after the owning row, usually by
 * calling other methods of this class. The instance keeps state between calls in showHeaders: the
 * first header printed disarms it, and methods with sub-tables save and restore it. The other four
 * flags are fixed at construction and decide debug state codes, "(nil)" for empty fields,
 * request-id rows and whether resource tags appear.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AccountAttribute;
import com.amazon.aes.webservices.client.ActivateLicenseResponse;
import com.amazon.aes.webservices.client.AddressInfo;
import com.amazon.aes.webservices.client.AttachmentDescription;
import com.amazon.aes.webservices.client.AvailabilityZoneDescription;
import com.amazon.aes.webservices.client.BlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.BundleInstanceTask;
import com.amazon.aes.webservices.client.CancelSpotInstanceRequestDescription;
import com.amazon.aes.webservices.client.ConsoleOutput;
import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.CustomerGatewayDescription;
import com.amazon.aes.webservices.client.DeactivateLicenseResponse;
import com.amazon.aes.webservices.client.DescribeSnapshotAttributeResult;
import com.amazon.aes.webservices.client.DhcpOptionsDescription;
import com.amazon.aes.webservices.client.EbsSnapshotDescription;
import com.amazon.aes.webservices.client.EbsVolumeDescription;
import com.amazon.aes.webservices.client.ExportTaskDescription;
import com.amazon.aes.webservices.client.ExportTaskDestinationDescription;
import com.amazon.aes.webservices.client.ExportTaskSourceDescription;
import com.amazon.aes.webservices.client.GroupDescription;
import com.amazon.aes.webservices.client.ImageAttribute;
import com.amazon.aes.webservices.client.ImageDescription;
import com.amazon.aes.webservices.client.ImageListAttribute;
import com.amazon.aes.webservices.client.ImageListAttributeItem;
import com.amazon.aes.webservices.client.ImageMapAttribute;
import com.amazon.aes.webservices.client.ImageMapAttributeItem;
import com.amazon.aes.webservices.client.ImageValueAttribute;
import com.amazon.aes.webservices.client.ImportInstanceConversionTask;
import com.amazon.aes.webservices.client.ImportInstanceVolumeDetail;
import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.InstanceAttribute;
import com.amazon.aes.webservices.client.InstanceBlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.InstanceBlockDeviceMappingResponseDescription;
import com.amazon.aes.webservices.client.InstanceCountDescription;
import com.amazon.aes.webservices.client.InstanceNetworkInterface;
import com.amazon.aes.webservices.client.InstanceNetworkInterfaceAssociationDescription;
import com.amazon.aes.webservices.client.InstanceNetworkInterfaceAttachmentDescription;
import com.amazon.aes.webservices.client.InstancePrivateIpAddressResponseDescription;
import com.amazon.aes.webservices.client.InstanceStateChangeDescription;
import com.amazon.aes.webservices.client.InternetGatewayAttachmentDescription;
import com.amazon.aes.webservices.client.InternetGatewayDescription;
import com.amazon.aes.webservices.client.License;
import com.amazon.aes.webservices.client.LicenseCapacity;
import com.amazon.aes.webservices.client.ModifyNetworkInterfaceAttributeDescription;
import com.amazon.aes.webservices.client.ModifyVolumeAttributeDescription;
import com.amazon.aes.webservices.client.MonitorInstance;
import com.amazon.aes.webservices.client.NetworkAclAssociationDescription;
import com.amazon.aes.webservices.client.NetworkAclDescription;
import com.amazon.aes.webservices.client.NetworkAclEntryDescription;
import com.amazon.aes.webservices.client.NetworkInterfaceAssociationDescription;
import com.amazon.aes.webservices.client.NetworkInterfaceAttachmentDescription;
import com.amazon.aes.webservices.client.NetworkInterfaceAttributeDescription;
import com.amazon.aes.webservices.client.NetworkInterfaceAttributeType;
import com.amazon.aes.webservices.client.NetworkInterfaceDescription;
import com.amazon.aes.webservices.client.PriceScheduleDescription;
import com.amazon.aes.webservices.client.PricingDetailDescription;
import com.amazon.aes.webservices.client.PrivateIpAddressDescription;
import com.amazon.aes.webservices.client.ProductCodeDescription;
import com.amazon.aes.webservices.client.PropagatingVgwDescription;
import com.amazon.aes.webservices.client.RecurringCharge;
import com.amazon.aes.webservices.client.RegionDescription;
import com.amazon.aes.webservices.client.RequestResult;
import com.amazon.aes.webservices.client.ReservationDescription;
import com.amazon.aes.webservices.client.ReservedInstancesDescription;
import com.amazon.aes.webservices.client.ReservedInstancesListingDescription;
import com.amazon.aes.webservices.client.ReservedInstancesModificationDescription;
import com.amazon.aes.webservices.client.ReservedInstancesModificationResultDescription;
import com.amazon.aes.webservices.client.ReservedInstancesOfferingDescription;
import com.amazon.aes.webservices.client.ResourceTagDescription;
import com.amazon.aes.webservices.client.RouteDescription;
import com.amazon.aes.webservices.client.RouteTableAssociationDescription;
import com.amazon.aes.webservices.client.RouteTableDescription;
import com.amazon.aes.webservices.client.SecurityGroupDescription;
import com.amazon.aes.webservices.client.SnapshotAttribute;
import com.amazon.aes.webservices.client.SnapshotDescription;
import com.amazon.aes.webservices.client.SnapshotListAttribute;
import com.amazon.aes.webservices.client.SnapshotListAttributeItem;
import com.amazon.aes.webservices.client.SpotDatafeedSubscription;
import com.amazon.aes.webservices.client.SpotInstanceRequestDescription;
import com.amazon.aes.webservices.client.SpotInstanceStatusDescription;
import com.amazon.aes.webservices.client.SpotPriceHistoryDescription;
import com.amazon.aes.webservices.client.SubnetAttribute;
import com.amazon.aes.webservices.client.SubnetDescription;
import com.amazon.aes.webservices.client.TagDescription;
import com.amazon.aes.webservices.client.UserIdGroupPair;
import com.amazon.aes.webservices.client.VgwTelemetryDescription;
import com.amazon.aes.webservices.client.VolumeAttributeDescription;
import com.amazon.aes.webservices.client.VolumeDescription;
import com.amazon.aes.webservices.client.VpcAttributes;
import com.amazon.aes.webservices.client.VpcDescription;
import com.amazon.aes.webservices.client.VpnConnectionDescription;
import com.amazon.aes.webservices.client.VpnGatewayAttachmentDescription;
import com.amazon.aes.webservices.client.VpnGatewayDescription;
import com.amazon.aes.webservices.client.VpnRouteDescription;
import com.amazon.aes.webservices.client.instanceStatus.Event;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusDescription;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusDetail;
import com.amazon.aes.webservices.client.volumeStatus.ActionSet;
import com.amazon.aes.webservices.client.volumeStatus.EventSet;
import com.amazon.aes.webservices.client.volumeStatus.VolumeDetails;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusDescription;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;
import com.amazonaws.services.ec2.model.VpcClassicLink;
import com.amazonaws.services.ec2.model.VpcEndpoint;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;
import com.amazonaws.services.ec2.model.VpcPeeringConnectionStateReason;
import com.amazonaws.services.ec2.model.VpcPeeringConnectionVpcInfo;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import java.util.Base64;

/**
 * Printing a header sets showHeaders to false, so an instance carries state from one call to the
 * next. A second listing on the same Outputter prints no header unless some method writes the flag
 * back.
 */
public class Outputter {
    /**
     * Resource-type names. Most TAG rows in this class pass the same text as literals.
     */
    public static final String VPN_GATEWAY = "vpn-gateway";
    public static final String SPOT_INSTANCE_REQUEST = "spot-instance-request";
    public static final String VPN_CONNECTION = "vpn-connection";
    public static final String CUSTOMER_GATEWAY = "customer-gateway";
    public static final String SUBNET = "subnet";
    public static final String VPC = "vpc";
    public static final String SNAPSHOT = "snapshot";
    public static final String RESERVED_INSTANCES = "reserved-instances";
    public static final String VOLUME = "volume";
    public static final String IMAGE = "image";
    public static final String LICENSE = "license";
    public static final String INSTANCE = "instance";
    public static final String DHCP_OPTIONS = "dhcp-options";
    public static final String NETWORK_ACL = "network-acl";
    public static final String ROUTE_TABLE = "route-table";
    public static final String INTERNET_GATEWAY = "internet-gateway";
    public static final String NETWORK_INTERFACE = "network-interface";
    public static final String SECURITY_GROUP ="security-group";
    public static final String VPC_PEERING_CONNECTION = "vpc-peering-connection";

    /**
     * FIELDSEP separates every field that join writes. NULLFIELD replaces null or empty fields
     * only when showNullFields is set.
     */
    private static String FIELDSEP = "\t";
    private static String NULLFIELD = "(nil)";
    /**
     * stringValue returns this for an empty field when showNullFields is off, so a missing value
     * shows up as two tabs with nothing between them.
     */
    private static String EMPTY_STRING = "";

    /**
     * Fixed lengths used by getDurationString: a 365-day year and a 30-day month.
     */
    private static int SECONDS_IN_YEAR = 31536000;
    /**
     * 2592000 is 30 × 86400.
     */
    private static int SECONDS_IN_MONTH = 2592000;
    
    /**
     * The duration is in seconds, counted in 365-day years and 30-day months, and any remainder
     * under a month is dropped. Examples: 36720000 gives "1y 2m ", 94608000 gives "3y ", and
     * anything below 2592000, including zero or a negative value, gives "". A non-empty result
     * keeps its trailing space.
     */
    public static String getDurationString(long duration) {
        long years  = duration / SECONDS_IN_YEAR;
        // Division and remainder group left to right, so this is (duration % year) / month. For
        // 36720000: 36720000 % 31536000 = 5184000, and 5184000 / 2592000 = 2, so two months.
        long months = duration % SECONDS_IN_YEAR / SECONDS_IN_MONTH;
        String durationString = "";
        // Both tests use > 0, so a zero or negative count adds nothing and the pieces are always
        // in year-then-month order.
        if ( years > 0 ) { durationString += years + "y "; }
        if ( months > 0 ) { durationString += months + "m "; }
        return durationString;
    }
    
    /**
     * Set from the constructor, cleared by printHeaders after the first header, and written back
     * from saved copies by the methods that print sub-tables.
     */
    private boolean showHeaders;
    /**
     * Read only by toDisplayState, where it appends the padded hexadecimal state code to a state
     * name.
     */
    private boolean showDebug;
    /**
     * Read only by stringValue, to choose between "(nil)" and nothing for a null or empty field.
     */
    private boolean showNullFields;
    /**
     * Read only by printRequestId(PrintStream, String). Both request-id overloads end there, so
     * without it no REQUEST ID row is written.
     */
    private boolean showRequestId;
    /**
     * Gates outputResourceTags and outputTags only. TAG rows written by outputTag,
     * outputResourceTag and the peering-connection printer ignore this flag.
     */
    private boolean showTags;

    /**
     * Only stores the five flags; nothing is printed until an output method runs.
     */
    public Outputter(boolean showHeaders, boolean showDebug, boolean showNullFields, boolean showRequestId, boolean showTags) {
        this.showHeaders = showHeaders;
        this.showDebug = showDebug;
        this.showNullFields = showNullFields;
        this.showRequestId = showRequestId;
        this.showTags = showTags;
    }

    /**
     * Leaves tag rows switched on.
     */
    public Outputter(boolean showHeaders, boolean showDebug, boolean showNullFields, boolean showRequestId) {
        this(showHeaders, showDebug, showNullFields, showRequestId, true);
    }
    
    /**
     * Pads to at least four hex digits: 16 gives "0010" and 255 gives "00ff". Wider values are not
     * cut, and a negative code yields eight digits from Integer.toHexString.
     */
    private String toPaddedHexString(int v) {
        // Integer.toHexString writes lower-case digits with no sign or prefix, so 255 becomes "ff"
        // before padding.
        String s = Integer.toHexString(v);
        while ( s.length() < 4 ) {
            s = '0' + s;
        }
        return s;
    }
    
    /**
     * With showDebug set the padded code follows the name; for example, code 16 appends "(0010)".
     */
    private String toDisplayState(String name, int code) {
        // Without showDebug the name is returned as is. A null name stays null and prints as an
        // empty field.
        String stateName = name;
        if ( showDebug ) {
            // Concatenation with a null name gives "null(0010)" for code 16, not an empty field.
            stateName += "(" + toPaddedHexString(code) + ")";
        }
        return stateName;
    }

    /**
     * This row has no type label in front. The product code is the first field, and confirmed
     * prints as "true" or "false".
     */
    public void output(PrintStream stream, String  productCode, String instanceId, boolean confirmed, String ownerId) {
        printHeaders(stream, "ProductCode", "InstanceID", "Confirmed", "OwnerID");
        stream.println(join(productCode, instanceId, Boolean.toString(confirmed), ownerId));
    }

    /**
     * inst.placement, inst.monitoring and inst.groups are dereferenced, so they must be non-null.
     * Other fields may be null and print as empty fields.
     */
    public void output(PrintStream stream, ReservationDescription.Instance inst) {
        printHeaders(stream,
                "Type", "InstanceID", "ImageID", "PublicDNSName", "PrivateDNSName", "State", "KeyPair", "AmiLaunchIndex",
                "ProductCodes", "InstanceType", "LaunchTime", "AvailabilityZone", "KernelId", "RamdiskId",
                "Platform", "Monitoring", "PublicIpAddress", "PrivateIpAddress", "Vpc", "Subnet",
                "RootDeviceType", "InstanceLifecycle", "SpotInstanceRequestID", "LicensePool",  "PlacementGroupName",
                "VirtualizationType", "Hypervisor", "ClientToken", "SecurityGroups", "Tenancy", "EbsOptimized", "IAMProfile");

        String keyName = inst.keyName;
        if (keyName == null)
            keyName = "";

        String ali = inst.amiLaunchIndex;
        if (ali == null)
            ali = "";
        
        // Builds ", a, b" and then drops the first two characters. With no groups the string stays
        // "".
        String groupString = "";
        for (String group : inst.groups) {
            groupString += ", " + group;
        }
        if (groupString.length() > 0) {
            groupString = groupString.substring(2);
        }
        
        // With no profile the column is printed empty.
        String iamInstanceIdentityProfileArn = null;
        if ( null != inst.iamInstanceIdentityProfile ) {
            iamInstanceIdentityProfileArn = inst.iamInstanceIdentityProfile.getArn();
        }
        // A null launch time becomes null in iso8601 and prints empty. Monitoring always carries
        // the "monitoring-" prefix, so a null state still prints "monitoring-null". The state name
        // goes through toDisplayState, and product codes are joined with commas.
        stream.println(join("INSTANCE", inst.instanceId, inst.imageId, inst.dnsName, inst.privateDnsName,
                toDisplayState(inst.state, inst.stateCode), keyName, ali, joinProductCodes(inst.productCodes, ","),
                inst.instanceType, iso8601(inst.launchTime), inst.placement.availabilityZone, 
                inst.kernelId, inst.ramdiskId, inst.platform, "monitoring-" + inst.monitoring.getState(),
                inst.publicIpAddress, inst.privateIpAddress, inst.vpcId, inst.subnetId,
                inst.rootDeviceType, inst.instanceLifecycle, inst.spotInstanceRequestId,inst.placement.groupName,
                inst.virtualizationType, inst.hypervisor, inst.clientToken, groupString,
                inst.placement.tenancy, inst.ebsOptimized, iamInstanceIdentityProfileArn));
    }

    /**
     * A null collection gives "". A separator is added only once something has been written, so if
     * the first element's toString() is empty, no separator comes before the next element.
     */
    public String joinProductCodes(Collection<ProductCodeDescription> products, String sep) {
        StringBuilder jstr = new StringBuilder();

        if (products != null) {
            for (ProductCodeDescription p : products) {
                if (jstr.length() != 0) {
                    jstr.append(sep);
                }
                // p.toString() is called on each element, so a null element throws
                // NullPointerException here. joinCollection, by contrast, appends "null".
                jstr.append(p.toString());
            }
        }

        return jstr.toString();
    }

    /**
     * Same joining rule, e.g. ["a","b"] with "," gives "a,b". A null element is appended as "null"
     * by StringBuilder.
     */
    public String joinCollection(Collection<String> strs, String sep) {
        StringBuilder jstr = new StringBuilder();

        if (strs != null) {
            for (String str : strs) {
                if (jstr.length() != 0) {
                    jstr.append(sep);
                }
                // Appending to a StringBuilder leaves an empty string element as nothing. Because
                // the next separator depends on the builder's length, ["", "b"] gives "b" and not
                // ",b".
                jstr.append(str);
            }
        }
        
        return jstr.toString();
    }

    /**
     * Pairs appear in the map's own iteration order as key=value; a null value is written as
     * "null". Example: {a=1} gives "a=1".
     */
    public String joinMap(Map<String, String> strs, String sep) {
        StringBuilder jstr = new StringBuilder();

        if (strs != null) {
            Set<String> keys = strs.keySet();
            // Each key is looked up again with get. A null key is appended as "null=" followed by
            // its value.
            Iterator<String> keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                if (jstr.length() != 0) {
                    jstr.append(sep);
                }
                String key = keyIterator.next();
                String value = strs.get(key);
                jstr.append(key + "=" + (value != null ? value : "null"));
            }
        }
        
        return jstr.toString();
    }

    /**
     * Every ACL goes through the single-ACL printer, which requests its headers through the shared
     * flag. Across the whole list, only the first header requested can appear.
     */
    public void outputNetworkAclDescriptions(PrintStream stream, List<NetworkAclDescription> networkAclDescriptions) {
        // networkAclDescriptions must be non-null.
        for (NetworkAclDescription networkAclDescription : networkAclDescriptions) {
            output(stream, networkAclDescription);
        }
    }
    
    /**
     * The entry header goes out only when entries exist. Associations are printed without the ACL
     * id, because that id is already on the NETWORKACL row above.
     */
    public void output(PrintStream stream, NetworkAclDescription response) {
        printHeaders(stream,  "NetworkAclId", "VpcId", "Default");
        // A default ACL prints "default" in the last column; any other ACL leaves that column
        // empty.
        stream.println(join("NETWORKACL", response.networkAclId, response.vpcId, (response.networkDefault ? "default" : "")));
        // entries and associations must both be non-null. Both are dereferenced, by isEmpty here
        // and by the association loop below.
        if (! response.entries.isEmpty() ) {
            printHeaders(stream, "Rule", "Action", "CIDR", "Protocol", "Type", "Code", "From", "To");
            outputNetworkAclEntryDescriptions(stream, response.entries);
        }
        outputNetworkAclAssociationDescriptionsWithoutId(stream, response.associations);

        // Tag rows for this ACL carry type "network-acl" and the ACL id, and appear only when
        // showTags is on.
        outputResourceTags(stream, response.tags, response.networkAclId, "network-acl");
    }
    
    public void outputVolumeStatusDescriptions(PrintStream stream, List<VolumeStatusDescription> response, Boolean
            hideHealthyVolumes) {
        // The flag is saved before the first header so that each sub-table below can re-arm its
        // own header. hideHealthyVolumes is unboxed, so passing null throws NullPointerException.
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "VolumeId", "AvailabilityZone", "VolumeStatus");
        for ( VolumeStatusDescription description : response ) {
            // A skipped healthy volume prints nothing at all, including its details, events and
            // actions. When hideHealthyVolumes is false, the status is not consulted for skipping.
            if (hideHealthyVolumes && null != description.volumeStatus &&
                    "ok".equals(description.volumeStatus.getStatus())) {
                continue;
            }
            // From here on, volumeStatus and its details list must be non-null. The null test
            // above protects only the skip check, so a volume with no status throws
            // NullPointerException here.
            stream.println(join("VOLUME", description.volumeId, description.availabilityZone, description.volumeStatus.getStatus()));
            if ( ! description.volumeStatus.getDetails().isEmpty() ) {
                // Re-arming here repeats the detail header before every volume that has details,
                // not only the first one.
                this.showHeaders = showHeaders;
                printHeaders(stream, "Type", "Name", "Status");
                for ( VolumeDetails details : description.volumeStatus.getDetails() ) {
                    stream.println(join("VOLUMESTATUS", details.getName(), details.getStatus()));
                }
            }
            if (description.eventSet != null && ! description.eventSet.isEmpty() ) {
                this.showHeaders = showHeaders;
                printHeaders(stream, "Type", "EventCode", "NotBefore", "NotAfter", "EventId", "EventDescription");
                for ( EventSet event : description.eventSet ) {
                    // A missing NotBefore also prints empty, since iso8601 returns null for a null
                    // date. Both date columns therefore come out empty when their dates are
                    // absent.
                    stream.println(join("EVENT", event.getEventType(), iso8601(event.getNotBefore()),
                            event.getNotAfter() == null? "" : iso8601(event.getNotAfter()), event.getEventId(),
                            event.getDescription()));
                }
            }
            if (description.actionSet != null && ! description.actionSet.isEmpty() ) {
                this.showHeaders = showHeaders;
                printHeaders(stream, "Type", "ActionCode", "EventId", "EventType", "EventDescription");
                for ( ActionSet action : description.actionSet ) {
                    // Each ACTION row carries the action code, the event id and type it relates
                    // to, and the description. A null field prints empty.
                    stream.println(join("ACTION", action.getCode(), action.getEventId(), action.getEventType(),
                            action.getDescription()));
                }
            }

        }
    }

    /**
     * An instance is hidden only when both its instance status and its system status are present
     * and "ok". A missing status keeps the instance listed.
     */
    public void outputInstanceStatusDescriptions(PrintStream stream, List<InstanceStatusDescription> response, Boolean
            hideHealthyInstances) {
        // Captured before the first header, so it holds the armed state, and each sub-table below
        // can print its header again.
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "InstanceId", "AvailabilityZone", "InstanceStateName", "InstanceStateCode",
                "InstanceStatus", "SystemStatus", "RetirementStatus", "RetirementDate"); for ( InstanceStatusDescription
                description : response ) {
            // hideHealthyInstances is unboxed by &&, so null throws NullPointerException. When it
            // is false, no status field is looked at for skipping.
            if (hideHealthyInstances
                    && null != description.instanceStatus
                    && "ok".equals(description.instanceStatus.getStatus())
                    && null != description.systemStatus
                    && "ok".equals(description.systemStatus.getStatus())) {
                continue;
            }
            // With no instance state, both name and code stay null and print as two empty fields.
            String instanceStateName = null;
            Integer instanceStateCode = null;
            if ( null != description.instanceState ) {
                instanceStateName = description.instanceState.getName();
                instanceStateCode = description.instanceState.getCode();
            }
            String systemStatusName = null;
            if ( null != description.systemStatus ) {
                systemStatusName = description.systemStatus.getStatus();
            }
            String instanceStatusName = null;
            if ( null != description.instanceStatus ) {
                instanceStatusName = description.instanceStatus.getStatus();
            }
            // Printed as is unless a pending retirement or stop event is found in the loop below.
            String retiring = "active";
            String retirement = null;
            // Any retirement or stop event not yet marked "[Completed]" flags the instance as
            // retiring. With several such events, the last one in list order supplies the date.
            // getDescription() is dereferenced for matching events, so those events need a
            // description.
            for ( Event event : description.events ) {
                if ( ("instance-retirement".equals(event.getCode()) || "instance-stop".equals(event.getCode()))
                        && ! event.getDescription().startsWith("[Completed]") ) {
                    retiring = "retiring";
                    retirement = iso8601(event.getNotBefore());
                }
            }
            // This row shows instance status before system status, which is the reverse of the
            // detail rows printed below. While the instance is "active", retirement stays null and
            // the date column is empty.
            stream.println(join("INSTANCE", description.instanceId, description.availabilityZone, instanceStateName,
                    instanceStateCode, instanceStatusName, systemStatusName, retiring, retirement));
            // A missing status gives a null detail collection, which isEmpty treats as empty, so
            // the header test below needs no separate null check.
            Collection<InstanceStatusDetail> instanceStatusDetails = null == description.instanceStatus ? null :
                    description.instanceStatus.getDetails();
            Collection<InstanceStatusDetail> systemStatusDetails = null == description.systemStatus ? null :
                    description.systemStatus.getDetails();
            // The detail header is printed when either list has entries. System status rows come
            // before instance status rows.
            if (! (isEmpty(instanceStatusDetails) &&  isEmpty(systemStatusDetails))) {
                this.showHeaders = showHeaders;
                printHeaders(stream, "StatusType", "StatusName", "Status", "ImpairedSince");
                if ( ! isEmpty(systemStatusDetails) ) {
                    for ( InstanceStatusDetail status : systemStatusDetails ) {
                        // A detail that was never impaired prints an empty ImpairedSince field.
                        String impairedSince = status.getImpairedSince() == null ? "" :
                                iso8601(status.getImpairedSince());
                        stream.println(join("SYSTEMSTATUS", status.getName(), status.getStatus(), impairedSince));
                    }
                }
                if ( ! isEmpty(instanceStatusDetails) ) {
                    for ( InstanceStatusDetail status : instanceStatusDetails ) {
                        String impairedSince = status.getImpairedSince() == null ? "" :
                                iso8601(status.getImpairedSince());
                        stream.println(join("INSTANCESTATUS", status.getName(), status.getStatus(), impairedSince));
                    }
                }
            }
            // description.events must be non-null. Every event prints here, including completed
            // ones that did not mark the instance as retiring.
            if ( ! description.events.isEmpty() ) {
                this.showHeaders = showHeaders;
                printHeaders(stream, "Type", "EventCode", "NotBefore", "NotAfter", "EventDescription");
                for ( Event event : description.events ) {
                    stream.println(join("EVENT", event.getCode(), iso8601(event.getNotBefore()),
                            event.getNotAfter() == null? "" : iso8601(event.getNotAfter()), event.getDescription()));
                }

            }
        }
    }

    /**
     * entries must be non-null.
     */
    private void outputNetworkAclEntryDescriptions(PrintStream stream, List<NetworkAclEntryDescription> entries) {
        if (! entries.isEmpty() ) {
            for (NetworkAclEntryDescription entry : entries) {
                outputNetworkAclEntryDescription (stream, entry);
            }
        }
    }
    
    /**
     * Direction comes first. The ICMP type/code and port-range columns are empty when the entry
     * has none.
     */
    private void outputNetworkAclEntryDescription(PrintStream stream, NetworkAclEntryDescription entry) {
        // A missing ICMP block or port range yields null for both of its columns, which join
        // prints as empty fields, or as "(nil)" with showNullFields.
        stream.println(join("ENTRY", entry.isEgress() ? "egress" : "ingress", entry.ruleNumber,
                                 entry.action, entry.cidr, entry.protocol,
                                 entry.icmpCode == null ? null : entry.icmpCode.type,
                                 entry.icmpCode == null ? null : entry.icmpCode.code,
                                 entry.portRange == null ? null : entry.portRange.from,
                                 entry.portRange == null ? null : entry.portRange.to));
    }

    /**
     * The private row printer writes no header, so this single-entry form requests one first.
     */
    public void output(PrintStream stream, NetworkAclEntryDescription entry) {
        printHeaders(stream, "Rule", "Action", "CIDR", "Protocol", "Type", "Code", "From", "To");
        outputNetworkAclEntryDescription (stream, entry);
    }
    
    /**
     * Wraps the single association in a list to reuse the list printer, which includes the ACL id
     * column.
     */
    public void output(PrintStream stream, NetworkAclAssociationDescription response) {
        List<NetworkAclAssociationDescription> list = new ArrayList<NetworkAclAssociationDescription>();
        list.add (response);
        outputNetworkAclAssociationDescriptions (stream, list);
    }
    
    /**
     * Variant without health columns or status details; it prints only the state and the events.
     */
    public void outputInstanceStatusDescriptions(PrintStream stream, List<InstanceStatusDescription> response) {
        // Saved before the first header and restored before each event table, so every instance
        // with events gets its own event header.
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "InstanceId", "AvailabilityZone", "InstanceStateName", "InstanceStateCode");
        for (InstanceStatusDescription description : response) {
            String instanceStateName = null;
            Integer instanceStateCode = null;
            if ( null != description.instanceState ) {
                instanceStateName = description.instanceState.getName();
                instanceStateCode = description.instanceState.getCode();
            }
            stream.println(join("INSTANCE", description.instanceId, description.availabilityZone, instanceStateName,
                    instanceStateCode));
            // description.events must be non-null.
            if ( ! description.events.isEmpty() ) {
                this.showHeaders = showHeaders;
                printHeaders(stream, "Type", "EventCode", "NotBefore", "NotAfter", "EventDescription");
                for ( Event event : description.events ) {
                    stream.println(join("EVENT", event.getCode(), iso8601(event.getNotBefore()),
                            event.getNotAfter() == null? "" : iso8601(event.getNotAfter()), event.getDescription()));
                }
            }
        }
    }
    
    private void outputNetworkAclAssociationDescriptions(PrintStream stream,
            List<NetworkAclAssociationDescription> associations) {
        // Three-column form whose rows repeat the ACL id, used when an association is printed on
        // its own.
        printHeaders (stream, "NetworkAclAssociationId", "NetworkAclId", "SubnetId");
        for ( NetworkAclAssociationDescription association : associations ) {
            stream.println(join("ASSOCIATION", association.networkAclAssociationId, association.networkAclId,
                    association.subnetId));
        }
    }
    
    private void outputNetworkAclAssociationDescriptionsWithoutId(PrintStream stream,
            List<NetworkAclAssociationDescription> associations) {
        // Two-column form, used under a NETWORKACL row that already shows the ACL id.
        printHeaders (stream, "NetworkAclAssociationId", "SubnetId");
        for ( NetworkAclAssociationDescription association : associations ) {
            stream.println(join("ASSOCIATION", association.networkAclAssociationId, association.subnetId));
        }
    }
    
    /**
     * Nothing here restores showHeaders, so only the first header requested by any of these route
     * tables can print.
     */
    public void output(PrintStream stream, List<RouteTableDescription> routeTableDescriptions) {
        for (RouteTableDescription routeTableDescription : routeTableDescriptions)
        {
            output(stream, routeTableDescription);
        }
    }

    /**
     * A lone association has no ROUTETABLE row above it, so the table id column is included.
     */
    public void output(PrintStream stream, RouteTableAssociationDescription assoc) {
        List<RouteTableAssociationDescription> assocList = new ArrayList<RouteTableAssociationDescription>(); 
        assocList.add(assoc);
        outputRouteTableAssociationDescriptions(stream, assocList, true);
    }
    
    public void output(PrintStream stream, RouteDescription desc) {
        // Printed only if no earlier call has disarmed the flag.
        printHeaders(stream, "GatewayId", "InstanceId", "State", "CidrBlock", "NetworkInterfaceId", "VPCPeeringConnectionId", "Origin");
        outputRouteDescription (stream, desc);
    }
    
    public void outputRouteDescriptions(PrintStream stream, List<RouteDescription> routeDescriptions) {
        // routeDescriptions must be non-null. One header is requested, then each route gets one
        // ROUTE row.
        printHeaders(stream, "GatewayId", "InstanceId", "State", "CidrBlock", "NetworkInterfaceId", "VPCPeeringConnectionId", "Origin");
        for (RouteDescription routeDescription : routeDescriptions) {
            outputRouteDescription(stream, routeDescription);
        }
    }

    public void outputPropagatingVpnGatewayDescriptions (PrintStream stream, List<PropagatingVgwDescription> propagatingVpnGatewayDescriptions) {
        // The list must be non-null. Each gateway prints as a PROPAGATINGVGW row holding only its
        // id.
        printHeaders(stream, "GatewayId");
        for (PropagatingVgwDescription propagatingVpnGatewayDescription : propagatingVpnGatewayDescriptions) {
            outputPropagatingVpnGatewayDescription(stream, propagatingVpnGatewayDescription);
        }
    }

    public void outputRouteDescription(PrintStream stream, RouteDescription routeDescription) {
        // Each getter may return null. An unset target, such as a missing gateway or peering id,
        // prints as an empty field.
        stream.println(join("ROUTE", routeDescription.getGatewayId(), routeDescription.getInstanceId(),
                routeDescription.getState(), routeDescription.getCidrBlock(), routeDescription.getNetworkInterfaceId(),
                routeDescription.getVpcPeeringConnectionId(), routeDescription.getOrigin()));
    }

    public void outputPropagatingVpnGatewayDescription(PrintStream stream,
            PropagatingVgwDescription propagatingVpnGatewayDescription) {
        stream.println(join("PROPAGATINGVGW", propagatingVpnGatewayDescription.getGatewayId()));
    }

    /**
     * printTableId selects the three-column or two-column form. The two-column form is for
     * associations printed under their route table row.
     */
    public void outputRouteTableAssociationDescriptions(PrintStream stream,
            List <RouteTableAssociationDescription> routeTableAssociationDescriptions, boolean printTableId) {
        if (printTableId)
        {
            printHeaders(stream,  "AssociationId", "RouteTableId", "SourceSpec");
        }
        else
        {
            printHeaders(stream,  "AssociationId", "SourceSpec");
        }

        for (RouteTableAssociationDescription routeTableAssociationDescription : routeTableAssociationDescriptions)
        {
            String sourceSpec;
            // main is a Boolean, and null counts as not main. A main association shows "main" in
            // place of a subnet id.
            if (routeTableAssociationDescription.main != null && routeTableAssociationDescription.main)
            {
                sourceSpec = "main";
            }
            else
            {
                sourceSpec = routeTableAssociationDescription.subnetId;
            }
                if (printTableId)
                {
                    // Each ASSOCIATION row has the same shape as the header chosen above: three
                    // values with the table id, or two without it.
                    stream.println(join("ASSOCIATION", routeTableAssociationDescription.associationId,
                            routeTableAssociationDescription.tableId, sourceSpec));
                }
                else
                {
                    stream.println(join("ASSOCIATION", routeTableAssociationDescription.associationId, sourceSpec));
                }
        }
    }
    
    /**
     * For supported-platforms, the raw values EC2 and VPC are shown as EC2-Classic and EC2-VPC.
     * Other types and values print unchanged, one VALUE row each.
     */
    public void output(PrintStream stream, AccountAttribute attribute) {
        // One ACCOUNTATTRIBUTE row names the type, then one VALUE row follows per value, so
        // getValues() must be non-null.
        printHeaders(stream, "Type", "Name");
        stream.println(join("ACCOUNTATTRIBUTE", attribute.getType()));
        for (String value : attribute.getValues()) {
            if ("supported-platforms".equals(attribute.getType())) {
                if ("EC2".equals(value)) {
                    value = "EC2-Classic";
                }
                else if ("VPC".equals(value)) {
                    value = "EC2-VPC";
                }
            }
            stream.println(join("VALUE", value));
        }
    }

    public void output(PrintStream stream, VpcAttributes attributes) {
        printHeaders(stream, "Type", "EnableDnsSupport", "EnableDnsHostnames");
        // A null flag prints as an empty field; otherwise the flag prints through its toString.
        stream.println(join("VPCATTRIBUTES", attributes.getEnableDnsSupport(), attributes.getEnableDnsHostnames()));
    }
    
    /**
     * Sub-tables follow in a fixed order: routes, propagating gateways, associations, tags.
     */
    public void output(PrintStream stream, RouteTableDescription routeTableDescription) {
        // With a fresh Outputter, only this ROUTETABLE header can print. The route, gateway and
        // association headers requested below find the flag already cleared.
        printHeaders(stream,  "RouteTableId", "VpcId");
        stream.println(join("ROUTETABLE", routeTableDescription.routeTableId, routeTableDescription.vpcId));
        outputRouteDescriptions(stream, routeTableDescription.routeDescriptions);
        outputPropagatingVpnGatewayDescriptions (stream, routeTableDescription.propagatingVgws);
        // false selects the two-column association rows, because the table id is already on the
        // ROUTETABLE row.
        outputRouteTableAssociationDescriptions(stream, routeTableDescription.routeTableAssociationDescriptions, false);
        outputResourceTags(stream, routeTableDescription.tagDescriptions, routeTableDescription.routeTableId, "route-table");
    }
    
    public void output(PrintStream stream, InternetGatewayDescription gatewayDescription) {
        printHeaders(stream, "InternetGatewayId");
        stream.println ( join("INTERNETGATEWAY", gatewayDescription.internetGatewayId));
        // A null or empty attachment list writes no ATTACHMENT rows; each attachment that is
        // present gets one row of VPC id and state.
        if (gatewayDescription.attachmentDescriptions != null && ! gatewayDescription.attachmentDescriptions.isEmpty() ) {
            for (InternetGatewayAttachmentDescription attach: gatewayDescription.attachmentDescriptions) {
                output(stream, attach);
            }
        }
        outputResourceTags(stream, gatewayDescription.tagDescriptions, gatewayDescription.internetGatewayId, "internet-gateway");
    }

    public void output(PrintStream stream, InternetGatewayAttachmentDescription description) {
        printHeaders(stream, "VpcID", "State");
        stream.println(join("ATTACHMENT", description.vpc, description.state));
    }

    /**
     * Groups are joined by adding a comma before each one and then deleting the leading comma.
     * Each instance row is followed by its block devices, network interfaces and tags.
     */
    public void output(PrintStream stream, ReservationDescription res) {
        printHeaders(stream, "Type", "ReservationID", "Owner", "Groups", "Platform");
        // The StringBuffer itself is passed to join, and stringValue uses its toString. No groups
        // therefore gives an empty field.
        StringBuffer groups = new StringBuffer();
        // res.groups and res.instances must be non-null. For groups a and b, the buffer grows to
        // ",a,b", and the delete below leaves "a,b".
        for (String i : res.groups) {
            groups.append(",");
            groups.append(i);
        }
        if (groups.length() > 0) {
            groups.deleteCharAt(0);
        }
        stream.println(join("RESERVATION", res.resId, res.owner, groups));

        for (ReservationDescription.Instance i : res.instances) {
            // Writes the INSTANCE row. The block device, network interface and tag rows that
            // follow belong to this instance.
            output(stream, i);

            if (i.blockDevices != null && ! i.blockDevices.isEmpty() ) {
                // Nothing in this method writes showHeaders back. Once the RESERVATION header has
                // printed, this request is a no-op.
                printHeaders(stream,  "Type", "DeviceName", "Ephemeral", "VolumeId" );
                for (InstanceBlockDeviceMappingResponseDescription blockDevice: i.blockDevices) {
                    outputBlockDeviceMapping (stream, blockDevice);
                }
            }

            if (i.networkInterfaceAttachments != null && ! i.networkInterfaceAttachments.isEmpty() ) {
                for (InstanceNetworkInterface attachment : i.networkInterfaceAttachments) {
                    output(stream, attachment);
                }
            }

            // Tag rows for each instance use type "instance" and the instance id.
            outputResourceTags(stream, i.tags, i.instanceId, "instance");
        }
    }

    /**
     * capacityDetail must be non-null. A missing deactivation time prints an empty field.
     */
    public void output(PrintStream stream, License license) {
        printHeaders(stream, "LicenseID", "Type", "Pool");
        // LICENSE rows carry no type label; the license id is the first field.
        stream.println(join(license.licenseId, license.type, license.pool));
        for (LicenseCapacity capacity : license.capacityDetail) {
            // Requested once per capacity entry, but the shared flag lets it print at most once
            // overall.
            printHeaders(stream,  "State", "Capacity", "InstanceCapacity", "EarliestAllowedDeactivationTime");
            stream.println(join(capacity.state, capacity.capacity, capacity.instanceCapacity,
                    null == capacity.earliestAllowedDeactivationTime ? null :
                            iso8601(capacity.earliestAllowedDeactivationTime)));
        }
        outputResourceTags(stream, license.tags, license.licenseId, "license");
    }

    public void output(PrintStream stream, DeactivateLicenseResponse response) {
         printHeaders (stream, "Result");
         // Only the service's _return value is printed, rendered through stringValue.
         stream.println(join(response._return));
    }

    public void output(PrintStream stream, ActivateLicenseResponse response) {
         printHeaders (stream, "Result");
         stream.println(join(response._return));
    }


    /**
     * The owner alias is preferred over the owner id. When the image has a name, the display name
     * is "owner/name"; otherwise it is the image location.
     */
    public void output(PrintStream stream, ImageDescription img) {
        printHeaders(stream, "Type", "ImageID", "Name", "Owner", "State", "Accessibility", "ProductCodes",
                "Architecture", "ImageType", "KernelId", "RamdiskId", "Platform", "RootDeviceType", "RootDeviceName",
                "VirtualizationType", "Hypervisor");
        String owner;
        if (img.imageOwnerAlias != null) {
            owner = img.imageOwnerAlias;
        } else {
            owner = img.imageOwnerId;
        }
        String name;
        if (img.name != null) {
            name = owner + "/" + img.name;
        } else {
            name = img.imageLocation;
        }
        // Accessibility prints "public" or "private" from isPublic. Product codes are
        // comma-joined, and a null list gives an empty field.
        stream.println(join("IMAGE", img.imageId, name, owner, img.imageState,
                img.isPublic ? "public" : "private", joinProductCodes(img.productCodes, ","),
                img.architecture, img.imageType, img.kernelId, img.ramdiskId, img.platform,
                img.rootDeviceType, img.rootDeviceName, img.virtualizationType, img.hypervisor));




        // EBS mappings print snapshot details with an empty Ephemeral column. Other mappings print
        // only when they have a virtual name, so mappings with neither are left out. A null
        // encrypted flag reads as "Not Encrypted".
        if (img.blockDeviceMappings != null) {
            // Requested only when a mapping list exists. With a null list, no mapping rows or
            // header are written.
            printHeaders(stream, "Type", "DeviceName", "Ephemeral", "SnapshotId", "VolumeSize", "DoT", "VolumeType", "Iops");
            for (BlockDeviceMappingDescription blockDeviceMapping : img.blockDeviceMappings) {
                EbsSnapshotDescription ebs = blockDeviceMapping.getSnapshot();
                if (ebs != null) {
                    String encryptedString = ebs.getEncrypted() != null && ebs.getEncrypted() ? "Encrypted"
                            : "Not Encrypted";
                    // The null in the fourth position fills the Ephemeral column, so the snapshot
                    // fields line up under their header names.
                    stream.println(join("BLOCKDEVICEMAPPING", blockDeviceMapping.getType(),
                            blockDeviceMapping.getDeviceName(), null, ebs.getSnapshotId(),
                            ebs.getVolumeSize(), ebs.getDeleteOnTermination(), blockDeviceMapping.getVolumeType(), blockDeviceMapping.getMaxIops(),
                            encryptedString));
                } else if (null != blockDeviceMapping.getVirtualName()) {
                    // Ephemeral mappings stop after the virtual name; no snapshot or volume
                    // columns follow.
                    stream.println(join("BLOCKDEVICEMAPPING", blockDeviceMapping.getType(), blockDeviceMapping.getDeviceName(),
                            blockDeviceMapping.getVirtualName()));
                }
            }
        }

        outputResourceTags(stream, img.tags, img.imageId, "image");
    }

    public void outputImageId(PrintStream stream, String imageId) {
        printHeaders(stream, "Type", "ImageID");
        stream.println(join("IMAGE", imageId));
    }

    public void outputGroup(PrintStream stream, String name, String description) {
        printHeaders(stream, "Type", "Name", "Description");
        stream.println(join("GROUP", name, description));
    }

    public void outputGroup(PrintStream stream, String name, String description, String groupId) {
        // The id is printed before the name, even though the parameters take the name first.
        printHeaders(stream, "Type", "Id", "Name", "Description");
        stream.println(join("GROUP", groupId, name, description));
    }
    
    public void outputGroup(PrintStream stream, String name) {
        printHeaders(stream, "Type", "Name");
        stream.println(join("GROUP", name));
    }

    public void outputSupportedPlatforms(PrintStream stream, String supportedPlatforms) {
        printHeaders(stream, "SupportedPlatforms");
        // Printed without join, so a null string prints "null" rather than an empty field.
        stream.println(supportedPlatforms);
    }

    public void output(PrintStream stream, InstanceStateChangeDescription inst) {
        printHeaders(stream, "Type", "Name");

        // Both states go through toDisplayState, so showDebug appends a hex code to each of them.
        String prevState = toDisplayState(inst.prevState, inst.prevStateCode);
        String shutdownState = toDisplayState(inst.shutdownState, inst.shutdownStateCode);
        stream.println(join("INSTANCE", inst.instanceId, prevState, shutdownState));
    }

    public void output(PrintStream stream, boolean b) {
        // b is boxed to Boolean, so the field is always "true" or "false" and never empty.
        stream.println(join("RETURN", b));
    }

    /**
     * Bypasses join, so the string is printed verbatim, and a null prints "null" as PrintStream
     * does.
     */
    public void output(PrintStream stream, String s) {
        stream.println(s);
    }

    /**
     * Each CIDR and each user/group pair becomes its own row. A pair that has a group id prints
     * GRPID; otherwise it prints USER and GRPNAME.
     */
    protected void output(PrintStream stream, String uid, String groupName, SecurityGroupDescription.IpPermission perm) {
        // cidrIps and uid_group_pairs must be non-null. Each CIDR repeats the full PERMISSION
        // prefix on its own line, ahead of its CIDR fields.
        if (!perm.cidrIps.isEmpty()) {
            for (String cidr : perm.cidrIps) {
                outputCIDRSource(stream, uid, groupName, perm);
                stream.println(join("", "CIDR", cidr));
            }
        }
        if (!perm.uid_group_pairs.isEmpty()) {
            for (UserIdGroupPair group : perm.uid_group_pairs) {
                outputGroupSource(stream, uid, groupName, perm);
                if ( group.getGroupId() != null ) {
                    // A group id takes precedence. The user id and group name are printed only
                    // when the group id is null.
                    stream.println(join("", "GRPID", group.getGroupId()));
                } else {
                    stream.println(join("", "USER", group.getUserId(), "GRPNAME", group.getName()));
                }
            }
        }
    }


    /**
     * Prints without a line end. The caller completes the row with a join whose first value is "",
     * so the first tab of that join separates the two parts.
     */
    private void outputEntireGroupSource(PrintStream stream, String uid, String groupName, SecurityGroupDescription.IpPermission p) {
        stream.print(join("PERMISSION", uid, groupName, "ALLOWS", "all", "", "", p.egress ? "TO" : "FROM"));
    }

    /**
     * Same unterminated row prefix as outputEntireGroupSource, but with the permission's own
     * protocol and port range.
     */
    private void outputGroupSource(PrintStream stream, String uid, String groupName, SecurityGroupDescription.IpPermission perm) {
        stream.print(join("PERMISSION", uid, groupName, "ALLOWS", perm.protocol, perm.fromPort, perm.toPort, perm.egress ? "TO" : "FROM"));
    }

    /**
     * Unterminated row prefix; the caller appends the CIDR part on the same line.
     */
    private void outputCIDRSource(PrintStream stream, String uid, String groupName, SecurityGroupDescription.IpPermission perm) {
        stream.print(join("PERMISSION", uid, groupName, "ALLOWS", perm.protocol, perm.fromPort, perm.toPort, perm.egress ? "TO" : "FROM"));
    }

    public void output(PrintStream stream, SecurityGroupDescription grp) {
        printHeaders(stream, "GROUP", "Id", "Owner", "Name", "Description", "VpcID");
        stream.println(join("GROUP", grp.id, grp.owner, grp.name, grp.desc, grp.vpcId));

        // Per user/group pair: 1 = all TCP ports, 2 = all ports of another protocol, 4 = all ICMP.
        // A pair with all three bits set is printed once as "all"; -1 marks it as already printed.
        Map<String, Integer> permMap = new HashMap<String, Integer>();
        // This first pass only gathers bits for every pair across all permissions of the group.
        // That way the decision to collapse a pair into one "all" row is made before anything is
        // printed.
        for (SecurityGroupDescription.IpPermission p : grp.perms) {

            // p.uid_group_pairs must be non-null for every permission, both here and in the
            // printing pass below.
            for (UserIdGroupPair pair : p.uid_group_pairs) {
                // Pairs are keyed by user id and group name. Pairs whose name is null get a key
                // ending in ":null", so several such pairs of the same user share one bitmap.
                String key = pair.getUserId() + ":" + pair.getName();
                int bitmap = 0;
                if (permMap.containsKey(key)) {
                    // Bits accumulate across all permissions of the group. TCP 0 to 65535 in one
                    // permission and UDP 0 to 65535 in another give 1 | 2 = 3 for the same pair.
                    bitmap = permMap.get(key);
                }
                // Integer.equals copes with a null port without unboxing, so a permission with no
                // port range sets no bit. A 0 to 65535 range sets bit 1 for TCP and bit 2 for any
                // other protocol.
                if (new Integer(0).equals(p.fromPort) && new Integer(65535).equals(p.toPort)) {
                    // Once the full port range matches, p.protocol must be non-null, or
                    // equalsIgnoreCase throws NullPointerException.
                    if (p.protocol.equalsIgnoreCase("tcp")) {
                        bitmap |= 1;
                    } else {
                        // Any non-TCP protocol with the full range sets bit 2, and two different
                        // protocols of that kind both set the same bit.
                        bitmap |= 2;
                    }
                }
                // ICMP with from and to both 0 sets bit 4. TCP 0 to 65535, UDP 0 to 65535 and ICMP
                // 0 to 0 for the same pair give 1 | 2 | 4 = 7, which collapses to one "all" row.
                if (new Integer(0).equals(p.fromPort) && new Integer(0).equals(p.toPort)
                        && p.protocol.equalsIgnoreCase("icmp")) {
                    bitmap |= 4;
                }
                permMap.put(key, bitmap);
            }
        }

        // The second pass prints in the order of grp.perms. permMap.get cannot return null here,
        // since the first pass stored every key that this loop visits.
        for (SecurityGroupDescription.IpPermission p : grp.perms) {
            for (UserIdGroupPair pair : p.uid_group_pairs) {
                String key = pair.getUserId() + ":" + pair.getName();
                int bitmap = permMap.get(key);
                if (bitmap == -1)
                    continue;

                // Bitmap 7 prints one "all" row with empty port fields, using the direction of the
                // first permission that reaches it. Storing -1 then makes every later permission
                // for the same pair skip its pair row, while the CIDR rows of those permissions
                // still print.
                switch (bitmap) {
                case 7:
                    outputEntireGroupSource(stream, grp.owner, grp.name, p);
                    stream.println(join("",
                                             "USER", pair.getUserId(), pair.getName() == null ? "" : "NAME " + pair.getName(),
                                             pair.getGroupId() == null ? "" : "ID " + pair.getGroupId(),
                                             p.egress ? "egress" : "ingress"));
                    permMap.put(key, -1);
                    break;
                default:
                    // Any bitmap other than 7, including 0 for a pair with no full-range
                    // permission, prints this permission's own protocol and ports.
                    outputGroupSource(stream, grp.owner, grp.name, p);
                    stream.println(join("",
                                             "USER", pair.getUserId(), pair.getName() == null ? "" : "NAME " + pair.getName(),
                                             pair.getGroupId() == null ? "" : "ID " + pair.getGroupId(),
                                             p.egress ? "egress" : "ingress"));
                    break;
                }
            }
            // CIDR sources carry their direction on each row as "egress" or "ingress".
            if (!p.cidrIps.isEmpty()) {
                for (String cidr : p.cidrIps) {
                    outputCIDRSource(stream, grp.owner, grp.name, p);
                    stream.println(join("", "CIDR", cidr, p.egress ? "egress" : "ingress"));
                }
            }
        }

        // Tag rows use the group id, not the group name, together with type "security-group".
        outputResourceTags(stream, grp.tags, grp.id, "security-group");
    }

    /**
     * Messages are joined with "; ". No messages gives an empty field.
     */
    public void output(PrintStream stream, AvailabilityZoneDescription zone) {
        printHeaders(stream, "AVAILABILITYZONE", "Name", "State", "Region", "Messages");
        StringBuilder messages = new StringBuilder();
        if (zone.messages != null) {
            boolean first = true;
            for (String message : zone.messages) {
                if (first) {
                    first = false;
                } else {
                    messages.append("; ");
                }
                messages.append(message);
            }
        }
        // The StringBuilder is rendered through its toString, so a zone with no messages prints an
        // empty Messages field.
        stream.println(join("AVAILABILITYZONE", zone.name, zone.state, zone.region, messages));
    }

    public void output(PrintStream stream, RegionDescription region) {
        printHeaders(stream, "REGION", "Name", "Endpoint");
        stream.println(join("REGION", region.name, region.endpoint));
    }

    public void outputAttachment(PrintStream stream, String volumeId) {
        printHeaders(stream, "Type", "VolumeId");
        stream.println(join("ATTACHMENT", volumeId));
    }

    /**
     * Which header form is used depends on whether deleteOnTermination is set, but only the first
     * call on this Outputter prints a header. A null attach time gives an empty field.
     */
    public void output(PrintStream stream, AttachmentDescription ad) {
        if (null != ad.deleteOnTermination) {
            printHeaders(stream, "VolumeId", "InstanceId", "Device", "Status", "AttachTime", "DeleteOnTermination");
        } else {
            printHeaders(stream, "VolumeId", "InstanceId", "Device", "Status", "AttachTime");
        }
        // A null deleteOnTermination still adds an empty trailing field to the row.
        stream.println(join("ATTACHMENT", ad.volumeId, ad.instanceId, ad.device, ad.status,
                ad.attachTime == null? "" : iso8601(ad.attachTime), ad.deleteOnTermination));
    }

    public void outputVolume(PrintStream stream, String volumeId) {
        printHeaders(stream, "Type", "VolumeId");
        stream.println(join("VOLUME", volumeId));
    }

    public void output(PrintStream stream, VolumeDescription vd) {
        printHeaders(stream, "VolumeId", "Size", "SnapshotId", "AvailabilityZone", "Status", "CreateTime", "VolumeType", "Iops", "Encrypted", "KmsKeyId");
        // A null encrypted flag counts as not encrypted.
        String encryptedString = vd.encrypted != null && vd.encrypted ? "Encrypted" : "Not Encrypted";
        // A null createTime prints an empty field. Size and iops print through their toString, and
        // a null one prints empty.
        stream.println(join("VOLUME", vd.volumeId, vd.size, vd.snapshotId, vd.availabilityZone,
                vd.status, iso8601(vd.createTime), vd.volumeType, vd.iops, encryptedString, vd.kmsKeyId));
        // Each attachment goes through output(AttachmentDescription). Its header request usually
        // finds the flag already cleared by the VOLUME header.
        if (vd.attachments != null && ! vd.attachments.isEmpty() ) {
            for (AttachmentDescription ad : vd.attachments) {
                output(stream, ad);
            }
        }
        outputResourceTags(stream, vd.tags, vd.volumeId, "volume");
    }

    /**
     * Nothing is printed when showTags is off or the list is null or empty; outputTags follows the
     * same rule.
     */
    public void outputResourceTags(PrintStream stream, List<ResourceTagDescription> tags, String resourceId, String resourceType) {
        if (showTags && null != tags && !tags.isEmpty()) {
            for (ResourceTagDescription tag : tags) {
                outputResourceTag(stream, tag, resourceId, resourceType);
            }
        }
    }

    public void outputTags(PrintStream stream, List<Tag> tags, String resourceId, String resourceType) {
        if (showTags && null != tags && !tags.isEmpty()) {
            for (Tag tag : tags) {
                outputTag(stream, tag, resourceId, resourceType);
            }
        }
    }

    public void outputTag(PrintStream stream, Tag tag, String resourceId, String resourceType) {
        // No showTags check here; the gate lives in outputTags.
        stream.println(join("TAG", resourceType, resourceId, tag.getKey(), tag.getValue()));
    }


    /**
     * An offering with price details is shown as a marketplace offering, with source "3rd Party"
     * and fixed price "-". The header flag is saved so each offering's charge and price sub-tables
     * get their headers.
     */
    public void outputReservedInstanceOfferings(PrintStream stream, List<ReservedInstancesOfferingDescription> riods) {
        // Captured before the OFFERING header so that it holds the armed state for the charge and
        // price sub-tables.
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "Source", "ReservedInstancesOfferingId", "AvailabilityZone", "InstanceType",
                "Duration", "FixedPrice", "UsagePrice", "ProductDescription", "Currency", "InstanceTenancy", "OfferingType");
        for (ReservedInstancesOfferingDescription riod : riods) {
            Boolean marketplace = false;
            if ( null != riod.priceDetails && riod.priceDetails.size() > 0 ) {
                marketplace = true;
            }
            // Prices are boxed as Double and print through Double.toString, so 0.05 stays "0.05".
            // Duration goes through getDurationString, so 94608000 seconds prints "3y ".
            stream.println(join("OFFERING", marketplace ? "3rd Party" : "AWS", riod.reservedInstancesOfferingId,
                    riod.availabilityZone, riod.instanceType, getDurationString(riod.duration),
                    marketplace ? "-" : Double.valueOf(riod.fixedPrice), Double.valueOf(riod.usagePrice),
                    riod.productDescription, riod.currencyCode, riod.instanceTenancy, riod.offeringType));
            // recurringCharges must be non-null, while priceDetails may be null.
            outputRecurringCharges(stream, showHeaders, riod.recurringCharges);
            outputPriceDetails(stream, showHeaders, riod.priceDetails, riod.currencyCode);
        }
    }

    /**
     * Null or empty details print nothing. Only USD amounts get a "$" prefix, and currencyCode
     * must be non-null here. Double.toString turns 0.05 into "$0.05" and switches to forms like
     * "1.0E7" from ten million up.
     */
    public void outputPriceDetails(PrintStream stream, Boolean showHeaders, List<PricingDetailDescription> details,
            String currencyCode) {
        if (null == details || details.size() < 1) {
            return;
        }
        // The flag is written back only after the empty check. An empty list therefore leaves the
        // header state untouched.
        this.showHeaders = showHeaders;
        printHeaders(stream, "Type", "Count", "Price");
        String prefix = "";
        if ( currencyCode.equals("USD") ) {
            prefix = "$";
        }
        for (PricingDetailDescription detail : details) {
            // getCount() prints through its toString, and the price always gets a decimal point
            // from Double.toString, so 5 prints "$5.0".
            stream.println(join("PRICING_DETAIL", detail.getCount(), prefix + Double.toString(detail.getPrice())));
        }
    }

    /**
     * The instance-count and price-schedule lists must be non-null. Their headers are printed
     * again for every listing, because the saved flag is restored each time.
     */
    public void outputReservedInstancesListings(PrintStream stream, List<ReservedInstancesListingDescription> listings) {
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "ReservedInstancesListingId", "ReservedInstancesId", "CreateDate", "UpdateDate", "Status", "StatusMessage");
        for (ReservedInstancesListingDescription listing : listings) {
            // Create and update dates are passed to join unformatted, so they print in the form
            // their own toString gives, not through iso8601.
            stream.println(join("LISTING", listing.getReservedInstancesListingId(),
                    listing.getReservedInstancesId(), listing.getCreateDate(), listing.getUpdateDate(),
                    listing.getStatus(), listing.getStatusMessage()));
            outputInstanceCounts(stream, showHeaders, listing.getInstanceCounts());
            outputPriceSchedules(stream, showHeaders, listing.getPriceSchedules());
        }
    }

    public void outputInstanceCounts(PrintStream stream, Boolean showHeaders, List<InstanceCountDescription> counts) {
        this.showHeaders = showHeaders;
        printHeaders(stream, "Type", "State", "InstanceCount");
        for (InstanceCountDescription count : counts) {
            // Integer.valueOf boxes the count, so zero prints "0" and not an empty field.
            stream.println(join("INSTANCE-COUNT", count.getState(), Integer.valueOf(count.getInstanceCount())));
        }
    }

    /**
     * The currency is checked per schedule, and getCurrencyCode() must be non-null.
     */
    public void outputPriceSchedules(PrintStream stream, Boolean showHeaders, List<PriceScheduleDescription> schedules) {
        this.showHeaders = showHeaders;
        printHeaders(stream, "Type", "Term", "Price", "Active");
        for (PriceScheduleDescription schedule : schedules) {
            String price = Double.toString(schedule.getPrice());
            if ( schedule.getCurrencyCode().equals("USD") ) {
                price = "$" + price;
            }
            // isActive() prints "true" or "false".
            stream.println(join("PRICE-SCHEDULE", schedule.getTerm(), price, schedule.isActive()));
        }
    }

    public void outputReservedInstances(PrintStream stream, List<ReservedInstancesDescription> rids) {
        // Captured before the RESERVEDINSTANCES header so that each instance's recurring-charge
        // table can re-arm its own header.
        Boolean showHeaders = this.showHeaders;
        printHeaders(stream, "Type", "ReservedInstancesId", "AvailabilityZone", "InstanceType",
                "ProductDescription", "Duration", "FixedPrice", "UsagePrice", "InstanceCount", "Start", "End", "State", "Currency", "InstanceTenancy", "OfferingType");
        for (ReservedInstancesDescription rid : rids) {
            // Start and end go through iso8601, duration through getDurationString, and
            // instanceCount is boxed, so 0 prints "0".
            stream.println(join("RESERVEDINSTANCES", rid.reservedInstancesId,
                    rid.availabilityZone, rid.instanceType, rid.productDescription,
                    getDurationString(rid.duration), Double.valueOf(rid.fixedPrice),
                    Double.valueOf(rid.usagePrice), Integer.valueOf(rid.instanceCount),
                    iso8601(rid.start), iso8601(rid.end), rid.state, rid.currencyCode, rid.instanceTenancy, rid.offeringType));
            outputRecurringCharges(stream, showHeaders, rid.recurringCharges);
            // Tags print without a header, after any charge rows for the same reservation.
            outputResourceTags(stream, rid.tags, rid.reservedInstancesId, "reserved-instances");
        }
    }

    /**
     * recurringCharges must be non-null. An empty list prints nothing, not even the header.
     */
    private void outputRecurringCharges(PrintStream stream, Boolean showHeaders, List<RecurringCharge> recurringCharges) {
        if (recurringCharges.size() > 0) {
            this.showHeaders = showHeaders;
            printHeaders(stream, "Type", "Frequency", "Amount");
            for (RecurringCharge charge : recurringCharges) {
                stream.println(join("RECURRING-CHARGE", charge.getFrequency(), charge.getAmount()));
            }
        }
    }
    
    public void outputReservedInstancesId(PrintStream stream, String reservedInstancesId) {
        printHeaders(stream, "Type", "ReservedInstancesId");
        stream.println(join("RESERVEDINSTANCES", reservedInstancesId));
    }

    public void outputReservedInstancesModification(PrintStream stream, String reservedInstancesModificationId) {
        printHeaders(stream, "Type", "ReservedInstancesModificationId");
        // The row label is the mixed-case "ReservedInstancesModification", not an upper-case tag
        // like the other rows.
        stream.println(join("ReservedInstancesModification", reservedInstancesModificationId));
    }

    /**
     * Same saved-flag pattern as the listings. getTargetConfiguration() must be non-null for each
     * result.
     */
    public void outputReservedInstancesModifications(PrintStream stream, List<ReservedInstancesModificationDescription> modifications) {
        // Captured before the modification header and handed to both sub-tables, which write it
        // back so that their headers print for every modification.
        Boolean showHeadersBeforePrint = this.showHeaders;
        printHeaders(stream, "Type", "ReservedInstancesModificationId", "ClientToken", "CreateDate", "UpdateDate", "EffectiveDate", "Status", "StatusMessage");
        for (ReservedInstancesModificationDescription modification : modifications) {
            // All three dates go through iso8601, so a missing one prints an empty field.
            stream.println(join("RESERVEDINSTANCESMODIFICATION", modification.getReservedInstancesModificationId(), modification.getClientToken(), iso8601(modification.getCreateDate()), iso8601(modification.getUpdateDate()), iso8601(modification.getEffectiveDate()), modification.getStatus(), modification.getStatusMessage()));
            // getReservedInstancesIds() and getModificationResults() must both be non-null.
            outputReservedInstanceIds(stream, showHeadersBeforePrint, modification.getReservedInstancesIds());
            outputReservedInstancesModificationResults(stream, showHeadersBeforePrint, modification.getModificationResults());
        }
    }

    private void outputReservedInstanceIds(PrintStream stream, Boolean showHeadersReset, List<String> reservedInstancesIds) {
        this.showHeaders = showHeadersReset;
        printHeaders(stream, "Type", "ReservedInstancesId");
        for (String reservedInstancesId : reservedInstancesIds) {
            stream.println(join("RESERVEDINSTANCES", reservedInstancesId));
        }
    }

    private void outputReservedInstancesModificationResults(PrintStream stream, Boolean showHeadersReset,
            List<ReservedInstancesModificationResultDescription> results) {
        this.showHeaders = showHeadersReset;
        printHeaders(stream, "Type", "AvailabilityZone", "InstanceCount", "Platform", "InstanceType", "ReservedInstancesId");
        for (ReservedInstancesModificationResultDescription result : results) {
            // getTargetConfiguration() is called once per column, and the reserved instances id
            // comes last.
            stream.println(join("MODIFICATION-RESULT", result.getTargetConfiguration().getAvailabilityZone(), result.getTargetConfiguration().getInstanceCount(), result.getTargetConfiguration().getPlatform(), result.getTargetConfiguration().getInstanceType(), result.getReservedInstancesId()));
        }
    }

    public void outputSnapshot(PrintStream stream, String snapshotId) {
        printHeaders(stream, "Type", "SnapshotId");
        stream.println(join("SNAPSHOT", snapshotId));
    }

    public void output(PrintStream stream, SnapshotDescription sd) {
        printHeaders(stream, "SnapshotId", "VolumeId", "Status", "StartTime", "Progress", "OwnerId", "VolumeSize", "Description", "Encryption", "KmsKeyId");
        // A null encrypted flag counts as not encrypted.
        String encryptedString = sd.encrypted != null && sd.encrypted ? "Encrypted" : "Not Encrypted";
        // The start time goes through iso8601. Progress, volume size and the key id print through
        // their toString, and null prints empty.
        stream.println(join("SNAPSHOT", sd.snapshotId, sd.volumeId, sd.status,
                iso8601(sd.startTime), sd.progress, sd.ownerId, sd.volumeSize, sd.description, encryptedString, sd.kmsKeyId));

        outputResourceTags(stream, sd.tags, sd.snapshotId, "snapshot");
    }

    /**
     * Only list attributes produce rows; other attribute kinds print just the header.
     */
    public void output(PrintStream stream, String snapshotId,  SnapshotAttribute attribute) {
        printHeaders(stream, "Attribute", "SnapshotID", "ItemType", "ItemValue");
        if (attribute instanceof SnapshotListAttribute) {
            SnapshotListAttribute listAttribute = (SnapshotListAttribute) attribute;
            Iterator<SnapshotListAttributeItem> iter;
            // listAttribute.items must be non-null. Each item gives one row of attribute type
            // name, snapshot id, item type name and value.
            for (iter = listAttribute.items.iterator(); iter.hasNext();) {
                SnapshotListAttributeItem item = iter.next();
                stream.println(join(attribute.type.name(), snapshotId, item.type.name(), item.value));
            }
        }
    }

    /**
     * Only product codes are printed; other attribute types print just the header.
     */
    public void output(PrintStream stream, DescribeSnapshotAttributeResult result) {
        printHeaders(stream, "Attribute", "SnapshotID", "ItemValue");
        if (result.getType() == SnapshotAttribute.SnapshotAttributeType.productCodes) {
            // Product codes are comma-joined, and a null collection prints an empty field.
            stream.println(join(result.getType().name(), result.snapshotId, joinProductCodes(result.getProductCodes(), ",")));
        }
    }
    
    public void output(PrintStream stream, String snapshotId, SnapshotAttribute attribute, SnapshotListAttribute.SnapshotListAttributeOperationType operation) {
        printHeaders(stream, "Attribute", "SnapshotID", "Operation", "ItemType", "ItemValue");
        if (attribute instanceof SnapshotListAttribute) {
            SnapshotListAttribute listAttribute = (SnapshotListAttribute) attribute;
            Iterator<SnapshotListAttributeItem> iter;
            for (iter = listAttribute.items.iterator(); iter.hasNext();) {
                SnapshotListAttributeItem item = iter.next();
                // A null operation leaves the operation column empty.
                String operationName = (operation != null ? operation.name().toUpperCase() : "");
                stream.println(join(attribute.type.name(), snapshotId, operationName, item.type.name(), item.value));
            }
        }
    }
    
    public void output(PrintStream stream, String imageId, SnapshotAttribute.SnapshotAttributeType attributeType) {
        printHeaders(stream, "Attribute", "SnapshotID", "Operation");
        // The row always ends with the word RESET after the attribute type name and the id passed
        // in.
        stream.println(join(attributeType.name(), imageId, "RESET"));
    }
    
    public void outputReset(PrintStream stream, String networkInterfaceId, NetworkInterfaceAttributeType attributeType) {
        printHeaders(stream, "Attribute", "NetworkInterfaceId", "RESET");
        // Both the header's third name and each row's third value are the literal word RESET.
        stream.println(join(attributeType.name(), networkInterfaceId, "RESET"));
    }
    
    public void output(PrintStream stream, String imageId, ImageAttribute attribute) {
        printHeaders(stream, "Attribute", "ImageID", "ItemType", "ItemValue");
        // Map items print as "key: value", and a value attribute with a null value prints nothing
        // here.
        if (attribute instanceof ImageMapAttribute) {
            ImageMapAttribute mapAttribute = (ImageMapAttribute) attribute;
            Iterator<ImageMapAttributeItem> iter;
            for (iter = mapAttribute.items.iterator(); iter.hasNext();) {
                ImageMapAttributeItem item = iter.next();
                // Key "a" with value "b" gives "a: b", and a null value gives "a: null".
                stream.println(join(attribute.type.name(), imageId, item.type.name(), item.key + ": " + item.value));
            }
        } else if (attribute instanceof ImageListAttribute) {
            ImageListAttribute listAttribute = (ImageListAttribute) attribute;
            Iterator<ImageListAttributeItem> iter;
            for (iter = listAttribute.items.iterator(); iter.hasNext();) {
                ImageListAttributeItem item = iter.next();
                stream.println(join(attribute.type.name(), imageId, item.type.name(), item.value));
            }
        } else if (attribute instanceof ImageValueAttribute) {
            ImageValueAttribute valueAttribute = (ImageValueAttribute) attribute;
            if (valueAttribute.value != null) {
                // The ItemType column is left empty for value attributes.
                stream.println(join(attribute.type.name(), imageId, "", valueAttribute.value));
            }
        }
    }

    /**
     * A mapping without EBS prints the device name followed by three empty fields.
     */
    public void outputBlockDeviceMapping (PrintStream stream, InstanceBlockDeviceMappingResponseDescription blockDevice) {
        EbsVolumeDescription ebs = blockDevice.getEbs();
        if (ebs != null) {
            // The attach time is passed as is, not through iso8601. Delete flag, type and iops
            // print through their toString.
            stream.println(join("BLOCKDEVICE", blockDevice.getDeviceName(), ebs.getVolumeId(),
                                                    ebs.getAttachmentTime(), ebs.getDeleteOnTermination(),
                                                    ebs.getVolumeType(), ebs.getIops()));
        } else {
            stream.println(join("BLOCKDEVICE", blockDevice.getDeviceName(), null, null, null));
        }
    }

    /**
     * Accepts either mapping type. Anything else prints a row with an empty device name and empty
     * EBS fields.
     */
    public void outputBlockDeviceMappings(PrintStream stream, List<Object> blockDevices) {        
        for (int i = 0; i < blockDevices.size(); i ++) {
            EbsVolumeDescription ebs = null;
            // deviceName starts as an empty string, which stringValue prints just like null.
            String deviceName = new String();
            
            if (blockDevices.get(i) instanceof InstanceBlockDeviceMappingResponseDescription) {
                InstanceBlockDeviceMappingResponseDescription blockDevice = (InstanceBlockDeviceMappingResponseDescription) blockDevices.get(i);
                ebs = blockDevice.getEbs();
                deviceName = blockDevice.getDeviceName();
            } else if (blockDevices.get(i) instanceof InstanceBlockDeviceMappingDescription) {
                InstanceBlockDeviceMappingDescription blockDevice = (InstanceBlockDeviceMappingDescription) blockDevices.get(i);
                ebs = blockDevice.getVolume();
                deviceName = blockDevice.getDeviceName();
            }
                
            if (ebs != null) {
                stream.println(join("BLOCKDEVICE", deviceName, ebs.getVolumeId(),
                        ebs.getAttachmentTime(), ebs.getDeleteOnTermination(),
                        ebs.getVolumeType(), ebs.getIops()));
            } else {
                stream.println(join("BLOCKDEVICE", deviceName, null, null, null));
            }
        }
    }
    
    /**
     * The value's class is tested before the attribute type, so the type-based branches only ever
     * see non-String, non-Boolean values. A null value prints the type with an empty value field.
     */
    public void outputInstanceAttribute(PrintStream stream, String instanceId, InstanceAttribute<?> instanceAttribute) {
        // A non-null value that is neither a String nor a Boolean, and whose type matches none of
        // the three list-valued types, prints only the header.
        printHeaders(stream, "Attribute", "InstanceID", "ItemValue");
        if (instanceAttribute.getValue() == null) {
            stream.println(join(instanceAttribute.getType().name(), instanceId, null));
        } else if (instanceAttribute.getValue() instanceof String) {
            String value = (String) instanceAttribute.getValue();
            // userData is Base64-decoded and the bytes are read with the platform default charset.
            // If it is not Base64, the encoded text is printed as received.
            if (InstanceAttribute.InstanceAttributeType.userData.equals(instanceAttribute.getType())) {
                try {
                    // getMimeDecoder skips characters outside the Base64 alphabet, such as line
                    // breaks, so wrapped user data still decodes. Malformed input, such as bad
                    // padding, throws IllegalArgumentException.
                    value = new String(Base64.getMimeDecoder().decode(value));
                } catch (IllegalArgumentException e) {
                }
            }
            stream.println(join(instanceAttribute.getType().name(), instanceId, value));
        } else if (instanceAttribute.getValue() instanceof Boolean) {
            Boolean value = (Boolean) instanceAttribute.getValue();
            stream.println(join(instanceAttribute.getType().name(), instanceId, value));
        } else if (instanceAttribute.getType() == InstanceAttribute.InstanceAttributeType.blockDeviceMapping) {
            // Unchecked cast. Each element is then printed according to which mapping class it
            // belongs to.
            outputBlockDeviceMappings (stream, (List<Object>)instanceAttribute.getValue());
        } else if (instanceAttribute.getType() == InstanceAttribute.InstanceAttributeType.groupSet) {
            // A list or array of strings is joined with ", ". On ClassCastException a String value is
            // tried instead, and if that fails too the field keeps whatever was built so far.
            String groups = "";
            try {
                Object value = instanceAttribute.getValue();
                // A String[] is wrapped with Arrays.asList. Any other value is cast to List, which
                // throws ClassCastException for a plain String value and sends control to the
                // fallback below.
                List<String> groupSet = value instanceof String[] ? Arrays.asList((String[]) value) : (List<String>) value;
                for (String val : groupSet) {
                    groups += ", " + val;
                }
                if (groups.length() > 0)
                    groups = groups.substring(2);                
            } catch (ClassCastException e) {
                try{
                    groups = (String)instanceAttribute.getValue();
                } catch (ClassCastException ee) {
                }
            }
            stream.println(join(instanceAttribute.getType().name(), instanceId, groups));
        } else if (instanceAttribute.getType() == InstanceAttribute.InstanceAttributeType.productCodes) {
            // The value must be a list of ProductCodeDescription.
            stream.println(join(instanceAttribute.getType().name(), instanceId, joinProductCodes ((List<ProductCodeDescription>)instanceAttribute.getValue(), ",")));
        }
    }
    
        /**
         * Only null and Boolean values print a row; other value types print just the header.
         */
        public void outputSubnetAttribute(PrintStream stream, String subnetId, SubnetAttribute<?> subnetAttribute) {
        printHeaders(stream, "Attribute", "SubnetID", "ItemValue");
        if (subnetAttribute.getValue() == null) {
            stream.println(join(subnetAttribute.getType().name(), subnetId, null));
        } else if (subnetAttribute.getValue() instanceof Boolean) {
            Boolean value = (Boolean) subnetAttribute.getValue();
            stream.println(join(subnetAttribute.getType().name(), subnetId, value));
        }
    }
    
    /**
     * Sub-rows follow in this order: attachment, public IP associations, security groups, private
     * addresses.
     */
    public void output(PrintStream stream, InstanceNetworkInterface nic) {
        printHeaders(stream, "NetworkInterfaceID", "SubnetId", "VpcId", "OwnerID", "Status", "PrivateIpAddress", "PrivateDnsName", "SourceDestCheck");
        stream.println(join("NIC", nic.getNetworkInterfaceId(), nic.getSubnetId(), nic.getVpcId(), nic.getOwnerId(), nic.getStatus(),
                nic.getPrivateIpAddress(), nic.getPrivateDnsName(), nic.getSourceDestCheck()));
        
        // A null attachment prints nothing, because the attachment overload checks for null
        // itself.
        output(stream, nic.getAttachment());
        
        // Public IP associations come from the private address list and print before the groups.
        // The same addresses are listed again as PRIVATEIPADDRESS rows at the end.
        outputInstanceNetworkInterfaceAssociations(stream, nic.getPrivateIpAddresses());
        
        // Goes to output(PrintStream, Collection<GroupDescription>), where a null collection
        // prints nothing.
        output(stream, nic.getSecurityGroups());
        
        outputInstancePrivateIpAddressResponse(stream, nic.getPrivateIpAddresses());
    }
    
    public void outputInstanceNetworkInterfaceAssociations(
            PrintStream stream, List<InstancePrivateIpAddressResponseDescription> addresses) {
        
        if (null != addresses) {
            // An address whose association is null prints nothing here.
            for (InstancePrivateIpAddressResponseDescription address : addresses) {
                output(stream, address.getAssociation(), address.getPrivateIpAddress());
            }
        }
    }
    
    public void outputNetworkInterfaceAssociations(PrintStream stream, List<PrivateIpAddressDescription> addresses) {        
        // addresses must be non-null, unlike the instance variant above, which accepts null.
        for (PrivateIpAddressDescription address : addresses) {
            output(stream, address.getAssociation(), address.getPrivateIpAddress());
        }
    }
    
    /**
     * A null association prints nothing, not even the header.
     */
    public void output (PrintStream stream, InstanceNetworkInterfaceAssociationDescription association, String privateIp) {
        if (null != association) {
            printHeaders (stream, "PublicIP", "OwnerID", "PrivateIP");
            stream.println(join("NICASSOCIATION", association.getPublicIp(), association.getIpOwnerId(), privateIp));
        }
    }
    
    public void output (PrintStream stream, NetworkInterfaceAssociationDescription association, String privateIp) {
        if (null != association) {
            printHeaders (stream, "PublicIP", "OwnerID", "AssociationID", "PrivateIP");
            // The public DNS name is appended after the private IP.
            stream.println(join("ASSOCIATION", association.getPublicIp(), association.getUserId(), association.getAssociationId(), privateIp, association.getPublicDnsName()));
        }
    }
    
    public void output (PrintStream stream, InstanceNetworkInterfaceAttachmentDescription attachment) {
        if ( null != attachment ) {
            printHeaders (stream, "AttachmentId", "DeviceIndex", "Status", "AttachTime", "DeleteOnTermination");
            // The attach time goes through the zone-taking overload, which still prints in the JVM
            // default zone.
            stream.println(join("NICATTACHMENT", attachment.getAttachmentId(), attachment.getDeviceIndex(), 
                            attachment.getStatus(), iso8601(attachment.getAttachTime(), TimeZone.getTimeZone("UTC")), 
                            attachment.getDeleteOnTermination()));
        }
    }
    
    /**
     * A null collection prints nothing, not even the header. An empty one prints only the header,
     * and only if it is still armed.
     */
    public void output(PrintStream stream, Collection<GroupDescription> securityGroups) {
        if ( null == securityGroups ) {
            return;
        }
        printHeaders(stream, "GroupID", "GroupName");
        for ( GroupDescription group : securityGroups ) {
            stream.println(join("GROUP", group.getGroupId(), group.getGroupName()));            
        }
    }
    
    private void outputGroupIds(PrintStream stream, List<GroupIdentifier> groups) {
        // No header is requested for these bare GROUP rows, and a null list prints nothing.
        if ( null != groups) {
            for (GroupIdentifier group : groups) {
                stream.println(join("GROUP", group.getGroupId()));
            }
        }
    }
    
    /**
     * Unlike the three-argument form, a map attribute with no operation is shown as SET. A value
     * attribute always prints, with "" for a null value.
     */
    public void output(PrintStream stream, String imageId, ImageAttribute attribute, ImageListAttribute.ImageListAttributeOperationType operation) {
        printHeaders(stream, "Attribute", "ImageID", "Operation", "ItemType", "ItemValue");
        if (attribute instanceof ImageMapAttribute) {
            ImageMapAttribute mapAttribute = (ImageMapAttribute) attribute;
            Iterator<ImageMapAttributeItem> iter;
            for (iter = mapAttribute.items.iterator(); iter.hasNext();) {
                ImageMapAttributeItem item = iter.next();
                String operationName = (operation != null ? operation.name().toUpperCase() : "SET");
                stream.println(join(attribute.type.name(), imageId, operationName, item.type.name(), item.key + ": " + item.value));
            }
        } else if (attribute instanceof ImageListAttribute) {
            ImageListAttribute listAttribute = (ImageListAttribute) attribute;
            Iterator<ImageListAttributeItem> iter;
            for (iter = listAttribute.items.iterator(); iter.hasNext();) {
                ImageListAttributeItem item = iter.next();
                // A list item with no operation leaves the Operation column empty, whereas map
                // items default to SET.
                String operationName = (operation != null ? operation.name().toUpperCase() : "");
                stream.println(join(attribute.type.name(), imageId, operationName, item.type.name(), item.value));
            }
        } else if (attribute instanceof ImageValueAttribute) {
            ImageValueAttribute valueAttribute = (ImageValueAttribute) attribute;
            stream.println(join(attribute.type.name(), imageId, "SET", "", valueAttribute.value != null ? valueAttribute.value : ""));
        }
    }

    public void output(PrintStream stream, String imageId, ImageAttribute.ImageAttributeType attributeType) {
        printHeaders(stream, "Attribute", "ImageID", "Operation");
        // The row always reads RESET after the attribute type name and the image id.
        stream.println(join(attributeType.name(), imageId, "RESET"));
    }
    
    public void output(PrintStream stream, String instanceId, InstanceAttribute.InstanceAttributeType attributeType) {
        printHeaders(stream, "Attribute", "InstanceID", "Operation");
        // The row always reads RESET after the attribute type name and the instance id.
        stream.println(join(attributeType.name(), instanceId, "RESET"));
    }
    
    public void output(PrintStream stream, MonitorInstance inst) {
        printHeaders(stream, "InstanceId", "State");
        // getMonitoring() must be non-null. This row has no type label; the instance id is the
        // first field.
        stream.println(join(inst.getInstanceId(), "monitoring-" + inst.getMonitoring().getState()));
    }

    public void output(PrintStream stream, VpcDescription vpc) {
        printHeaders(stream, "Entity", "VpcID", "State", "CIDR Block", "DHCPOptionsID", "Tenancy", "Default");
        // Every value prints through its toString, and a null value prints as an empty field.
        stream.println(join("VPC", vpc.getVpcId(), vpc.getState(), vpc.getCidrBlock(),
                vpc.getDhcpOptionsId(), vpc.getInstanceTenancy(),vpc.isDefault()));
        outputResourceTags(stream, vpc.getTags(), vpc.getVpcId(), "vpc");
    }

    public void output(PrintStream stream, SubnetDescription subnet) {
        printHeaders(stream, "Entity", "SubnetID", "State", "VpcID", "CIDR Block", "FreeAddressCount", "AvailabilityZone", "DefaultForAZ", "MapPublicIpOnLaunch");
        // The free address count and the two subnet flags print through their toString; a null one
        // prints empty.
        stream.println(join("SUBNET", subnet.getSubnetId(), subnet.getState(), subnet.getVpcId(),
                subnet.getCidrBlock(), subnet.getFreeAddressCount(), subnet.getAvailabilityZone(), subnet.getDefaultForAz(), subnet.getMapPublicIpOnLaunch()));
        outputResourceTags(stream, subnet.getTags(), subnet.getSubnetId(), "subnet");
    }

    public void output(PrintStream stream, CustomerGatewayDescription cgw) {
        printHeaders(stream, "Entity", "CustomerGatewayId", "State", "Type", "IPAddress", "BgpAsn");
        stream.println(join("CUSTOMERGATEWAY", cgw.getCustomerGatewayId(), cgw.getState(),
                cgw.getType(), cgw.getIpAddress(), cgw.getBgpAsn()));
        outputResourceTags(stream, cgw.getTags(), cgw.getCustomerGatewayId(), "customer-gateway");
    }

    public void output(PrintStream stream, VpnGatewayDescription vgw) {
        printHeaders(stream, "Entity", "VpnGatewayId", "State", "Type", "AvailabilityZone");
        stream.println(join("VPNGATEWAY", vgw.getVpnGatewayId(), vgw.getState(),
                vgw.getType(), vgw.getAvailabilityZone()));
        outputResourceTags(stream, vgw.getTags(), vgw.getVpnGatewayId(), "vpn-gateway");
    }

    public void output(PrintStream stream, VpnGatewayAttachmentDescription attachment) {
        printHeaders(stream, "Entity", "VpcID", "State");
        stream.println(join("VGWATTACHMENT", attachment.getVpcId(), attachment.getState()));
    }

    public void output(PrintStream stream, VpnConnectionDescription vpnConnection) {
        printHeaders(stream, "Entity", "VpnConnectionID", "State", "Type", "CustomerGatewayID",
                "VpnGatewayID", "StaticRoutesOnly");
        stream.println(join("VPNCONNECTION", vpnConnection.getVpnConnectionId(),
                vpnConnection.getState(), vpnConnection.getType(), vpnConnection.getCustomerGatewayId(),
                vpnConnection.getVpnGatewayId(), vpnConnection.isStaticRoutesOnly()));
        outputResourceTags(stream, vpnConnection.getTags(), vpnConnection.getVpnConnectionId(), "vpn-connection");
    }

    public void output(PrintStream stream, VgwTelemetryDescription vgwTelemetry) {
        printHeaders(stream, "Address", "Status", "LastStatusChange", "StatusMessage", "NumAcceptedRoutes");
        // The last status change is passed unformatted, not through iso8601.
        stream.println(join("TUNNEL", vgwTelemetry.getOutsideIpAddress(),
                vgwTelemetry.getStatus(), vgwTelemetry.getLastStatusChange(),
                vgwTelemetry.getStatusMessage(), vgwTelemetry.getAcceptedRouteCount()));
    }

    public void output(PrintStream stream, VpnRouteDescription route) {
        printHeaders(stream, "DestinationCidrBlock", "Source", "State");
        stream.println(join("ROUTE", route.getDestinationCidrBlock(), route.getSource(), route.getState()));
    }

    public void output(PrintStream stream, DhcpOptionsDescription dhcp) {
        printHeaders(stream, "Entity", "DHCPOptionsId");
        stream.println(join("DHCPOPTIONS", dhcp.getDhcpOptionsId()));

        // OPTION rows follow the map's iteration order, and each key's values are comma-joined, so
        // ["a","b"] gives "a,b".
        if (null != dhcp.getDhcpConfiguration()) {
            for (Map.Entry<String, List<String>> entry : dhcp.getDhcpConfiguration().entrySet()) {
                StringBuilder valueStringBuilder = new StringBuilder();
                boolean first = true;
                // Each entry's value list must be non-null.
                for (String value : entry.getValue()) {
                    if (first) {
                        first = false;
                    } else {
                        valueStringBuilder.append(",");
                    }
                    valueStringBuilder.append(value);
                }
                stream.println(join("OPTION", entry.getKey(), valueStringBuilder.toString()));
            }
        }
        outputResourceTags(stream, dhcp.getTags(), dhcp.getDhcpOptionsId(), "dhcp-options");
    }

    /**
     * When run arguments are present, their monitoring, blockDeviceMapping and groupSet must be
     * non-null. The IAM column uses the profile ARN, falling back to the profile name when the ARN
     * is null or empty.
     */
    public void output(PrintStream stream, SpotInstanceRequestDescription req) {
        printHeaders(stream, "Type", "SpotInstanceRequestID", "Price", "RequestType", "ProductDescription", "State",
                        "Created", "ValidFrom", "ValidUntil", "LaunchGroup", "AZGroup",
                        "InstanceID", "ImageID", "InstanceType", "KeyName", "Groups",
                        "AvailabilityZone", "KernelID", "RamdiskID", "Monitored",
                        "SubnetID", "LaunchedAvailabilityZone", "IAMProfile");

        String imageId = null;
        String keyName = null;
        String instanceType = null;
        String availabilityZone = null;
        String kernelId = null;
        String ramdiskId = null;
        Boolean monitoring = null;
        Map<String, String> blockDeviceMappings = null;
        List<String> groupIds = null;
        String addressingType = null;
        String subnetId = null;
        String iamInstanceIdentityProfile = null;
        
        if (req.runSpotInstancesArgs != null ) {
            imageId = req.runSpotInstancesArgs.imageId;
            keyName = req.runSpotInstancesArgs.keyName;
            instanceType = req.runSpotInstancesArgs.instanceType;
            availabilityZone = req.runSpotInstancesArgs.availabilityZone;
            kernelId = req.runSpotInstancesArgs.kernelId;
            ramdiskId = req.runSpotInstancesArgs.ramdiskId;
            monitoring = req.runSpotInstancesArgs.monitoring.enabled;
            blockDeviceMappings = req.runSpotInstancesArgs.blockDeviceMapping.mappings;
            groupIds = req.runSpotInstancesArgs.groupSet.groupIds;
            subnetId = req.runSpotInstancesArgs.subnetId;
            if (null != req.runSpotInstancesArgs.iamInstanceProfile) {
                iamInstanceIdentityProfile = req.runSpotInstancesArgs.iamInstanceProfile.getArn();
                if (null == iamInstanceIdentityProfile || "".equals(iamInstanceIdentityProfile) ) {
                    iamInstanceIdentityProfile = req.runSpotInstancesArgs.iamInstanceProfile.getName();
                }                
            }
        }

        // Without run arguments, every launch column prints empty, groupIds prints as "" through
        // joinCollection, and Monitored reads "monitoring-disabled".
        stream.println(join("SPOTINSTANCEREQUEST", req.spotInstanceRequestId,
                req.price, req.type, req.productDescription, req.state,
                iso8601(req.createTime, TimeZone.getTimeZone("UTC")),
                iso8601(req.holdUntil, TimeZone.getTimeZone("UTC")), iso8601(req.validUntil, TimeZone.getTimeZone("UTC")),
                req.launchGroup, req.availabilityZoneGroup,
                req.instanceId,
                imageId, instanceType, keyName, joinCollection(groupIds, ","),
                availabilityZone, kernelId, ramdiskId,
                monitoring != null && monitoring ? "monitoring-enabled" : "monitoring-disabled",
                subnetId, req.launchedAvailabilityZone, iamInstanceIdentityProfile));
        // The fault row appears only when a code or message is present. The status row that
        // follows has no header.
        if (req.faultCode != null || req.faultMessage != null) {
            printHeaders(stream, "Type", "Code", "Message");
            stream.println(join("SPOTINSTANCEFAULT", req.faultCode, req.faultMessage));
        }
        if (null != req.status) {
            SpotInstanceStatusDescription status = req.status;
            // The update time goes through iso8601, so a missing one prints an empty field.
            stream.println(join("SPOTINSTANCESTATUS", status.getCode(), iso8601(status.getUpdateTime()),
                    status.getMessage()));
        }

        outputResourceTags(stream, req.tags, req.spotInstanceRequestId, "spot-instance-request");
    }

    public void output(PrintStream stream, CancelSpotInstanceRequestDescription desc) {
        printHeaders(stream, "Type", "SpotInstanceRequestID", "State");
        stream.println(join("SPOTINSTANCEREQUEST", desc.getSpotInstanceRequestId(), desc.getState()));
    }

    public void output(PrintStream stream, SpotPriceHistoryDescription req) {
        printHeaders(stream, "Type", "Price", "Timestamp", "InstanceType", "ProductDescription", "AvailabilityZone");
        // The timestamp uses the zone-taking overload; a null one prints empty.
        stream.println(join("SPOTINSTANCEPRICE", req.price, iso8601(req.timestamp, TimeZone.getTimeZone("UTC")),
                req.instanceType, req.productDescription,
                req.availabilityZone));
    }

    /**
     * The instance id and timestamp go on their own lines before the text. Raw mode prints the
     * text without escapeConsoleOutput.
     */
    public void outputConsoleOutput(PrintStream stream, ConsoleOutput co, boolean rawOutput) {
        // Printed without join, so a null id prints "null". A null timestamp also prints "null",
        // because iso8601 returns null and println writes it out.
        stream.println(co.instanceId);
        stream.println(iso8601(co.timestamp));

        // co.output must be non-null in both modes.
        stream.println(rawOutput ? new String(co.output) : escapeConsoleOutput(co.output));
    }

    public String iso8601(Date date) {
        // A null zone makes the Calendar start in the JVM default zone, and it stays there.
        return iso8601 (date, null);
    }
    
    /**
     * A Date is an instant, and fromTZ only picks the zone the Calendar starts in. The zone is
     * switched to the JVM default before formatting, so the text always shows default-zone local
     * time in the form yyyy-MM-ddTHH:mm:ss+hhmm (%tz gives the offset without a colon). Locale.US
     * keeps the digits ASCII. A null date returns null, which join shows as an empty or "(nil)"
     * field.
     */
    public String iso8601(Date date, TimeZone fromTZ) {
        if (date == null) {
            return null;
        }

        Calendar cal = null;
        
        if (fromTZ != null) {
            cal = Calendar.getInstance(fromTZ);
        } else {
            cal = Calendar.getInstance();
        }
        
        cal.setTime(date);
        
        if ( fromTZ != null ) {
            cal.setTimeZone(TimeZone.getDefault());
        }

        Formatter fmt = new Formatter(Locale.US);
        // %tF gives year-month-day, %tH:%tM:%tS gives the 24-hour time, and %tz gives an offset
        // such as +0000.
        fmt.format("%1$tFT%1$tH:%1$tM:%1$tS%1$tz", cal);
        return fmt.toString();
    }
    
    /**
     * Unlike the Date overloads, this keeps the calendar's own zone.
     */
    public String iso8601(Calendar cal) {
        if ( null == cal ) {
            return null;
        }
        Formatter fmt = new Formatter(Locale.US);
        fmt.format("%1$tFT%1$tH:%1$tM:%1$tS%1$tz", cal);
        return fmt.toString();        
    }

    /**
     * Cleans console text for a terminal. ESC characters (0x1b) are dropped, a newline directly
     * after another newline is dropped, and each kept '\n' becomes the platform line separator. So
     * "a\n\n\nb" becomes "a", one separator, "b". Carriage returns pass through unchanged.
     */
    public String escapeConsoleOutput(String output) {
        final String lineSep = System.getProperty("line.separator");

        StringBuilder sb = new StringBuilder();
        // prev starts as NUL, so a newline at the very start of the text is kept.
        char prev = (char) 0;
        int len = output.length();
        for (int i = 0; i < len; i++) {
            char c = output.charAt(i);
            // skip ESC control characters and NL that directly follows another
            if (c != 0x1b && !(c == '\n' && prev == '\n')) {
                // Carriage returns pass through unchanged while '\n' becomes lineSep. Where the
                // line separator is "\r\n", an input "\r\n" therefore becomes "\r\r\n".
                sb.append(c != '\n' ? (new Character(c)).toString() : lineSep);
            }
            // prev is updated even for a dropped ESC, so a newline, ESC, newline sequence keeps
            // both newlines.
            prev = c;
        }

        return sb.toString();
    }

    public void outputKeyPair(PrintStream stream, String keyName, String keyFP) {
        // Passing null key material prints only the KEYPAIR row.
        outputKeyPair(stream, keyName, keyFP, null);
    }

    /**
     * Key material is printed verbatim on its own line after the KEYPAIR row, and only when
     * non-null.
     */
    public void outputKeyPair(PrintStream stream, String keyName, String keyFP, String keyMaterial) {
        printHeaders(stream, "KeyPair", "Fingerprint");
        stream.println(join("KEYPAIR", keyName, keyFP));
        if (keyMaterial != null) {
            stream.println(keyMaterial);
        }
    }

    public void output(PrintStream stream, SpotDatafeedSubscription sds) {
        printHeaders(stream, "Type", "Owner", "Bucket", "Prefix", "State");
        stream.println(join("SPOTDATAFEEDSUBSCRIPTION", sds.ownerId, sds.bucket, sds.prefix, sds.state));
    }

    public void outputKeyID(PrintStream stream, String keyName) {
        printHeaders(stream, "KeyPair");
        stream.println(join("KEYPAIR", keyName));
    }

    public void output(PrintStream stream, BundleInstanceTask task) {
        printHeaders(stream, "Type", "Bundle", "Instance", "Bucket", "Prefix", "StartTime", "UpdateTime", "State");
        // Progress, error code and error message follow the state; a missing error prints empty
        // fields.
        stream.println(join("BUNDLE", task.bundleId, task.instanceId,
                task.bucket, task.prefix, iso8601(task.startTime),
                iso8601(task.updateTime), task.state,
                task.progress, task.errorCode, task.errorMessage));
    }

    public void output(PrintStream stream, AddressInfo address) {
        printHeaders(stream, "Type", "Address", "Instance", "Domain", "AllocationId", "AssociationId",
                "NetworkInterfaceID", "PrivateIP");
        stream.println(join("ADDRESS", address.getPublicIp(), address.getInstanceId(),
                address.getDomain(), address.getAllocationId(), address.getAssociationId(), address.getNetworkInterfaceId(),
                address.getPrivateIpAddress()));
    }

    public void outputAddressAssociation(PrintStream stream, String publicIp, String instanceId,
            String networkInterfaceId, String allocationId, String associationId,
            String privateIp) {
        printHeaders(stream, "Type", "Address", "Instance", "AllocationId", "AssociationId", "NetworkInterface", "PrivateIP");
        // Allocation and association ids are printed before the network interface id, which is not
        // the parameter order.
        stream.println(join("ADDRESS", publicIp, instanceId, allocationId, associationId,
                networkInterfaceId, privateIp));
    }

    /**
     * No header is printed, and the options id comes before the VPC id.
     */
    public void outputAssociateDhcpWithVpc(PrintStream stream, String vpcId,
            String dhcpOptionId) {
        stream.println(join("DHCPOPTIONS", dhcpOptionId, vpcId));
    }

    public void outputPlacementGroup(PrintStream stream, String groupName, String strategy, String state) {
        printHeaders(stream, "Type", "Name", "Strategy", "State");
        stream.println(join("PLACEMENTGROUP", groupName, strategy, state));
    }

    public void outputPlacementGroup(PrintStream stream, String groupName, String state) {
        printHeaders(stream, "Type", "Name", "State");
        stream.println(join("PLACEMENTGROUP", groupName, state));
    }

    public void outputTag(PrintStream stream, TagDescription tag) {
        printHeaders(stream, "ResourceType", "ResourceId", "Key", "Value");
        // Not gated by showTags, and unlike the per-resource tag rows it requests a header.
        stream.println(join("TAG", tag.resourceType, tag.resourceId, tag.key, tag.value));
    }

    public void outputResourceTag(PrintStream stream, ResourceTagDescription tag, String resourceId, String resourceType) {
        // No showTags check here; callers get that gate through outputResourceTags.
        stream.println(join("TAG", resourceType, resourceId, tag.key, tag.value));
    }

    /**
     * Builds alternating label and value entries: "TaskType", the upper-cased type, "TaskId", the
     * id, and so on. Optional pairs are added only when their value is non-null, so labels and
     * values stay paired. The list is a LinkedList so callers can append more pairs.
     */
    public List<Object> getConversionTaskDescription (ConversionTaskDescription task) {

        List<Object> fields = new LinkedList<Object> ();

        // getTaskType() must be non-null, since toUpperCase is called on it.
        fields.add("TaskType"); fields.add(task.getTaskType().toUpperCase());
        fields.add("TaskId"); fields.add(task.getTaskId());
        // The expiration time is added as is, so join prints it through its toString.
        fields.add("ExpirationTime"); fields.add(task.getExpirationTime());
        fields.add("Status"); fields.add(task.getStatus());
        if (task.getStatusMessage() != null) {
            fields.add("StatusMessage"); fields.add(task.getStatusMessage());
        }

        return fields;
    }

    /**
     * Starts with a lone "DISKIMAGE" tag followed by label/value pairs. VolumeId and Description
     * appear only when set, and ImportManifestUrl only when printTransferDetails is true.
     */
    public List<Object> getConversionDiskImageDescription (ImportVolumeConversionTask iv, boolean printTransferDetails) {

        List<Object> fields = new LinkedList<Object> ();

        fields.add("DISKIMAGE");

        fields.add("DiskImageFormat");
        fields.add(iv.getDiskImageFormat());

        fields.add("DiskImageSize");
        fields.add(iv.getDiskImageSize());

        if (iv.getVolumeId() != null) {
            fields.add("VolumeId");
            fields.add(iv.getVolumeId());
        }

        fields.add("VolumeSize");
        fields.add(iv.getVolumeSize());

        fields.add("AvailabilityZone");
        fields.add(iv.getAvailabilityZone());

        if (printTransferDetails) {
            fields.add("ImportManifestUrl");
            fields.add(iv.getImportManifestUrl());
        }

        fields.add("ApproximateBytesConverted");
        fields.add(iv.getApproximateBytesConverted());

        if (iv.getComment() != null) {
            fields.add("Description");
            fields.add(iv.getComment());
        }

        return fields;
    }

    public void output(PrintStream stream,
            ConversionTaskDescription task, ImportVolumeConversionTask iv, boolean printTransferDetails) {

        List<Object> task_fields = getConversionTaskDescription (task);
        // toArray spreads the pairs into join, so labels and values alternate across tab-separated
        // fields: TaskType, the upper-cased type, TaskId, the id, and so on.
        stream.println(join(task_fields.toArray()));

        List<Object> iv_fields = getConversionDiskImageDescription (iv, printTransferDetails);
        stream.println(join(iv_fields.toArray()));

    }

    public void output(PrintStream stream,
            ConversionTaskDescription task, ImportInstanceConversionTask ii, boolean printTransferDetails) {
        // The returned LinkedList is extended in place with instance-level pairs before printing.
        List<Object> fields = getConversionTaskDescription (task);

        fields.add("InstanceID");
        fields.add(ii.getInstanceID());

        if (ii.getComment() != null) {
            fields.add("Description");
            fields.add(ii.getComment());
        }

        stream.println(join(fields.toArray()));

        // Each volume detail reuses the disk image layout, with its Status pair and, when set, a
        // StatusMessage pair appended.
        for (ImportInstanceVolumeDetail iv : ii.getVolumes()) {
            String status = iv.getStatus();
            String message = iv.getStatusMessage();
            // Passing a volume detail here relies on ImportInstanceVolumeDetail being an
            // ImportVolumeConversionTask.
            List<Object> iv_fields = getConversionDiskImageDescription (iv, printTransferDetails);

            iv_fields.add("Status");
            iv_fields.add(status);

            if (message != null) {
                iv_fields.add("StatusMessage");
                iv_fields.add(message);
            }

            // Each volume prints on its own row after the task row, and no header is requested.
            stream.println(join(iv_fields.toArray()));
        }
    }

    /**
     * source and destination must be non-null. describeComment adds a plain hint line after the
     * row.
     */
    public void output(PrintStream stream, ExportTaskDescription task, boolean describeComment) {
        printHeaders(stream, "ExportTaskId", "Description", "State", "StatusMessage", "InstanceId", "Environment", "DiskFormat", "ContainerFormat", "S3Bucket", "S3Key");

        ExportTaskSourceDescription source = task.getSource();
        ExportTaskDestinationDescription destination = task.getDestination();

        // The S3Key column shows the destination's S3 prefix.
        stream.println(join("EXPORTTASK", task.getExportTaskId(), task.getDescription(), task.getState(), task.getStatusMessage(),
            source.getInstanceId(), source.getTargetEnvironment(), destination.getDiskImageFormat(), destination.getContainerFormat(),
            destination.getS3Bucket(), destination.getS3Prefix()));

        if (describeComment) {
            stream.println("You may monitor the progress of this task by running ec2-describe-export-tasks.");
        }
    }
    
    /**
     * A null list prints nothing, not even the header.
     */
    public void outputPrivateIpAddresses(PrintStream stream, List<PrivateIpAddressDescription> addresses) {
        if ( null == addresses ) { return; }
        printHeaders (stream, "PrivateIPAddress");
        for (PrivateIpAddressDescription address: addresses) {
            // The private DNS name follows the address on each row.
            stream.println(join("PRIVATEIPADDRESS", address.getPrivateIpAddress(), address.getPrivateDnsName()));
        }
    }
    
    /**
     * The public DNS name is taken from the association when there is one; otherwise the field is
     * empty.
     */
    public void outputInstancePrivateIpAddressResponse(PrintStream stream, List<InstancePrivateIpAddressResponseDescription> addresses){
        if ( null == addresses ) { return; }
        printHeaders (stream, "PrivateIPAddress");
        for (InstancePrivateIpAddressResponseDescription address: addresses) {
            String publicDnsName = null;
            InstanceNetworkInterfaceAssociationDescription association = address.getAssociation();
            if ( null != association ) { publicDnsName = association.getPublicDnsName();}
            stream.println(join("PRIVATEIPADDRESS", address.getPrivateIpAddress(), address.getPrivateDnsName(),
                    publicDnsName));
        }
    }
    
    /**
     * After the interface row come, in order: groups, attachment, public IP associations, private
     * addresses, tags.
     */
    public void output(PrintStream stream, NetworkInterfaceDescription response) {        
        printHeaders(stream, "NetworkInterfaceID", "Description", "SubnetID", "VpcID", "AvailabilityZone", 
                        "OwnerID", "RequesterID", "RequesterManaged", "Status", "MacAddress", 
                        "PrivateIpAddress", "PrivateDnsName", "SourceDestCheck");
        stream.println(join("NETWORKINTERFACE", response.getNetworkInterfaceId(), response.getDescription(), 
                        response.getSubnetId(), response.getVpcId(), response.getAvailabilityZone(), 
                        response.getOwnerId(), response.getRequesterId(), response.getRequesterManaged(), 
                        response.getStatus(), response.getMacAddress(), response.getPrivateIpAddress(), 
                        response.getPrivateDnsName(), response.getSourceDestCheck()));
        // Groups go through the Collection overload, where a null collection prints nothing.
        output(stream, response.getGroups());        
        
        NetworkInterfaceAttachmentDescription attachment = response.getAttachment();
        if ( null != attachment ) {
            output(stream, attachment);
        }
        List<PrivateIpAddressDescription> privateIpList = response.getPrivateIpAddresses();
        if ( null != privateIpList ) {
            // Association rows come first, then the private address rows, both built from the same
            // list.
            outputNetworkInterfaceAssociations(stream, privateIpList);
            outputPrivateIpAddresses(stream, privateIpList);
        }   
        outputResourceTags(stream, response.getTags(), response.getNetworkInterfaceId(), "network-interface");
    }
    
    public void output(PrintStream stream, NetworkInterfaceAttachmentDescription attachment) {
        if ( attachment != null )  {
            printHeaders (stream, "InstanceID", "AttachmentID", "Status", "DeleteOnTermination");
            stream.println(join("ATTACHMENT", attachment.getInstanceId(), 
                            attachment.getNetworkInterfaceAttachmentId(), attachment.getStatus(), 
                            attachment.getDeleteOnTermination()));
        }
    }
    
    public void output(PrintStream stream, NetworkInterfaceAssociationDescription association) {
        printHeaders (stream, "PublicIpAddress", "UserID", "AllocationID", "AssociationID", "PublicDnsName");
        // association must be non-null here, unlike the two-argument association printers.
        stream.println(join("ASSOCIATION", association.getPublicIp(), 
                        association.getUserId(), association.getAllocationId(), 
                        association.getAssociationId(), association.getPublicDnsName()));
    }
    
 
    public void outputExportTask(PrintStream stream, String exportTaskId) {
        // Neither this nor outputConversionTask requests a header.
        stream.println(join("EXPORT-TASK", exportTaskId));
    }

    public void outputConversionTask(PrintStream stream, String taskId) {
        stream.println(join("CONVERSION-TASK", taskId));
    }
    public void printRequestId(PrintStream stream, RequestResult result) {
        // result must be non-null.
        printRequestId(stream, result.getRequestId());
    }

    /**
     * Printed only when showRequestId is set and the id is non-null.
     */
    public void printRequestId(PrintStream stream, String requestId) {
        if ( null != requestId && showRequestId) {
            stream.println(join("REQUEST ID", requestId));
        }
    }
    
    /**
     * Switching on a null type throws NullPointerException. Only autoEnableIO and productCodes add
     * a second line.
     */
    public void output(PrintStream stream, VolumeAttributeDescription attribute) {
        printHeaders(stream, "VolumeID", "Attribute");
        stream.println(join("VOLUME", attribute.getVolumeId(), attribute.getType()));
        switch ( attribute.getType() ) {
            case autoEnableIO:
                // The flag prints through its toString, and a null flag prints empty.
                stream.println(join("AUTO-ENABLE-IO", attribute.getFlag()));
                break;
            case productCodes:
                // Product codes are comma-joined, and a null collection gives an empty field.
                stream.println(join("PRODUCT_CODES", joinProductCodes(attribute.getProductCodes(), ",")));
                break;
            default:
                break;
        }
    }
    
    /**
     * Switching on a null type throws NullPointerException. Types not listed print only the
     * NETWORKINTERFACE row.
     */
    public void output(PrintStream stream, NetworkInterfaceAttributeDescription attribute) {
        printHeaders(stream, "NetworkInterfaceID", "Attribute");
        stream.println(join("NETWORKINTERFACE",attribute.getNetworkInterfaceId(), attribute.getType()));
        switch ( attribute.getType() ) {
            case attachment:
                // A null attachment prints nothing.
                output(stream, attribute.getAttachment());
                break;
            case description:
                stream.println(join("DESCRIPTION", attribute.getDescription()));
                break;
            case group:
                // Groups go through the Collection overload, so null prints nothing.
                output(stream, attribute.getGroups());
                break;
            case sourceDestCheck:
                stream.println(join("SOURCEDESTCHECK", attribute.getFlag()));
                break;
            default:
                break;
        }
        
    }
    
    public void outputVolumeAttribute(PrintStream stream, String volumeId, ModifyVolumeAttributeDescription attribute) {
        printHeaders(stream, "VolumeID", "Attribute");
        stream.println(join("VOLUME", volumeId, attribute.getType()));
        // Only autoEnableIO adds a second row. A null type throws NullPointerException at the
        // switch.
        switch ( attribute.getType() ) {
            case autoEnableIO:
                stream.println(join("AUTO-ENABLE-IO", attribute.getFlag()));
                break;
            default:
                break;
        }
    }
    
    public void outputNetworkInterfaceAttribute(PrintStream stream, String networkInterfaceId, ModifyNetworkInterfaceAttributeDescription attribute) {
        printHeaders(stream, "NetworkInterfaceID", "Attribute");
        stream.println(join("NETWORKINTERFACE",networkInterfaceId, attribute.getType()));
        switch ( attribute.getType() ) {
            case group:
                // One GROUPID row per id; a null list prints nothing.
                outputEntities(stream, "GROUPID", attribute.getGroupdIds());
                break;
            case sourceDestCheck:
                stream.println(join("SOURCEDESTCHECK", attribute.getFlag()));
                break;
            default:
                break;
        }        
    }
    
    /**
     * The list form prints the header once here and passes false, so each connection skips it.
     */
    public void outputVpcPeeringConnections(PrintStream stream, List<VpcPeeringConnection> connections) {
        printHeaders (stream, "TYPE", "VpcPeeringConnectionId", "ExpirationTime", "Status");
        for (VpcPeeringConnection connection : connections) {
            outputVpcPeeringConnection(stream, connection, false);
        }        
    }
    
    /**
     * Status, requester info and accepter info must be non-null. The state shows as "code:
     * message", and the tag rows carry only the key and value.
     */
    private void outputVpcPeeringConnection(PrintStream stream, VpcPeeringConnection connection, boolean printHeaders) {
        if ( printHeaders ) {
            printHeaders(stream, "TYPE", "VpcPeeringConnectionId", "ExpirationTime", "Status");
        }
        VpcPeeringConnectionStateReason state = connection.getStatus();
        VpcPeeringConnectionVpcInfo requester = connection.getRequesterVpcInfo();
        VpcPeeringConnectionVpcInfo accepter = connection.getAccepterVpcInfo();
       
        // The expiration time is passed unformatted. Code X with message Y gives "X: Y", and a
        // null message gives "X: null".
        stream.println(join("VPCPEERINGCONNECTION", connection.getVpcPeeringConnectionId(), connection.getExpirationTime(), state.getCode() + ": " + state.getMessage()));
        stream.println(join("REQUESTERVPCINFO", requester.getVpcId(), requester.getCidrBlock(), requester.getOwnerId()));
        stream.println(join("ACCEPTERVPCINFO", accepter.getVpcId(), accepter.getCidrBlock(), accepter.getOwnerId()));
        // getTags() must be non-null. These rows print even when showTags is off, and they carry
        // no resource type or id.
        for (Tag tag : connection.getTags()) {
            stream.println(join("TAG", tag.getKey(), tag.getValue()));
        }        
    }

    public void outputVpcPeeringConnection(PrintStream stream, VpcPeeringConnection connection) {
        outputVpcPeeringConnection(stream, connection, true);
    }

    public void outputClassicLinkInstances(PrintStream stream, List<ClassicLinkInstance> classicLinkInstances) {
        printHeaders(stream, "TYPE", "InstanceId", "VpcId");
        for (ClassicLinkInstance classicLinkInstance : classicLinkInstances) {
            stream.println(join("INSTANCE", classicLinkInstance.getInstanceId(), classicLinkInstance.getVpcId()));
            // Group ids print as bare GROUP rows, while tags follow the showTags gate.
            outputGroupIds(stream,classicLinkInstance.getGroups());
            outputTags(stream, classicLinkInstance.getTags(), classicLinkInstance.getInstanceId(), "instance");
        }
    }

    public void outputVpcClassicLink(PrintStream stream, List<VpcClassicLink> vpcs) {
        printHeaders(stream, "TYPE", "VpcId", "ClassicLink");
        for (VpcClassicLink vpc : vpcs) {
            // getClassicLinkEnabled() prints through its toString; null prints empty.
            stream.println(join("VPC", vpc.getVpcId(), vpc.getClassicLinkEnabled()));
            outputTags(stream, vpc.getTags(), vpc.getVpcId(), "vpc");
        }
    }

    /**
     * The list form prints the header once here and passes false, so each endpoint skips it.
     */
    public void outputVpcEndpoints(PrintStream stream, List<VpcEndpoint> endpoints) {
        printHeaders(stream, "TYPE", "VpcEndpointId", "VpcId", "ServiceName", "State", "CreationTimestamp");
        for (VpcEndpoint endpoint : endpoints) {
            outputVpcEndpoint(stream, endpoint, false);
        }
    }

    public void outputVpcEndpoint(PrintStream stream, VpcEndpoint endpoint) {
        outputVpcEndpoint(stream, endpoint, true);
    }

    /**
     * Each route table follows on a row of its own, then the policy document as it is.
     */
    private void outputVpcEndpoint(PrintStream stream, VpcEndpoint endpoint, boolean printHeaders) {
        if (printHeaders) {
            printHeaders(stream, "TYPE", "VpcEndpointId", "VpcId", "ServiceName", "State", "CreationTimestamp");
        }
        stream.println(join("VPCENDPOINT", endpoint.getVpcEndpointId(), endpoint.getVpcId(), endpoint.getServiceName(),
                endpoint.getState(), iso8601(endpoint.getCreationTimestamp())));
        // One ROUTETABLE row per id; a null list prints nothing.
        outputEntities(stream, "ROUTETABLE", endpoint.getRouteTableIds());
        if (endpoint.getPolicyDocument() != null) {
            stream.println(join("POLICYDOCUMENT", endpoint.getPolicyDocument()));
        }
    }

    public void outputVpcEndpointServices(PrintStream stream, List<String> serviceNames) {
        printHeaders(stream, "TYPE", "ServiceName");
        // One VPCENDPOINTSERVICE row per name; serviceNames may be null.
        outputEntities(stream, "VPCENDPOINTSERVICE", serviceNames);
    }

    public void outputPrefixLists(PrintStream stream, List<PrefixList> prefixLists) {
        printHeaders(stream, "TYPE", "PrefixListId", "PrefixListName");
        for (PrefixList prefixList : prefixLists) {
            stream.println(join("PREFIXLIST", prefixList.getPrefixListId(), prefixList.getPrefixListName()));
            // Each prefix list is followed by one CIDR row per block.
            outputEntities(stream, "CIDR", prefixList.getCidrs());
        }
    }

    /**
     * One row per resource the service could not act on, with its error code and message.
     */
    public void outputUnsuccessfulItems(PrintStream stream, List<UnsuccessfulItem> items) {
        printHeaders(stream, "TYPE", "ResourceId", "ErrorCode", "ErrorMessage");
        for (UnsuccessfulItem item : items) {
            // getError() must be non-null for every item.
            stream.println(join("UNSUCCESSFUL", item.getResourceId(), item.getError().getCode(),
                    item.getError().getMessage()));
        }
    }

    /**
     * Printed only when the token is non-null and non-empty, that is when more results remain.
     */
    public void printNextToken(PrintStream stream, String nextToken) {
        if (null != nextToken && nextToken.length() > 0) {
            stream.println(join("NEXTTOKEN", nextToken));
        }
    }

    /**
     * A null list prints nothing.
     */
    private void outputEntities(PrintStream stream, String category, List<String> entities) {
        if ( entities != null ) {
           for (String entity : entities) {
               stream.println (join(category, entity));
           }
        }
    }
    
    public void outputObjectId(PrintStream stream, String objectName, String id) {
        // No header is requested. objectName becomes the row label and id the only field.
        stream.println(join(objectName,id));
    }
    
    /**
     * Prints a header row at most once. After the first call showHeaders stays false for every
     * later call on this Outputter, so a listing gets one header line over many rows. Methods that
     * print sub-tables save the flag on entry and write it back just before each sub-table, so
     * that sub-table's header appears too.
     */
    private void printHeaders(PrintStream stream, Object... values) {
        if (showHeaders) {
            stream.println(join(values));
            showHeaders = false;
        }
    }

    /**
     * Joins the values with tabs, rendering each one through stringValue. At least one value is
     * required, because values[0] is read unconditionally and an empty argument list throws
     * ArrayIndexOutOfBoundsException. Example: join("VOLUME", "vol-1", null) gives
     * "VOLUME\tvol-1\t", or "VOLUME\tvol-1\t(nil)" when showNullFields is set.
     */
    private String join(Object... values) {
        StringBuffer sb = new StringBuffer(stringValue(values[0]));
        for (int i = 1; i < values.length; i++) {
            sb.append(FIELDSEP);
            sb.append(stringValue(values[i]));
        }
        return sb.toString();
    }

    /**
     * Null and any value whose toString() is empty are treated alike. A field set to "" prints
     * exactly like a missing one: "(nil)" when showNullFields is on, otherwise nothing between the
     * tabs.
     */
    private String stringValue(Object value) {
        if (value == null || value.toString().length() == 0) {
            return showNullFields? NULLFIELD: EMPTY_STRING;
        }
        return value.toString();
    }

    /**
     * Null counts as empty.
     */
    private boolean isEmpty(Collection<?> col) {
        return null == col || col.isEmpty();
    }
}
