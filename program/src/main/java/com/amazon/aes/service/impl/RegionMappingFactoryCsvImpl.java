package com.amazon.aes.service.impl;

import com.amazon.aes.service.RegionMapping;
import com.amazon.aes.service.RegionMappingFactory;
import com.amazon.aes.util.LangUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * Converts information stored in a CSV into a mapping between various regions.
 * It expects a header with the names of all the regions and then the list of
 * AMIs for each region.
 * 
 */
public class RegionMappingFactoryCsvImpl implements RegionMappingFactory {
	/**
	 * The first line names the regions. Every later line must have exactly that many columns, or
	 * an IOException is thrown. Input with no lines at all also fails.
	 */
	public RegionMapping createRegionMapping(Reader input) throws IOException {
		BufferedReader lineReader = new BufferedReader(input);
		List<String> regions = readLine(lineReader);
		if (regions == null) {
			throw new IOException("Input CSV does not have a header line.");
		}
		int nrOfRegions = regions.size();
		RegionMappingImpl regionMapping = new RegionMappingImpl(regions);
		while (true) {
			List<String> line = readLine(lineReader);
			if (line == null) {
				break;
			}
			if (line.size() != nrOfRegions) {
				throw new IOException("Inconsistent nr of columns in CSV.");
			}
			regionMapping.add(line);
		}
		return regionMapping;
	}

	protected static List<String> readLine(BufferedReader lineReader) throws IOException {
		String line = lineReader.readLine();
		// Splits on plain commas with no quoting. String.split drops trailing empty fields, so
		// "a,b," yields 2 columns.
		return line == null ? null : Arrays.asList(LangUtils.chomp(line).split(","));
	}
}
