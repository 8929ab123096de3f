/*
 * Tags a security group created by AddGroup and checks how tags appear in DescribeTags and in
 * filtered DescribeGroups output. Deleting one key must leave the other. A tag on an unknown
 * resource id fails with a Client.InvalidID error code.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Tags: put on a resource, shown on it and filtered, deleted one by one. */
public class TagsTest extends CommandRunner {

    @Test
    public void tagsAreShownOnTheirResourceAndDeletedOneByOne() throws Exception {
        String id = ec2("AddGroup", "tagged", "-d", "tagged").out.split("\t")[1];
        // "flag" has no '=', so it is stored with an empty value, shown as a trailing tab.
        assertEquals(0, ec2("CreateTags", id, "--tag", "Name=a", "--tag", "flag").status);

        String name = "TAG\tsecurity-group\t" + id + "\tName\ta";
        String flag = "TAG\tsecurity-group\t" + id + "\tflag\t";
        assertArrayEquals(new String[] { name, flag }, ec2("DescribeTags", "-F", "resource-id=" + id).lines());
        // Filtering groups by tag prints the group line followed by its tag lines.
        assertArrayEquals(new String[] { "GROUP\t" + id + "\t123456789012\ttagged\ttagged\t",
                name, flag },
                ec2("DescribeGroups", "-F", "tag:Name=a").lines());

        // DeleteTags prints the tags it removed, here only Name.
        assertArrayEquals(new String[] { name }, ec2("DeleteTags", id, "--tag", "Name").lines());
        assertArrayEquals(new String[] { flag }, ec2("DescribeTags", "-F", "resource-id=" + id).lines());
    }

    @Test
    public void aTagOnAResourceThatDoesNotExistIsRefused() throws Exception {
        Run run = ec2("CreateTags", "sg-00000000", "--tag", "Name=a");
        assertEquals(1, run.status);
        // The error code is everything before the first colon of stderr.
        assertEquals("Client.InvalidID", run.err.substring(0, run.err.indexOf(':')));
    }
}
