/*
 * Checks the option helpers that commands inherit by building DescribeRegions and CreateTags
 * straight from argument arrays, without starting a service. It covers port ranges, -F filters
 * merged into a map, --tag keys and values, and a lone "-" that reads the non-option values from
 * System.in.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.amazon.aes.webservices.client.TagType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The option rules the commands share: ranges, filters, tags and values read from stdin. */
public class OptionRulesTest {

    /**
     * DescribeRegions serves only as a concrete command; parseRange needs no options, so parsed()
     * is called with none.
     */
    private static DescribeRegions parsed(String... args) {
        return new DescribeRegions(args);
    }

    @Test
    public void rangesAreOnePortAPairInOrderOrMinusOneForAll() {
        BaseCmd cmd = parsed();
        assertArrayEquals(new int[] { 22, 22 }, cmd.parseRange("22"));
        assertArrayEquals(new int[] { 1000, 2000 }, cmd.parseRange("1000-2000"));
        assertArrayEquals(new int[] { 0, 65535 }, cmd.parseRange("-1"));
        // These are a reversed pair, a port above 65535, a negative other than -1, and
        // non-numbers. Each must throw InvalidRange carrying the original text.
        for (String bad : new String[] { "80-22", "65536", "-5", "a-b" }) {
            try {
                cmd.parseRange(bad);
                fail(bad);
            } catch (InvalidRange e) {
                assertEquals(bad, e.getRange());
            }
        }
    }

    @Test
    public void filtersSplitValuesAtCommasAndMergeRepeatedNames() {
        // The name ends at the first '=' and the value splits at commas, so "a=b,c" gives "a=b"
        // and "c". A repeated name appends "d", and names keep their first-seen order.
        Map<String, List<String>> filters = parsed("-F", "tag:Name=a=b,c", "-F", "state=x", "-F", "tag:Name=d")
                .getFilterMap(true);
        assertEquals(Arrays.asList("a=b", "c", "d"), filters.get("tag:Name"));
        assertEquals(Arrays.asList("tag:Name", "state"), Arrays.asList(filters.keySet().toArray()));
        try {
            parsed("-F", "novalue").getFilterMap(true);
            fail();
        } catch (GeneralError e) {
            assertEquals("Filter definitions must have format 'name=value', but found 'novalue'", e.getMessage());
        }
    }

    @Test
    public void tagsTellAKeyWithoutValueFromAnEmptyValueAndUnescapeEquals() throws Exception {
        // "flag" has no '=', so its value is null, while "empty=" gives an empty string. The
        // backslash makes the first '=' part of the key.
        List<TagType> tags = new CreateTags(new String[] { "--tag", "flag", "--tag", "empty=", "--tag", "a\\=b=c" })
                .getTags();
        assertNull(tags.get(0).getValue(false));
        assertEquals("", tags.get(1).getValue(false));
        assertEquals("a=b", tags.get(2).getKey());
        assertEquals("c", tags.get(2).getValue());
    }

    @Test
    public void aDashReadsTheValuesFromStandardInput() {
        InputStream stdin = System.in;
        // Values split at both spaces and newlines. The real stdin is restored in finally so later
        // tests are unaffected.
        System.setIn(new ByteArrayInputStream("us-east-1 eu-west-1\nap-southeast-1\n".getBytes()));
        try {
            assertArrayEquals(new String[] { "us-east-1", "eu-west-1", "ap-southeast-1" },
                    parsed("-").getNonOptions());
        } finally {
            System.setIn(stdin);
        }
    }
}
