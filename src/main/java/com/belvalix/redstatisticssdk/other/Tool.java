/*
 * Static helpers over one SharedPreferences file reached through the static activity. Each getter
 * returns 0 for a missing key, and each put commits at once, so a value is on disk when the call
 * returns. activity must be assigned before any key helper runs, since getSettings dereferences
 * it.
 */
package com.belvalix.redstatisticssdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The JSON getters and getVersionCode come from the Umeng SDK's Tool; the keys are kept in the
 * same "Cocos2dxPrefsFiles" preferences.
 */
public class Tool extends com.belvalix.redumsdk.Tool {
	/**
	 * Shared with both subclasses, so assigning it once serves every SDK's key storage.
	 */
	public static Activity activity = null;

	public static SharedPreferences getSettings() {
		return activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
	}

	public static void log_v(String key, String msg) {
		if (Constant.isLog)
			Log.v(key, msg);
	}

	public static long getCurTimeSec() {
		// Whole seconds since the epoch, with the milliseconds truncated.
		return System.currentTimeMillis() / 1000;
	}

	public static int getIntForKey(String key) {
		return getSettings().getInt(key, 0);
	}

	public static void putIntForKey(String key, int value) {
		// commit writes synchronously, so a read right after sees the new value.
		getSettings().edit().putInt(key, value).commit();
	}

	public static long getLongForKey(String key) {
		return getSettings().getLong(key, 0);
	}

	public static void putLongForKey(String key, long value) {
		getSettings().edit().putLong(key, value).commit();
	}

	public static String getStringForInputStream(InputStream in) {
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			// readLine drops line breaks, so the lines are joined with no separator. An exception
			// returns the text read up to that point.
			while ((line = reader.readLine()) != null)
				builder.append(line);
		} catch (Exception e) {
		}
		return builder.toString();
	}
}
