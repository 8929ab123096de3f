package com.amazon.aes.webservices.client;

import java.util.HashSet;
import java.util.Set;

/** Abstract class representing an image attribute that is comprised of a list of items. */
public abstract class ImageListAttribute extends ImageAttribute {
	public enum ImageListAttributeOperationType { add, remove } ;
	
	public Set<ImageListAttributeItem> items = new HashSet<ImageListAttributeItem>();
	
	public ImageListAttribute(ImageAttributeType _type) {
		super(_type);
	}
	
	/**
	 * Returns false both when the subclass rejects the type and when an equal item is already
	 * present.
	 */
	public boolean addImageListAttributeItem(ImageListAttributeItem.ImageListAttributeItemType type, String value) {
		boolean result = false;
		if (itemTypeCompatible(type)) {
			result = items.add(new ImageListAttributeItem(type, value));
		}
		return result;
	}
	
	// Subclasses must implement this method in order for the addImageListAttributeItem() method to function.
	public abstract boolean itemTypeCompatible(ImageListAttributeItem.ImageListAttributeItemType itemType);
}
