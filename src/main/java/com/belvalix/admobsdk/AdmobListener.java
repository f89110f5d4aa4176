package com.belvalix.admobsdk;

/**
 * Receives the ad center's close events and the confirm of the Chartboost reward dialog.
 */
public abstract class AdmobListener
{
	/**
	 * Fires on every interstitial close, with or without a click, and on a Chartboost close.
	 */
	public abstract void onInterstitialAdClose();
	public abstract void onBannerAdClose();
	public abstract void clickChartboostButton(String position);
}
