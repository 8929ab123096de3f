package com.amazon.aes.service;

/**
 * Abstraction over a map of regions used to map between them.
 * 
 */
public interface RegionMapping {
	/**
	 * Maps a item name found in the source region to a item name found in the
	 * dstRegion.
	 * 
	 * @param itemNameInSrcRegion
	 *            its name in the source region
	 * @param dstRegion
	 * @return the name for the same item found in dstRegion
	 */
	String map(String itemNameInSrcRegion, String dstRegion);
}
