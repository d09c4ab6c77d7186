/*
 * Static values shared across screens: the banner ad unit id, a tracking code, and two mutable
 * static fields.
 */
package com.lorsanex.tictactoensanta.android;

public class ADsConstants {
	
	public static boolean alertAd = true;
	public static int resultcount = 0;
	public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	public static final String FLURRY_TRACKING_CODE = "YOUR_FLURRY_TRACKING_CODE";
}
