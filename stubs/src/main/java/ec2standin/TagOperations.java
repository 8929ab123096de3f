// Part of the EC2 stand-in server (see README.md, "Stand-ins"): tags, kept by resource id (see
// State); every Describe operation shows them on the resources that carry them.
package ec2standin;

import com.amazonaws.services.ec2.model.CreateTagsRequest;
import com.amazonaws.services.ec2.model.DeleteTagsRequest;
import com.amazonaws.services.ec2.model.DescribeTagsRequest;
import com.amazonaws.services.ec2.model.DescribeTagsResult;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.TagDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TagOperations {
    /** Resource types by id prefix, in pairs. */
    private static final String[] TYPES = { "i-", "instance", "ami-", "image", "vol-", "volume", "snap-", "snapshot",
            "sg-", "security-group", "vpc-", "vpc", "subnet-", "subnet", "rtb-", "route-table", "igw-", "internet-gateway",
            "acl-", "network-acl", "eni-", "network-interface", "dopt-", "dhcp-options", "cgw-", "customer-gateway",
            "vgw-", "vpn-gateway", "vpn-", "vpn-connection", "pcx-", "vpc-peering-connection", "sir-",
            "spot-instance-request", "lic-", "license" };

    private final State state;

    TagOperations(State state) {
        this.state = state;
    }

    /** A tag given without value gets the empty value; a key already there takes the new value. */
    public void createTags(CreateTagsRequest request) {
        checkResources(request.getResources());
        for (String resource : request.getResources()) {
            for (Tag tag : request.getTags()) {
                state.tagsOf(resource).put(tag.getKey(), tag.getValue() == null ? "" : tag.getValue());
            }
        }
    }

    /** A tag given without value goes whatever its value; with a value, only when it has that value. */
    public void deleteTags(DeleteTagsRequest request) {
        checkResources(request.getResources());
        for (String resource : request.getResources()) {
            Map<String, String> tags = state.tagsOf(resource);
            for (Tag tag : request.getTags()) {
                if (tag.getValue() == null || tag.getValue().equals(tags.get(tag.getKey()))) {
                    tags.remove(tag.getKey());
                }
            }
        }
    }

    public DescribeTagsResult describeTags(DescribeTagsRequest request) {
        List<TagDescription> tags = new ArrayList<TagDescription>();
        for (Map.Entry<String, Map<String, String>> resource : state.tags().entrySet()) {
            for (Map.Entry<String, String> tag : resource.getValue().entrySet()) {
                tags.add(new TagDescription().withResourceId(resource.getKey()).withResourceType(type(resource.getKey()))
                        .withKey(tag.getKey()).withValue(tag.getValue()));
            }
        }
        return new DescribeTagsResult().withTags(State.select(tags, "resourceId", null, request.getFilters(), null, null));
    }

    private void checkResources(List<String> resources) {
        for (String resource : resources) {
            if (!state.exists(resource)) {
                throw State.error("InvalidID", "The ID '" + resource + "' is not valid");
            }
        }
    }

    private static String type(String resourceId) {
        for (int i = 0; i < TYPES.length; i += 2) {
            if (resourceId.startsWith(TYPES[i])) {
                return TYPES[i + 1];
            }
        }
        return "reserved-instances";
    }
}
