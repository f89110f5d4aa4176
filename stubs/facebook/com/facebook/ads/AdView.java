/*
 * Stand-in for Facebook Audience Network's banner (an ad service, not rebuilt here): a blue view of
 * the banner's size. A load tells the listener the ad loaded; loads are logged under "FbAdView".
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
	private final String placementId;
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
		setBackgroundColor(Color.rgb(59, 89, 152));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Succeeds at once and never calls onError, unlike Facebook's network load.
	 */
	public void loadAd() {
		Log.v("FbAdView", "loadAd " + placementId);
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	public void destroy() {
		Log.v("FbAdView", "destroy");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
