/*
 * Wraps Flurry analytics so that an activity can time how long it is visible. The start call opens
 * a session, counts a page view and begins a timed event named by the activity tag. The stop call
 * ends the session and then that event, so callers should pair each start with a stop using the
 * same tag.
 */
package com.lorsanex.tictactoensanta.manager;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public final class FlurryManager
{
	private static final String TAG = FlurryManager.class.getSimpleName();

	/**
	 * Static final switches: with ENABLE_FLURRY off every Flurry call is skipped, and with DEBUG
	 * on a log line is written around each step.
	 */
	private static final boolean ENABLE_FLURRY = true;
	private static final boolean DEBUG = false;
	// ======================= Logging flurry Data ================================================

	public static void logTimedEventOnActivityStart(final Context activityContext, final String activityTag) {
		if (ENABLE_FLURRY) {
			if (DEBUG) {
				Log.d(TAG, "logTimedEventOnActivityStart: Starting flurry");
			}
			FlurryAgent.onStartSession(activityContext, "YOUR_FLURRY_API_KEY");
			if (DEBUG) {
				Log.d(TAG, "logTimedEventOnActivityStart: Flurry Page view");
			}
			FlurryAgent.onPageView();
			if (DEBUG) {
				Log.d(TAG, "logTimedEventOnActivityStart: Flurry Start of Flurry activity");
			}
			// The true flag makes this a timed event, which endTimedEvent in the stop method
			// closes.
			FlurryAgent.logEvent(activityTag, true);
			if (DEBUG) {
				Log.d(TAG, "logTimedEventOnActivityStart: Finished flurry data");
			}
		}
	}

	public static void endTimedEventOnActivityStop(final Context activityContext, final String activityTag) {
		if (ENABLE_FLURRY) {
			if (DEBUG) {
				Log.d(TAG, "endTimedEventOnActivityStop: Ending Flurry");
			}
			FlurryAgent.onEndSession(activityContext);
			if (DEBUG) {
				Log.d(TAG, "endTimedEventOnActivityStop: ending logging time for activity");
			}
			FlurryAgent.endTimedEvent(activityTag);
			if (DEBUG) {
				Log.d(TAG, "endTimedEventOnActivityStop: Finished flurry ending");
			}
		}
	}
	
	// ------------------ End ----------------------------------------------------------------------
}
