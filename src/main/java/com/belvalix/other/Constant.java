package com.belvalix.other;

/**
 * The self-promotion SDK's settings.
 */
public class Constant {
	/**
	 * Governs only this SDK's log_v.
	 */
	public static boolean isLog = false;

	/** the alpha (0 to 255) of GifWebActivity's close button */
	public static int viewCloseButton = 0;

	/** the launches counted before promotion starts, under key_launchNum */
	public static String key_launchNum = "recommendNum";
	/**
	 * The example run stores recommendNum 3, which reaches this target.
	 */
	public static int targetLaunchNum_recommend = 3;

	/** days after install before a promotion shows */
	public static int mShowDay = 2;

	/** a number here makes the push list be requested whatever the date */
	public static String adId_repeat = "";

	/** milliseconds to the next push-list request, plus a random part below the second */
	public static int targetNextNum_recommend = 3600000;
	/**
	 * The next request comes 60 minutes later plus under 10 more, so 60 to 70 minutes.
	 */
	public static int targetNextNumRandom_recommend = 600000;
}
