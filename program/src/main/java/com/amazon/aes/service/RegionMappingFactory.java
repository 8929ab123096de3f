package com.amazon.aes.service;

import java.io.IOException;
import java.io.Reader;

/**
 * Abstraction for a service that creates Region Mappings from plain text in
 * various formats (CSV, XML, JSON, etc).
 * 
 */
public interface RegionMappingFactory {
	/**
	 * Extracts a region mapping from a Reader.
	 * 
	 * @param input
	 *            the formatted input that is used to form a RegionMapping
	 * @return the region mapping read from input
	 */
	RegionMapping createRegionMapping(Reader input) throws IOException;
}
