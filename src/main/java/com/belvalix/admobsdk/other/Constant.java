package com.belvalix.admobsdk.other;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad ids, loaded by BananaIDCenter.init from the banana_ad_ids resource, and the ad center's
 * settings.
 */
public class Constant
{
	public enum BannerType
	{
		am, fb, inmobi
	}

	/**
	 * Default until init reads bannerType.
	 */
	public static BannerType bannerType = BannerType.am;

	/**
	 * "" means the network has no id, as getIsExistForAdIdType tests.
	 */
	public static String id_adMobId = "";
	public static String id_InterstitialId = "";
	/** position -> AdMob interstitial unit id */
	public static Map<String, String> interstitialIdMap = new HashMap<String, String>();
	public static String id_facebookId = "";
	public static String id_facebookKey = "";
	public static String id_chartBoostAppId = "";
	public static String id_chartBoostAppSignature = "";
	public static String id_tapjoyId = "";
	public static String id_inmobiId = "";
	public static String id_mobilecoreId = "";

	/** 0 for the plain fade; 1 to 5 pick the transitions in1 to in5 */
	public static int specialInterstitialType = 0;

	/** seconds between Chartboost caches by BananaIDCenter.checkUserTask */
	public static int intervalTime_chartbootInfo = 3600;
	public static boolean mIsTestMode = false;

	/**
	 * The launch-count key. BananaCommonCenter's init and initAd each add one, as the test's 1
	 * then 2 shows.
	 */
	public static String key_launchNum = "launchNum";
}
