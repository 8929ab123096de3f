/*
 * Image map attribute that accepts only block device mapping items. The three add methods all
 * route into the parent's item set, and itemTypeCompatible is the filter the parent consults
 * before storing anything.
 */
package com.amazon.aes.webservices.client;

import java.util.Map;

/** Helper class specialization of ImageMapAttribute for use with BlockDeviceMappings. */
public final class BlockDeviceMappingAttribute extends ImageMapAttribute {
	
	public BlockDeviceMappingAttribute() {
		super(ImageAttributeType.blockDeviceMapping);
	}
	
	/**
	 * Takes a comma-separated string such as "a=1,b=2". Any malformed entry throws InvalidMapping.
	 */
	public void add(String mappings) throws InvalidMapping {
		addImageMapAttributeItems(ImageMapAttributeItem.ImageMapAttributeItemType.blockDeviceMap, mappings);
	}
    
	
	/**
	 * The entry itself must be non-null, since getKey is called on it directly. Returns false when
	 * an equal item is already present.
	 */
	public boolean add(Map.Entry<String, String> mapping) {
		return addImageMapAttributeItem(ImageMapAttributeItem.ImageMapAttributeItemType.blockDeviceMap, mapping.getKey(), mapping.getValue());
	}
	
	
	public boolean add(String key, String value) {
		return addImageMapAttributeItem(ImageMapAttributeItem.ImageMapAttributeItemType.blockDeviceMap, key, value);
	}
	
	/**
	 * Only blockDeviceMap passes, so the parent's add methods store nothing of any other type.
	 */
	@Override
	public boolean itemTypeCompatible(ImageMapAttributeItem.ImageMapAttributeItemType itemType) {
		return itemType == ImageMapAttributeItem.ImageMapAttributeItemType.blockDeviceMap ;
	}
	

}
