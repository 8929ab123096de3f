/*
 * Removes tags from one or more resources and prints the tags it matched. Each positional argument
 * is a resource ID, and each --tag supplies a key with an optional value. Before deleting,
 * invokeOnline runs one describeTags query per tag, filtered by all the resource IDs, the key, and
 * the value if one was given. It collects the results in a set, then calls deleteTags with the
 * full resource and tag lists. Finally it prints each collected tag.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Filter;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.TagDescription;
import com.amazon.aes.webservices.client.TagType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteTags extends BaseCmd {
    public DeleteTags(String[] args) {
        super("ec2deltag", "ec2-delete-tags");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        // Keys without a value are allowed, as the brackets show.
        return "RESOURCE_ID [RESOURCE_ID ...] --tag KEY[=VALUE] "+
        					 "[--tag KEY[=VALUE] ...]";
    }

    private Options getOptions() {
        Options o = new Options();
        
        // These builder calls set static OptionBuilder state that create("t") consumes, so they
        // must stay directly before it.
        OptionBuilder.withLongOpt("tag");
        // Unlimited values, so one -t option can carry several tags.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TAG");
        OptionBuilder.withDescription("Tag in the form of key[=value].");
        o.addOption(OptionBuilder.create("t"));        
        return o;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Removes a set of tags from a set of resources. You only need to specify the tag key,");
        System.out.println( "\t and not the value. If you do specify a value, and it is incorrect, the tag is not deleted. " );
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("tag");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        
        // Both at least one resource ID and at least one tag are required before any request is
        // made.
        assertNonOptionSet("RESOURCE_ID");
    	assertOptionSet("tag");
        
        List<String> resourceIds = Arrays.asList(getNonOptions());
        List<TagType> tags = getTags();
        // A HashSet, so results equal under TagDescription's equals are printed only once even
        // when several queries return them.
        Set<TagDescription> matchedTags = new HashSet<TagDescription>();
        
        for (TagType tag : tags) {
        	// A fresh filter list per tag, so one tag's key and value filters never carry into the
        	// next query.
        	List<Filter> filters = new ArrayList<Filter>();
        	filters.add(new Filter("resource-id", resourceIds));
        	filters.add(new Filter("key", tag.getKey()));
        	// The value filter is added only when a value was given. For example, --tag Name
        	// matches every value of Name, while --tag Name=web matches only web.
        	if (tag.getValue(false) != null) {
        		filters.add(new Filter("value", tag.getValue(false)));
        	}
        	RequestResultPair<List<TagDescription>> rsp = jec2.describeTags(filters);
            matchedTags.addAll(rsp.getResponse());
        }

        // The lookups above run first, and the printed list comes only from them; the response of
        // this call is not read or printed.
        jec2.deleteTags(resourceIds, tags);
		for (TagDescription tag : matchedTags) {
			out.outputTag(System.out, tag);
		}
        
        return true;
    }
    
    public static void main(String[] args) {
        new DeleteTags(args).invoke();
    }
}
