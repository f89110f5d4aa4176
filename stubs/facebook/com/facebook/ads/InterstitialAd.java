/*
 * Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt here): a load
 * makes the ad loaded and tells the listener; show displays a loaded ad, tells the listener and
 * uses it up. The user's click and dismissal are not faked. Logged under "FbInterstitialAd".
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Succeeds at once and never calls onError, unlike Facebook's network load.
	 */
	public void loadAd() {
		Log.v("FbInterstitialAd", "loadAd " + placementId);
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		Log.v("FbInterstitialAd", "show " + placementId);
		loaded = false;
		if (adListener != null) {
			adListener.onInterstitialDisplayed(this);
		}
		return true;
	}

	public void destroy() {
		loaded = false;
	}
}
