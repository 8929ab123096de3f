package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImageAttribute;
import com.amazon.aes.webservices.client.ImageListAttribute;
import com.amazon.aes.webservices.client.ImageListAttributeItem;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.LaunchPermissionAttribute;
import com.amazon.aes.webservices.client.ProductCodesAttribute;

import java.util.regex.Pattern;

/**
 * Shared option handling for commands that read or change one image's attributes; subclasses
 * supply the command names and options.
 */
public abstract class ImageAttributeBaseCmd extends BaseCmd {

	/**
	 * Accepts only a user ID of exactly twelve decimal digits; the word "all" is handled
	 * separately before this check.
	 */
	private static final Pattern validUserIdRegex = Pattern.compile("^\\d{12}+$");

	/**
	 * The attribute type each option of ATTRIBUTE_ARGS stands for, in the same order.
	 */
	private static final ImageAttribute.ImageAttributeType[] ATTRIBUTE_TYPES = {
			ImageAttribute.ImageAttributeType.launchPermission, ImageAttribute.ImageAttributeType.productCodes,
			ImageAttribute.ImageAttributeType.kernel, ImageAttribute.ImageAttributeType.ramdisk,
			ImageAttribute.ImageAttributeType.blockDeviceMapping, ImageAttribute.ImageAttributeType.sriovNetSupport };

	protected ImageAttributeBaseCmd(String name, String[] aliases) {
		super(name, aliases);
	}

	/**********************************************************
	 * Determine the type of image attribute being requested. *
	 *********************************************************/
	protected ImageAttribute.ImageAttributeType getImageAttributeType(Jec2 jec2) {
		// The first attribute option set, in ATTRIBUTE_ARGS order, wins.
		for (int i = 0; i < ATTRIBUTE_ARGS.length; i++) {
			if (isOptionSet(ATTRIBUTE_ARGS[i])) {
				return ATTRIBUTE_TYPES[i];
			}
		}
		throw new MissingAtLeastOneArgument(ATTRIBUTE_ARGS);
	}

	/************************************************************
	 * Build the image attribute requested on the command line. *
	 ***********************************************************/
	protected ImageAttribute getImageAttribute(Jec2 jec2) {
		if (isOptionSet(LAUNCH_PERMISSION)) {
			ImageListAttribute listAttribute = new LaunchPermissionAttribute();
			populateListAttribute(listAttribute);
			return listAttribute;
		}
		if (isOptionSet(PRODUCT_CODE)) {
			ImageListAttribute listAttribute = new ProductCodesAttribute();
			for (String code : getOptionValues(PRODUCT_CODE)) {
				listAttribute.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.productCode, code);
			}
			return listAttribute;
		}
		throw new MissingAtLeastOneArgument(new String[] { LAUNCH_PERMISSION, PRODUCT_CODE });
	}

	/**************************************************************
	 * Populate the list attribute object with the entities given *
	 * to --add or --remove: "all" or twelve-digit user IDs.      *
	 *************************************************************/
	protected void populateListAttribute(ImageListAttribute list) {
		assertOnlyOneOptionSet(ATTRIBUTE_OP_ARGS);
		String operationName = isOptionSet(ADD) ? ADD : REMOVE;
		for (String itemValue : getOptionValues(operationName)) {
			if (itemValue.equals("all")) {
				list.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.group, itemValue);
			} else if (validUserIdRegex.matcher(itemValue).matches()) {
				list.addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType.userId, itemValue);
			} else {
				throw new InvalidArgument(operationName, itemValue);
			}
		}
	}

	/*******************************************************************
	 * Determine whether an "add" or "remove" operation was requested. *
	 ******************************************************************/
	protected ImageListAttribute.ImageListAttributeOperationType getAttributeListOperationType() {
		if (isOptionSet(ADD)) {
			return ImageListAttribute.ImageListAttributeOperationType.add;
		}
		if (isOptionSet(REMOVE)) {
			return ImageListAttribute.ImageListAttributeOperationType.remove;
		}
		throw new OnlyOneArgumentExpected(ATTRIBUTE_OP_ARGS);
	}

	/***********************************************************
	 * Retrieve the single image ID given on the command line. *
	 **********************************************************/
	protected String getAmiId() {
		// Exactly one positional argument is accepted; zero or several both fail.
		String[] imageIds = getNonOptions();

		if (imageIds.length == 0) {
			throw new InvalidArgumentCombination("An image ID must be specified.");
		} else if (imageIds.length > 1) {
			throw new InvalidArgumentCombination("Only one image ID may be specified.");
		}
		return imageIds[0];
	}
}
