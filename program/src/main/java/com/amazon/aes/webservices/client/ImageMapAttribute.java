/*
 * Image attribute made of key-value mappings kept in a set. Callers add entries through a
 * comma-separated string, a Map.Entry, or a key and value. Every path ends in the three-argument
 * add, which stores an item only when the subclass's itemTypeCompatible accepts its type. Equal
 * items collapse into one through the item's equals and hashCode.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Abstract class representing an image attribute that is comprised of mappings. */
public abstract class ImageMapAttribute extends ImageAttribute {
	public static final String MAPPINGS_SEPARATOR = ",";
	public static final String MAPPINGS_INDICATOR = "=";
	/**
	 * The key must be word characters only, spaces around '=' are allowed, and the value has no
	 * whitespace. "sda1 = ebs" matches, but "/dev/sdh=x" fails because '/' is not a word
	 * character.
	 */
	public static final Pattern MAPPINGS_REGEX = Pattern.compile("^(\\w+)\\s*=\\s*(\\S+)$");
	
	/**
	 * Public and mutable; duplicates are dropped through ImageMapAttributeItem's equals and
	 * hashCode.
	 */
	public Set<ImageMapAttributeItem> items = new HashSet<ImageMapAttributeItem>();
	
	public ImageMapAttribute(ImageAttributeType _type) {
		super(_type);
	}
	
	/**
	 * Entries are added one at a time, so items added before a bad entry stay in the set when
	 * InvalidMapping is thrown. An empty string splits to one empty entry and throws, and so does
	 * "a=1,,b=2" on its middle entry. Items whose type the subclass rejects are skipped without an
	 * error.
	 */
	public void addImageMapAttributeItems(ImageMapAttributeItem.ImageMapAttributeItemType type, String mappings) throws InvalidMapping {
		if (mappings != null) {
			List<String> mappingsList = new ArrayList<String>(Arrays.asList(mappings.split(MAPPINGS_SEPARATOR)));
			for (String mapping : mappingsList) {
				// Each entry of the mappings list (i.e. "mapping1=value1,mapping2=value2") is parsed with MAPPINGS_REGEX.
				Matcher matcher = MAPPINGS_REGEX.matcher(mapping.trim());
				if (matcher.matches()) {
					addImageMapAttributeItem(type, matcher.group(1), matcher.group(2));
				} else {
					throw new InvalidMapping(mapping);
				}
			}
		} else {
			throw new InvalidMapping(mappings);
		}
			
	}
	
	/**
	 * A null entry returns false without touching the set.
	 */
	public boolean addImageMapAttributeItem(ImageMapAttributeItem.ImageMapAttributeItemType type, Map.Entry<String, String> mapping) {
		boolean result = false;
		if (mapping != null) {
			result = addImageMapAttributeItem(type, mapping.getKey(), mapping.getValue());
		}
		return result;
	}
	
	/**
	 * Returns false both when the type is rejected and when an equal item is already stored, so
	 * callers cannot tell these cases apart.
	 */
	public boolean addImageMapAttributeItem(ImageMapAttributeItem.ImageMapAttributeItemType type, String key, String value) {
		boolean result = false;
		if (itemTypeCompatible(type)) {
			result = items.add(new ImageMapAttributeItem(type, key, value));
		} 
		return result;
	}
	
	// Subclasses must implement this method in order for the addImageMapAttributeItem() method to function.
	public abstract boolean itemTypeCompatible(ImageMapAttributeItem.ImageMapAttributeItemType itemType);
}
