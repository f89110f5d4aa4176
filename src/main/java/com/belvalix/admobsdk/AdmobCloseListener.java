package com.belvalix.admobsdk;

/**
 * Receives show, fail and close-after-click events of the interstitials for the position passed to
 * show; type names the network that failed.
 */
public abstract class AdmobCloseListener
{
	/**
	 * Sent once per click-out. A second close of the same ad reaches only
	 * AdmobListener.onInterstitialAdClose.
	 */
	public abstract void interstitialAdClose(String position);
	public abstract void interstitialAdShow(String position);
	public abstract void interstitialAdFail(String type, String position, boolean isFill);
}
