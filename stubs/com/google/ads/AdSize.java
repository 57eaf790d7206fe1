// Stand-in for the ad SDK's AdSize (com.google.ads), which no registry here serves.
package com.google.ads;

public class AdSize {
	/**
	 * Holds no size here, unlike the SDK's.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
