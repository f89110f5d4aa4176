package com.belvalix.admobsdk.other;

import android.util.DisplayMetrics;
import android.util.Log;

/**
 * activity, the key storage and the JSON getters come from the statistics SDK's Tool; logging has
 * its own switch.
 */
public class Tool extends com.belvalix.redstatisticssdk.other.Tool
{
	/**
	 * A separate switch from the other SDKs': false keeps only this SDK's log_v silent.
	 */
	public static boolean isLog = false;

	public static void log_v(String key, String msg)
	{
		if (isLog)
			Log.v(key, msg);
	}

	/** The factor that fits a designW x designH design onto this screen. */
	public static float getScale(int designW, int designH)
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// For example, a 320 x 470 screen with a 640 x 940 design gives min(0.5, 0.5) = 0.5, so 40
		// design px become 20.
		return Math.min((float) metrics.widthPixels / designW, (float) metrics.heightPixels / designH);
	}
}
