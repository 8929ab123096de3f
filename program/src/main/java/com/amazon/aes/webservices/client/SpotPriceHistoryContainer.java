/*
 * Wraps one page of spot price history: the list of entries plus nextToken, both stored as given
 * to the constructor.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class SpotPriceHistoryContainer {
	public List<SpotPriceHistoryDescription> spotHistories;
	public String nextToken;
	
	public SpotPriceHistoryContainer(List<SpotPriceHistoryDescription> spotHistories, String nextToken) {
		this.spotHistories = spotHistories ;
		this.nextToken =nextToken;
	}
	
	/**
	 * A null spotHistories is tolerated and prints no entries. Each entry is followed by ", ", so
	 * two entries a and b give "SpotPriceHistoryContainer[a, b, nextToken=...".
	 */
	public String toString() {
		String returnString ="SpotPriceHistoryContainer[";
		if (spotHistories!=null){
			for (SpotPriceHistoryDescription desc :spotHistories) {
				returnString+=desc.toString()+", ";
			}
		}
		returnString +="nextToken="+nextToken+", "+"]";
		return returnString;
	}
}
