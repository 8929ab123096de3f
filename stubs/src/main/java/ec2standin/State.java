// Part of the EC2 stand-in server (see README.md, "Stand-ins"): the service's state in memory,
// fresh ids, and the rules every Describe operation shares (ids asked for, filters).
package ec2standin;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.ec2.model.Filter;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Snapshot;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;
import com.amazonaws.services.ec2.model.Volume;
import com.amazonaws.services.ec2.model.Vpc;
import com.amazonaws.services.ec2.model.VpnGateway;

import java.lang.reflect.Method;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

class State {
    final ServiceData data;
    /** The caller's account, owner of all it creates. */
    final String accountId;
    /** The ids of the resources that exist now, and the tags of each (key to value). */
    private final Set<String> ids = new HashSet<String>();
    private final Map<String, Map<String, String>> tags = new LinkedHashMap<String, Map<String, String>>();
    /** The public key of each key pair, by name. */
    final Map<String, PublicKey> publicKeys = new LinkedHashMap<String, PublicKey>();
    /**
     * What the operations of one domain keep and those of others look up, by id: each store is
     * filled by its own domain's operations. The images are the data file's public ones at first.
     */
    final Map<String, SecurityGroup> securityGroups = new LinkedHashMap<String, SecurityGroup>();
    final Map<String, Image> images = new LinkedHashMap<String, Image>();
    final Map<String, Instance> instances = new LinkedHashMap<String, Instance>();
    final Map<String, Volume> volumes = new LinkedHashMap<String, Volume>();
    final Map<String, Snapshot> snapshots = new LinkedHashMap<String, Snapshot>();
    final Map<String, NetworkInterface> networkInterfaces = new LinkedHashMap<String, NetworkInterface>();
    final Map<String, Vpc> vpcs = new LinkedHashMap<String, Vpc>();
    final Map<String, Subnet> subnets = new LinkedHashMap<String, Subnet>();
    final Map<String, RouteTable> routeTables = new LinkedHashMap<String, RouteTable>();
    final Map<String, VpnGateway> vpnGateways = new LinkedHashMap<String, VpnGateway>();
    final Map<String, VpcPeeringConnection> vpcPeeringConnections = new LinkedHashMap<String, VpcPeeringConnection>();
    private long nextId = 0x1a2b3c4dL;

    /** The stored objects that requests name; one that is not there is the service's error. */
    Instance instance(String id) {
        return found(instances.get(id), "InvalidInstanceID.NotFound", "The instance ID '" + id + "' does not exist");
    }

    Image image(String id) {
        return found(images.get(id), "InvalidAMIID.NotFound", "The image id '[" + id + "]' does not exist");
    }

    Vpc vpc(String id) {
        return found(vpcs.get(id), "InvalidVpcID.NotFound", "The vpc ID '" + id + "' does not exist");
    }

    Subnet subnet(String id) {
        return found(subnets.get(id), "InvalidSubnetID.NotFound", "The subnet ID '" + id + "' does not exist");
    }

    /** The first security group that passes the test; none is the service's error for the group named. */
    SecurityGroup group(Predicate<SecurityGroup> test, String named) {
        for (SecurityGroup group : securityGroups.values()) {
            if (test.test(group)) {
                return group;
            }
        }
        throw error("InvalidGroup.NotFound", "The security group '" + named + "' does not exist");
    }

    /** The addresses of the subnet that can be given out: all but its first four and its last. */
    static long[] addressRange(Subnet subnet) {
        String[] cidr = subnet.getCidrBlock().split("/");
        long first = number(cidr[0]);
        return new long[] { first + 4, first + (1L << 32 - Integer.parseInt(cidr[1])) - 2 };
    }

    /** The lowest address of the subnet that no interface (nor the one being made, when given) or instance holds. */
    String freeAddress(Subnet subnet, NetworkInterface made) {
        long[] range = addressRange(subnet);
        for (long candidate = range[0]; candidate <= range[1]; candidate++) {
            if (holder(subnet, address(candidate), made) == null) {
                return address(candidate);
            }
        }
        throw error("InsufficientFreeAddressesInSubnet",
                "The specified subnet does not have enough free addresses to satisfy the request.");
    }

    /** The interface (also the one being made, when given) or instance of the subnet holding the address; null when free. */
    Object holder(Subnet subnet, String address, NetworkInterface made) {
        List<NetworkInterface> nics = new ArrayList<NetworkInterface>(networkInterfaces.values());
        if (made != null) {
            nics.add(made);
        }
        for (NetworkInterface nic : nics) {
            for (NetworkInterfacePrivateIpAddress held : nic.getPrivateIpAddresses()) {
                if (nic.getSubnetId().equals(subnet.getSubnetId()) && held.getPrivateIpAddress().equals(address)) {
                    return nic;
                }
            }
        }
        for (Instance instance : instances.values()) {
            if (subnet.getSubnetId().equals(instance.getSubnetId()) && address.equals(instance.getPrivateIpAddress())) {
                return instance;
            }
        }
        return null;
    }

    /** An IPv4 address as a number, and back. */
    static long number(String address) {
        long number = 0;
        for (String part : address.split("\\.")) {
            number = number * 256 + Integer.parseInt(part);
        }
        return number;
    }

    static String address(long number) {
        return (number >> 24 & 255) + "." + (number >> 16 & 255) + "." + (number >> 8 & 255) + "." + (number & 255);
    }

    /** The data file's line of that zone (name, region, state[, message]). */
    String[] zone(String name) {
        for (String[] row : data.rows("zone")) {
            if (row[0].equals(name)) {
                return row;
            }
        }
        throw error("InvalidParameterValue", "Invalid availability zone: [" + name + "]");
    }

    private static <T> T found(T item, String notFoundCode, String message) {
        if (item == null) {
            throw error(notFoundCode, message);
        }
        return item;
    }

    State(ServiceData data) {
        this.data = data;
        this.accountId = data.rows("account").get(0)[0];
        for (String[] row : data.rows("image")) {
            ids.add(row[0]);
            images.put(row[0], new Image().withImageId(row[0]).withOwnerId(row[1]).withName(row[2])
                    .withArchitecture(row[3]).withRootDeviceType(row[4]).withRootDeviceName(row[5])
                    .withKernelId(row[6].isEmpty() ? null : row[6]).withPlatform(row[7].isEmpty() ? null : row[7])
                    .withImageLocation(row[1] + "/" + row[2]).withImageType("machine").withState("available")
                    .withPublic(true));
        }
    }

    /** A fresh id such as "vol-1a2b3c4e", of a resource that exists from now on. */
    String newId(String prefix) {
        String id = prefix + "-" + Long.toHexString(++nextId);
        ids.add(id);
        return id;
    }

    boolean exists(String id) {
        return ids.contains(id);
    }

    /** The resource is gone, and its tags with it. */
    void forget(String id) {
        ids.remove(id);
        tags.remove(id);
    }

    /** The tags of every resource: resource id to (key to value). */
    Map<String, Map<String, String>> tags() {
        return tags;
    }

    Map<String, String> tagsOf(String id) {
        Map<String, String> resourceTags = tags.get(id);
        if (resourceTags == null) {
            resourceTags = new LinkedHashMap<String, String>();
            tags.put(id, resourceTags);
        }
        return resourceTags;
    }

    /** The tags of a resource as the service shows them on it; null when it has none. */
    List<Tag> tagList(String id) {
        if (!tags.containsKey(id) || tags.get(id).isEmpty()) {
            return null;
        }
        List<Tag> list = new ArrayList<Tag>();
        for (Map.Entry<String, String> tag : tags.get(id).entrySet()) {
            list.add(new Tag().withKey(tag.getKey()).withValue(tag.getValue()));
        }
        return list;
    }

    static AmazonServiceException error(String code, String message) {
        return error(code, message, 400);
    }

    static AmazonServiceException error(String code, String message, int status) {
        AmazonServiceException e = new AmazonServiceException(message);
        e.setErrorCode(code);
        e.setStatusCode(status);
        e.setErrorType(status < 500 ? AmazonServiceException.ErrorType.Client : AmazonServiceException.ErrorType.Service);
        e.setServiceName("AmazonEC2");
        return e;
    }

    /**
     * The items a Describe request asks for: those whose id is among the ids given (all when none
     * is), in the order given, and that pass every filter. An id that names no item is the
     * service's error "notFound". Aliases name filters that differ from the property they stand
     * for, in pairs: filter name, property name.
     */
    static <T> List<T> select(Collection<T> items, String idProperty, Collection<String> ids, List<Filter> filters,
            String notFoundCode, String notFoundMessage, String... aliases) {
        List<T> chosen = new ArrayList<T>();
        if (ids == null || ids.isEmpty()) {
            chosen.addAll(items);
        } else {
            for (String id : ids) {
                T found = null;
                for (T item : items) {
                    if (id.equals(String.valueOf(property(item, idProperty)))) {
                        found = item;
                    }
                }
                if (found == null) {
                    throw error(notFoundCode, String.format(notFoundMessage, id));
                }
                chosen.add(found);
            }
        }
        List<T> passed = new ArrayList<T>();
        for (T item : chosen) {
            if (passes(item, filters, aliases)) {
                passed.add(item);
            }
        }
        return passed;
    }

    /**
     * A filter passes when one of its values matches the item's property of the filter's name;
     * tag:KEY matches the value of the item's tag KEY, tag-key and tag-value any of its tags.
     */
    static boolean passes(Object item, List<Filter> filters, String... aliases) {
        if (filters == null) {
            return true;
        }
        for (Filter filter : filters) {
            String name = filter.getName();
            for (int i = 0; i < aliases.length; i += 2) {
                name = name.equals(aliases[i]) ? aliases[i + 1] : name;
            }
            boolean any = false;
            for (Object value : values(item, name)) {
                for (String wanted : filter.getValues()) {
                    any |= value != null && matches(wanted, String.valueOf(value));
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The values a filter name stands for: "region-name" is the property regionName. */
    private static List<Object> values(Object item, String filterName) {
        List<Object> values = new ArrayList<Object>();
        if (filterName.startsWith("tag:") || filterName.equals("tag-key") || filterName.equals("tag-value")) {
            Object tags = property(item, "tags");
            if (tags instanceof Collection) {
                for (Object tag : (Collection<?>) tags) {
                    Tag t = (Tag) tag;
                    if (filterName.equals("tag-key")) {
                        values.add(t.getKey());
                    } else if (filterName.equals("tag-value")) {
                        values.add(t.getValue());
                    } else if (filterName.substring(4).equals(t.getKey())) {
                        values.add(t.getValue());
                    }
                }
            }
            return values;
        }
        StringBuilder camel = new StringBuilder();
        for (String word : filterName.split("-")) {
            camel.append(camel.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        Object value = property(item, camel.toString());
        if (value == NO_PROPERTY) {
            throw error("InvalidParameterValue", "The filter '" + filterName + "' is invalid");
        }
        if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else {
            values.add(value);
        }
        return values;
    }

    private static final Object NO_PROPERTY = new Object();

    /** A name such as "state.name" is a path: the property name of the property state (of each, for a list). */
    static Object property(Object item, String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object owner = property(item, name.substring(0, dot));
            if (!(owner instanceof Collection)) {
                return owner == null || owner == NO_PROPERTY ? owner : property(owner, name.substring(dot + 1));
            }
            List<Object> values = new ArrayList<Object>();
            for (Object each : (Collection<?>) owner) {
                values.add(property(each, name.substring(dot + 1)));
            }
            return values;
        }
        String getter = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method method = item.getClass().getMethod(prefix + getter);
                return method.invoke(item);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // A filter names one of a list in the singular: "attachment" for the property attachments.
        return name.endsWith("s") ? NO_PROPERTY : property(item, name + "s");
    }

    /** '*' stands for any characters and '?' for one, as in the service's filters. */
    static boolean matches(String wanted, String value) {
        StringBuilder regex = new StringBuilder();
        for (char c : wanted.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return value.matches(regex.toString());
    }
}
