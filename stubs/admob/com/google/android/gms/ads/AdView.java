/*
 * Stand-in for Google Mobile Ads' banner (an ad service, not rebuilt here): a grey view of the
 * banner's size. A load tells the listener the ad loaded; loads and lifecycle calls are logged
 * under the tag "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";
	private AdListener adListener;
	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Reports onAdLoaded synchronously and never fails; the real banner loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		Log.v(TAG, "loadAd " + adUnitId);
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public void pause() {
		Log.v(TAG, "pause");
	}

	public void resume() {
		Log.v(TAG, "resume");
	}

	public void destroy() {
		Log.v(TAG, "destroy");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
