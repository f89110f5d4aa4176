/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt here). cacheInterstitial caches an ad
 * at a location and tells the delegate; showInterstitial displays a cached ad, tells the delegate
 * and uses it up; a back press closes the ad on screen. The user's click is not faked. Calls are
 * logged under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate = new ChartboostDelegate() {
	};
	private static final Set<String> cached = new HashSet<String>();
	private static String showing = null;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.v(TAG, "startWithAppId " + appId + " " + appSignature);
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		Log.v(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.v(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.v(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.v(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.v(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.v(TAG, "onDestroy");
	}

	public static synchronized boolean onBackPressed() {
		Log.v(TAG, "onBackPressed");
		if (showing == null) {
			return false;
		}
		String location = showing;
		showing = null;
		delegate.didDismissInterstitial(location);
		delegate.didCloseInterstitial(location);
		return true;
	}

	public static synchronized boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/**
	 * Caches in the call, with no network; the real SDK caches asynchronously.
	 */
	public static synchronized void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location)) {
			Log.v(TAG, "cacheInterstitial " + location);
			cached.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public static synchronized void showInterstitial(String location) {
		if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			Log.v(TAG, "showInterstitial " + location);
			cached.remove(location);
			showing = location;
			delegate.didDisplayInterstitial(location);
		}
	}
}
