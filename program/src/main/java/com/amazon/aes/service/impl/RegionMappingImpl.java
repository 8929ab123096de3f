package com.amazon.aes.service.impl;

import com.amazon.aes.service.RegionMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of a region mapping.
 * 
 */
public class RegionMappingImpl implements RegionMapping {
	/** The regions that are available in this region mapping. */
	private final List<String> regions;

	/** The actual region data. Each line is holding the names for the various information represented in a region. */
	private final List<List<String>> lines;

	public RegionMappingImpl(List<String> regions) {
		this.lines = new ArrayList<List<String>>();
		this.regions = regions;
	}

	/**
	 * Rows must match the header length, and null rows are rejected. Returns this for chaining.
	 */
	public RegionMapping add(List<String> line) {
		if (line == null || line.size() != regions.size()) {
			throw new RuntimeException("Tried to add a line of unexpected length.");
		}
		lines.add(line);
		return this;
	}

	/**
	 * The item is looked up in every column, not only a source-region column. The first row
	 * holding it wins. With header "r1,r2" and row "a,b", both map("a","r2") and map("b","r2")
	 * return "b". An unknown region or item gives null.
	 */
	public String map(String itemNameInSrcRegion, String dstRegion) {
		int dstIndex = regions.indexOf(dstRegion);
		if (dstIndex < 0) {
			// Not Found
			return null;
		}

		// We should optimise finding a column based on a value in performance
		// critical contexts.
		for (List<String> line : lines) {
			if (line.indexOf(itemNameInSrcRegion) >= 0) {
				return line.get(dstIndex);
			}
		}

		// Not Found
		return null;
	}
}
