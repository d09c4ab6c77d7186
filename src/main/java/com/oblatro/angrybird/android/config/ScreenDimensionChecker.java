/*
 * Measures the display through check, which stores height, width and density in static fields with
 * the width always the shorter side. It then serves those values, a matching standard size, and
 * scale factors against a 320x480, density-1 design. check must be called with an Activity before
 * the other methods; until then sizes and density read 0, the matched size is null, and the
 * shared-preference helpers report false or do nothing. The remaining methods persist a flag
 * saying an unsupported screen was reported and supply the subject, recipients and
 * device-description body for such a report mail.
 */
package com.oblatro.angrybird.android.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class ScreenDimensionChecker {
	private static final Boolean DEBUG = false;
	private static final String TAG = ScreenDimensionChecker.class.getSimpleName();
	private static final String SHARED_PREF_NAME = "unsupported_config";
	private static final String SHARED_PREF_KEY_IS_REPORTED = "is_reported";
	private static Context APPLICATION_CONTEXT = null;
	public static final int REQUEST_CODE = 999;
	/**
	 * Pixel tolerance on either side of a standard dimension: a target of 320 accepts widths from
	 * 150 to 490.
	 */
	private static final int THRESHOLD = 170;
	
	public static final String ALERT_SCREEN_NOT_SUPPORTED_TITLE = "Warning!";
	public static final String ALERT_SCREEN_NOT_SUPPORTED_MESSAGE = "New device configuration!\nLostInJungle game may not support this screen resolution now!\nHow would you like to proceed?";
	public static final String ALERT_BUTTON_DONT_SHOW_AGAIN = "Don't show again!";
	public static final String ALERT_BUTTON_LET_ME_CHECK = "Let me check first";
	public static final String ALERT_BUTTON_REPORT = "Report to developer";
	
	//Your developers mail address
	private static final String MAIL_RECIPIENT_1 = "developer@studio.example";
	private static final String MAIL_TITLE = "New Screen config:Android-LostInJungle";
	private static final String MESSAGE1 = "LostInJungle game is not yet designed for this screen resolution!\n"
			+ "Would you like to let us know about your device configurations,\nso that we can design it for you?";
	private static final String MESSAGE2 = "New device configuration!\nLostInJungle game may not support this screen resolution now!\n"
			+ "How would you like to proceed?";
	
	public static enum STANDARD_SCREEN_SIZE {
		DIMEN_320x480,
		DIMEN_600x1024,
		DIMEN_480x800,
		DIMEN_736x1280
	}
	
	private static final int BASE_SCREEN_HEIGHT_PORTRAIT = 480;
	private static final int BASE_SCREEN_WIDTH_PORTRAIT = 320;
	private static final int BASE_SCREEN_HEIGHT_LANDSCAPE = 320;
	private static final int BASE_SCREEN_WIDTH_LANDSCAPE = 480;
	private static final float BASE_SCREEN_DENSITY = 1.0f;
	
	/**
	 * After check these hold portrait form, with CURRENT_SCREEN_WIDTH never larger than
	 * CURRENT_SCREEN_HEIGHT.
	 */
	private static int CURRENT_SCREEN_HEIGHT;
	private static int CURRENT_SCREEN_WIDTH;
	private static float CURRENT_SCREEN_DENSITY;
	private static STANDARD_SCREEN_SIZE currentScreenDimen;
	
	public static void check(Activity activity) {
		APPLICATION_CONTEXT = activity.getApplicationContext();
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		CURRENT_SCREEN_HEIGHT = dm.heightPixels;
		CURRENT_SCREEN_WIDTH = dm.widthPixels;
		CURRENT_SCREEN_DENSITY = dm.density;
		
		if(CURRENT_SCREEN_HEIGHT < CURRENT_SCREEN_WIDTH) {
			//Swap if orientation is supplied in landscape mode.
			CURRENT_SCREEN_HEIGHT += CURRENT_SCREEN_WIDTH;
			CURRENT_SCREEN_WIDTH = CURRENT_SCREEN_HEIGHT - CURRENT_SCREEN_WIDTH;
			CURRENT_SCREEN_HEIGHT -= CURRENT_SCREEN_WIDTH;
		}
		
		//Pick the standard size within THRESHOLD of the screen
		if(widthBoundaryCheck(320) && heightBoundaryCheck(480)) {
			// The ranges overlap, so the order of these tests decides: a 480x640 screen fits both
			// the first and second sizes and gets DIMEN_320x480. A screen matching none keeps the
			// previous value, which is null on the first call.
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_320x480;
		} else if(widthBoundaryCheck(480) && heightBoundaryCheck(800)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_480x800;
		} else if(widthBoundaryCheck(600) && heightBoundaryCheck(1024)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_600x1024;
		} else if(widthBoundaryCheck(736) && heightBoundaryCheck(1280)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_736x1280;
		}
	}
	
	/**
	 * With isLandscape true, the stored short side is returned as the height, turning the portrait
	 * values back into landscape ones.
	 */
	public static int getDeviceScreenHeight(boolean isLandscape) {
		return isLandscape ? CURRENT_SCREEN_WIDTH : CURRENT_SCREEN_HEIGHT;
	}
	
	public static int getDeviceScreenWidth(boolean isLandscape) {
		return isLandscape ? CURRENT_SCREEN_HEIGHT : CURRENT_SCREEN_WIDTH;
	}
	
	public static float getDeviceScreenDensity() {
		return CURRENT_SCREEN_DENSITY;
	}
	
	public static STANDARD_SCREEN_SIZE getMatchingStandardScreenSize() {
		return currentScreenDimen;
	}
	
	private static boolean widthBoundaryCheck(int target_width) {
		if((CURRENT_SCREEN_WIDTH >= (target_width - THRESHOLD)) &&
				(CURRENT_SCREEN_WIDTH <= (target_width + THRESHOLD))) {
			return true;
		}
		return false;
	}
	
	private static boolean heightBoundaryCheck(int target_height) {
		if((CURRENT_SCREEN_HEIGHT >= (target_height - THRESHOLD)) &&
				(CURRENT_SCREEN_HEIGHT <= (target_height + THRESHOLD))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Divides the device dimension in the requested orientation by the base dimension; an
	 * orientation other than landscape or portrait leaves the factor at 0. For example, a 720x1280
	 * screen at density 2 gives 720/320 = 2.25 for portrait width, and 4.5 when
	 * designIncludesDensity is true. isForWidth is a boxed Boolean, so passing null throws on
	 * unboxing.
	 */
	public static float getScaleFactorForCurrentDevice(Boolean isForWidth, int orientation,
			boolean designIncludesDensity) {
		float scaleFactor = 0;
		if(isForWidth) {
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scaleFactor = ((float)getDeviceScreenWidth(true)/(float)BASE_SCREEN_WIDTH_LANDSCAPE);
			} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				scaleFactor = ((float)getDeviceScreenWidth(false)/(float)BASE_SCREEN_WIDTH_PORTRAIT);
			}
		} else {
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scaleFactor = ((float)getDeviceScreenHeight(true)/(float)BASE_SCREEN_HEIGHT_LANDSCAPE);
			} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				scaleFactor = ((float)getDeviceScreenHeight(false)/(float)BASE_SCREEN_HEIGHT_PORTRAIT);
			}
		}
		if(designIncludesDensity) {
			scaleFactor *= (getDeviceScreenDensity()/BASE_SCREEN_DENSITY);
		}
		return scaleFactor;
	}
	
	/**
	 * Reads the persisted flag; it also returns false when check has not yet supplied a context.
	 */
	public static boolean isUnsupportedConfigReported() {
		boolean isUCReported = false;
		if(APPLICATION_CONTEXT != null) {
			SharedPreferences sharedPreferences =
				APPLICATION_CONTEXT.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			isUCReported = sharedPreferences.getBoolean(SHARED_PREF_KEY_IS_REPORTED, false);
		}
		return isUCReported;
	}
	
	/**
	 * Once set, the flag stays true; nothing here clears it.
	 */
	public static void setUnsupportedConfigReported() {
		if(APPLICATION_CONTEXT != null) {
			SharedPreferences sharedPreferences =
					APPLICATION_CONTEXT.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
			sharedPrefEditor.putBoolean(SHARED_PREF_KEY_IS_REPORTED, true);
			sharedPrefEditor.commit();
		}
	}
	
	/**
	 * The width and height come back in portrait form whatever the current orientation, matching
	 * the fixed orientation line in the body.
	 */
	public static String getMailBodyToReport() {
		String mailBody = "";
		String MANUFACTURER = Build.MANUFACTURER;
		String PRODUCT = Build.PRODUCT;
		String MODEL = Build.MODEL;
		String DESIGN = Build.DEVICE;
		int SDK_INT = Build.VERSION.SDK_INT;
		int resolution_width = getDeviceScreenWidth(false);
        int resolution_height = getDeviceScreenHeight(false);
		
		mailBody += "\nDevice configurations";
		mailBody += "\n----------------------------------------------------------";
		mailBody += "\n\nMANUFACTURER\t:" + MANUFACTURER ;
		mailBody += "\nPRODUCT\t\t:" + PRODUCT;
		mailBody += "\nMODEL\t\t\t:" + MODEL;
		mailBody += "\nDESIGN\t\t\t:" + DESIGN;
		mailBody += "\nSDK_INT\t\t:" + SDK_INT;
		mailBody += "\nORIENTATION\t:" + "PORTRAIT";
		mailBody += "\nResolution\t\t:" + resolution_width + "x" + resolution_height;
		mailBody += "\nDensity\t\t:" + getDeviceScreenDensity();
		mailBody += "\n----------------------------------------------------------\n";
		
		return mailBody;
	}
	
	public static String getMailTitleToReport() {
		return MAIL_TITLE;
	}
	
	/**
	 * Builds a new array on each call, so a caller may change it without affecting later calls.
	 */
	public static String[] getMailRecipients() {
		return new String[]{MAIL_RECIPIENT_1};
	}
}
