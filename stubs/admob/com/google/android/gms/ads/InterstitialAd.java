/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): a load makes the
 * ad loaded and tells the listener; show opens a loaded ad, tells the listener and uses it up.
 * The user's click and close are not faked. Loads and shows are logged under "InterstitialAd".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private AdListener adListener;
	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Loads instantly, in the call; the real ad loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		Log.v(TAG, "loadAd " + adUnitId);
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			Log.v(TAG, "show " + adUnitId);
			loaded = false;
			if (adListener != null) {
				adListener.onAdOpened();
			}
		}
	}
}
