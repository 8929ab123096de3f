package com.amazon.aes.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Utilities and helper methods for ECC.
 * </p>
 */
public abstract class EccUtils {
    private static final Pattern EC2_URL_PATTERN = Pattern.compile(
	    "https?://(ec2\\.)?([^.]*)?(\\.ec2)?\\.?amazonaws\\.com(\\.cn)?\\.?/?");
    private static final String DEFAULT_REGION = "us-east-1";

    /**
     * <p>
     * Returns the region from an ECC URL.
     * </p>
     * 
     * @param eccUrl The URL to extract the region from.
     * 
     * @return The region of the specified ECC URL, or null if the URL does not match.
     */
    public static String getRegionFromUrl(String eccUrl) {
	Matcher matcher = EC2_URL_PATTERN.matcher(eccUrl);
	if (!matcher.matches())
	    return null;

	return LangUtils.defaultStrIfEmpty(matcher.group(2), DEFAULT_REGION);
    }
}
