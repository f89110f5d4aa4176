/*
 * Parses a JSON string resource into Constant's static ad ids and says whether a network has a
 * non-empty id. It also keeps a success flag for each network and runs a background loop that
 * keeps one Chartboost interstitial cached. mActivity must be set before init or checkUserTask,
 * since init reads resources through it and the loop posts its work to its UI thread.
 */
package com.belvalix.admobsdk;

import android.app.Activity;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Constant.BannerType;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Loads the ad ids into Constant and tells which networks have one.
 */
public class BananaIDCenter
{
	/**
	 * The ordinals index isRequestSucceed. The array is sized from values(), so a new constant
	 * gets its flag without other changes.
	 */
	public enum AdIdType
	{
		chartBoost, mobilecore, fackbookKey, fackbookId, tapjoy, inmobi
	}

	/**
	 * Dereferenced by init and by the cache loop, so it must not be null when they run.
	 */
	public static Activity mActivity = null;

	/**
	 * One flag per AdIdType ordinal, all false until setIsRequestSucceed sets one.
	 */
	private static boolean[] isRequestSucceed = new boolean[AdIdType.values().length];
	private static Thread thread_checkUserTask = null;
	/**
	 * Starts at 0, so the first check finds the whole interval passed and may cache at once.
	 */
	private static long mLastChartboostCacheSec = 0;

	/** Reads the banana_ad_ids resource (JSON), as UM reads its um_* lists; a game overrides it. */
	public static void init()
	{
		try
		{
			// An exception at any step stops the reading. Fields assigned before that step keep
			// their new values, and the later ones keep what they held before.
			JSONObject ids = new JSONObject(mActivity.getResources().getString(R.string.banana_ad_ids));
			Constant.id_adMobId = Tool.getStringForJSONObject(ids, "adMobId");
			Constant.id_InterstitialId = Tool.getStringForJSONObject(ids, "interstitialId");
			JSONObject positions = Tool.getJSONObjectForJSONObject(ids, "interstitialIdMap");
			// Cleared before filling, so positions from an earlier init don't remain; keys are
			// show positions such as "GameOver".
			Constant.interstitialIdMap.clear();
			for (Iterator<String> keys = positions.keys(); keys.hasNext();)
			{
				String position = keys.next();
				Constant.interstitialIdMap.put(position, positions.getString(position));
			}
			Constant.id_facebookId = Tool.getStringForJSONObject(ids, "facebookId");
			Constant.id_facebookKey = Tool.getStringForJSONObject(ids, "facebookKey");
			Constant.id_chartBoostAppId = Tool.getStringForJSONObject(ids, "chartBoostAppId");
			Constant.id_chartBoostAppSignature = Tool.getStringForJSONObject(ids, "chartBoostAppSignature");
			Constant.id_tapjoyId = Tool.getStringForJSONObject(ids, "tapjoyId");
			Constant.id_inmobiId = Tool.getStringForJSONObject(ids, "inmobiId");
			Constant.id_mobilecoreId = Tool.getStringForJSONObject(ids, "mobilecoreId");
			Constant.specialInterstitialType = Tool.getIntForJSONObject(ids, "specialInterstitialType");
			// valueOf accepts only the exact names am, fb or inmobi; any other text throws and
			// ends init here.
			Constant.bannerType = BannerType.valueOf(Tool.getStringForJSONObject(ids, "bannerType"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static boolean getIsExistForAdIdType(AdIdType type)
	{
		String id = "";
		switch (type)
		{
		case chartBoost:
			id = Constant.id_chartBoostAppId;
			break;
		case mobilecore:
			id = Constant.id_mobilecoreId;
			break;
		case fackbookKey:
			id = Constant.id_facebookKey;
			break;
		case fackbookId:
			id = Constant.id_facebookId;
			break;
		case tapjoy:
			id = Constant.id_tapjoyId;
			break;
		case inmobi:
			id = Constant.id_inmobiId;
			break;
		}
		// An empty id means the network is not configured. For Chartboost only the app id is
		// checked, not the signature.
		return !id.equals("");
	}

	public static void setIsRequestSucceed(AdIdType type, boolean isSucceed)
	{
		isRequestSucceed[type.ordinal()] = isSucceed;
	}

	public static boolean getIsRequestSucceed(AdIdType type)
	{
		return isRequestSucceed[type.ordinal()];
	}

	public static boolean isSpecialInterstitial()
	{
		// 0 keeps the plain fade. The tests show 1 to 5 picking in1 to in5, and 9 still giving
		// in5.
		return Constant.specialInterstitialType > 0;
	}

	/**
	 * Every 15 seconds, caches a Chartboost interstitial when none is cached and
	 * Constant.intervalTime_chartbootInfo seconds have passed since the last cache. Starts once.
	 */
	public static void checkUserTask()
	{
		// The thread field is never cleared, so the loop starts at most once per process, and
		// later calls return here.
		if (thread_checkUserTask != null)
		{
			return;
		}
		thread_checkUserTask = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (true)
				{
					// cacheChartboost runs on the UI thread; this loop thread only posts it and
					// sleeps.
					mActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							cacheChartboost();
						}
					});
					try
					{
						Thread.sleep(15000L);
					} catch (InterruptedException e)
					{
						// An interrupt ends the loop instead of retrying.
						return;
					}
				}
			}
		});
		thread_checkUserTask.start();
	}

	static void cacheChartboost()
	{
		// Example: with an interval of 3600 and the last cache at second 1000, a check at 4599
		// skips and a check at 4600 may cache.
		long curTimeSec = System.currentTimeMillis() / 1000;
		if (getIsExistForAdIdType(AdIdType.chartBoost)
				&& curTimeSec - mLastChartboostCacheSec >= Constant.intervalTime_chartbootInfo
				&& !Chartboost.hasInterstitial(CBLocation.LOCATION_LEADERBOARD))
		{
			Tool.log_v("BananaIDCenter", "cache chartboost");
			// The time is stored before the cache request. While that request is still pending and
			// hasInterstitial is false, the 15-second checks do not ask again within the interval.
			mLastChartboostCacheSec = curTimeSec;
			Chartboost.cacheInterstitial(CBLocation.LOCATION_LEADERBOARD);
		}
	}
}
