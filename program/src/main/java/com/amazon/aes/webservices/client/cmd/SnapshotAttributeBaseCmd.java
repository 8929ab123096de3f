/*
 * Shared option handling for snapshot attribute commands. getSnapshotAttributeType reports which
 * attribute the flags select, getAttributeListOperationType whether values are added or removed,
 * and getSnapshotId the single snapshot ID. getSnapshotAttribute builds a create-volume permission
 * attribute and fills it through populateListAttribute. That method accepts each value only as the
 * group all or a 12-digit account ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.CreateVolumePermissionAttribute;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.SnapshotAttribute;
import com.amazon.aes.webservices.client.SnapshotListAttribute;
import com.amazon.aes.webservices.client.SnapshotListAttributeItem;

import java.util.regex.Pattern;

public abstract class SnapshotAttributeBaseCmd extends BaseCmd {

	public static final String GROUP_ITEM = "group";
	public static final String SNAPSHOT_ID_ITEM = "snapshotId";
	public static final String SNAPSHOT_ATTRIBUTE = "snapshot attribute";
	
	/**
	 * Matches exactly twelve digits: 123456789012 passes, while an 11-digit value or one
	 * containing letters fails.
	 */
	private static final Pattern validUserIdRegex = Pattern.compile("^\\d{12}+$"); 
	
	/*************************************************************
	 * Determine the type of snapshot attribute being requested. *
	 ************************************************************/
	protected SnapshotAttribute.SnapshotAttributeType getSnapshotAttributeType(Jec2 jec2) {
		// create-volume-permission is checked first, so it wins when both flags are given; with
		// neither flag, MissingArgument is thrown.
		if (isOptionSet("create-volume-permission")) {
			return SnapshotAttribute.SnapshotAttributeType.createVolumePermission;
		}
		if (isOptionSet("product-code")) {
			return SnapshotAttribute.SnapshotAttributeType.productCodes;
		}
		throw new MissingArgument("create-volume-permission or product-code");
	}
	
	/**************************************************************
	 * Build the snapshot attribute requested on the command line. *
	 *************************************************************/
	protected SnapshotAttribute getSnapshotAttribute(Jec2 jec2) {
		// Only create-volume-permission produces an attribute; product-code on its own ends in
		// MissingArgument.
		if(isOptionSet("create-volume-permission")) {
			SnapshotListAttribute listAttribute = new CreateVolumePermissionAttribute();
			populateListAttribute(listAttribute);
			return listAttribute;
		}

		throw new MissingArgument("create-volume-permission");
	}

	/**************************************************************
	 * Populate the list attribute object with attribute values.  *
	 * @param list the collection of attribute values to load     *
	 * into a snapshot list attribute object.                     *
	 *************************************************************/
	protected void populateListAttribute(SnapshotListAttribute list) {
		String[] itemValues = null;
		String operationName = "";
		// Rejects a command line that gives more than one of the ATTRIBUTE_OP_ARGS options, before
		// any values are read.
		assertOnlyOneOptionSet(ATTRIBUTE_OP_ARGS);
		if (isOptionSet("add")) {
			itemValues = getOptionValues("add");
			operationName = "add";
		} else if (isOptionSet("remove")) {
			itemValues = getOptionValues("remove");
			operationName = "remove";
		} else {
			throw new InvalidArgument(operationName, "(null)");			
		}
		// Each value is classified on its own: all becomes a group item and a 12-digit ID becomes
		// a userId item. The first invalid value throws InvalidArgument, and items added before it
		// stay in the list.
		for (String itemValue : itemValues) {
			if(itemValue.equals("all")) {
				list.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.group,  itemValue);
			} else {
				java.util.regex.Matcher matcher = validUserIdRegex.matcher(itemValue);
				if (matcher.matches()) {
					list.addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType.userId,  itemValue);				
				} else {
					throw new InvalidArgument(operationName, itemValue);						
				}
			}
		}
	}
	
	/*******************************************************************
	 * Determine whether an "add" or "remove" operation was requested. *
	 ******************************************************************/
	protected SnapshotListAttribute.SnapshotListAttributeOperationType getAttributeListOperationType() {
		// The one-operation check runs only with create-volume-permission. Otherwise add takes
		// precedence over remove, and if neither is set OnlyOneArgumentExpected is thrown.
		if (isOptionSet("create-volume-permission")) {
			assertOnlyOneOptionSet(ATTRIBUTE_OP_ARGS);
		}
		if (isOptionSet("add")) {
			return SnapshotListAttribute.SnapshotListAttributeOperationType.add;
		}
		if (isOptionSet("remove")) {
			return SnapshotListAttribute.SnapshotListAttributeOperationType.remove;
		}
		throw new OnlyOneArgumentExpected(ATTRIBUTE_OP_ARGS);
	}
	
	/**********************************************************************
	 * Retrieve the single snapshot ID given on the command line.         *
	 *********************************************************************/
	protected String getSnapshotId() {
		// Exactly one non-option argument is required; zero or several throw
		// InvalidArgumentCombination.
		String[] snapshotIds = getNonOptions();

		if (snapshotIds.length==0) {
			throw new InvalidArgumentCombination("A snapshot ID must be specified.");
		} else if (snapshotIds.length>1) {
			throw new InvalidArgumentCombination("Only one snapshot ID may be specified.");
		}
		return snapshotIds[0];
	}

	protected SnapshotAttributeBaseCmd(String s, String s2) {
		super(s, s2);
	}
	
}
