/*
 * Stand-in for Facebook Audience Network's native ad (an ad service, not rebuilt here): a load
 * tells the listener the ad loaded and is logged under "NativeAd".
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class NativeAd implements Ad {
	private final String placementId;
	private AdListener adListener;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Succeeds at once, unlike Facebook's network load.
	 */
	public void loadAd() {
		Log.v("NativeAd", "loadAd " + placementId);
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}
}
