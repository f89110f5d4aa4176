/*
 * Static facade over UMGameAgent and UMPush that resolves an app key and secret, starts both
 * agents, and resumes the session with a channel. init must run first, because it stores the
 * activity that every other method uses; setUmId then reads the key and secret from preferences,
 * or if none is stored picks them through the strategy named by the um_type resource and persists
 * the choice. onResume_country either uses a stored channel or polls the install referrer's pid,
 * falling back to "Other", and then calls onResume, which marks initialisation finished.
 * setUpdateUmId changes the preference names under which the key and secret are stored, so the
 * next setUmId looks them up afresh.
 */
package com.belvalix.redumsdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.example.UMPush;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UM {
	
	/**
	 * These are base names of preference keys, not keys; setUpdateUmId appends a version code to
	 * them.
	 */
	private static String baseAppKey = "um_appKey(new)";
	private static String baseAppSecret = "um_appSecret(new)";
	/**
	 * sAppKey and sAppSecret hold preference key names, while mAppKey and mAppSecret hold the
	 * values stored under those names.
	 */
	private static String sAppKey = "";
	private static String sAppSecret = "";
	private static String mAppKey = "";
	private static String mAppSecret = "";
	private static String settingName = "Cocos2dxPrefsFiles";
	private static Activity m_activity = null;

	/**
	 * volatile because onResume may set it on a scheduler thread while other threads read it.
	 */
	private static volatile boolean isInit = false;

	/**
	 * Counts failed channel polls; it is static and is never reset here.
	 */
	public static int mCount = 0;

	public static void init(Activity activity) {

		m_activity = activity;

		// Must run before UMPush.init, because it fills mAppKey and mAppSecret.
		setUmId();

		UMGameAgent.init(m_activity);
		UMPush.init(m_activity, mAppKey, mAppSecret);

		Log.v("umeng:", "init:" + mAppKey);
	}

	public static void setLogMode(boolean isLog) {
		Tool.isLog = isLog;
	}

	public static boolean getIsInitFinished() {
		return isInit;
	}

	public static void onResume(String keyId, String channel) {
		UMGameAgent.onResume(m_activity, keyId, channel);

		// Set only here, so getIsInitFinished stays false until a channel has been passed to
		// UMGameAgent.
		isInit = true;

		Tool.log_v("um_onResume", "um初始化完成" + "id:" + keyId + "渠道:" + channel);
	}

	public static void onResume_country() {
		String nativeChannel = Tool.getStringForKey(m_activity, settingName,
				"um_channel");
		if (nativeChannel.equals("")) {
			Tool.log_v("um_onResume", "本地没有友盟渠道，开启线程等待渠道");
			// The task runs at once and then every 400 ms; with no pid, the tenth failure happens
			// at about 3600 ms and falls back to "Other".
			final ScheduledExecutorService scheduledThreadPool = Executors
					.newScheduledThreadPool(5);
			// Polls for the referrer channel; falls back to "Other" after 10 failed attempts
			scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					Tool.log_v("um_onResume", "等待um渠道");
					String channel = DJDBroadcastReceiver
							.pidOfTrack(m_activity);
					if (channel.equals("")) {
						Tool.log_v("um_onResume", "um渠道获取失败");
						mCount++;

						if (mCount >= 10) {
							Tool.log_v("um_onResume", "使用默认渠道 " + "关闭线程");
							channel = "Other";
							UM.onResume(mAppKey, channel);

							// Saving the channel makes the next call take the direct branch below.
							Tool.putStringForKey(UM.m_activity, settingName,
									"um_channel", channel);

							// shutdown stops further periodic runs of this task.
							scheduledThreadPool.shutdown();
						}
					} else {
						Tool.log_v("um_onResume", "um渠道获取完成 关闭线程");
						UM.onResume(mAppKey, channel);

						Tool.putStringForKey(UM.m_activity, settingName,
								"um_channel", channel);

						scheduledThreadPool.shutdown();
					}
				}
			}, 0, 400, TimeUnit.MILLISECONDS);
		} else {
			Tool.log_v("um_onResume", "本地有渠道，直接初始化");
			UM.onResume(mAppKey, nativeChannel);
		}
	}

	public static void onPause() {
		UMGameAgent.onPause(m_activity);
	}

	public static void onEvent(String eventId) {
		UMGameAgent.onEvent(m_activity, eventId);
	}

	public static void onEvent(String eventId, Map<String, String> params,
			int num) {
		UMGameAgent.onEventValue(m_activity, eventId, params, num);
	}

	public static void startLevel(String eventId) {
		UMGameAgent.startLevel(eventId);
	}

	public static void failLevel(String eventId) {
		UMGameAgent.failLevel(eventId);
	}

	public static void finishLevel(String eventId) {
		UMGameAgent.finishLevel(eventId);
	}

	public static void updateOnlineConfig() {
		UMGameAgent.updateOnlineConfig(m_activity);
	}

	public static String getConfigParams(String key) {
		return UMGameAgent.getConfigParams(m_activity, key);
	}

	/**
	 * This overload passes 2 as the pay type.
	 */
	public static void pay(double dollar, double gem) {
		UMGameAgent.pay(dollar, gem, 2);
	}

	public static void pay(double dollar, double gem, int type) {
		UMGameAgent.pay(dollar, gem, type);
	}

	public static void buy(String item, int num, double coin) {
		UMGameAgent.buy(item, num, coin);
	}

	public static void use(String item, int num, double coin) {
		UMGameAgent.use(item, num, coin);
	}

	public static void bonus(double coin, int trigger) {
		UMGameAgent.bonus(coin, trigger);
	}

	public static void bonus(String item, int num, double coin, int trigger) {
		UMGameAgent.bonus(item, num, coin, trigger);
	}

	public static void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	/**
	 * Two-level lookup: the "CurAppKey" preference names the key under which the app key itself is
	 * stored, defaulting to baseAppKey. After setUpdateUmId with version 7, for example, the key
	 * is read from "um_appKey(new)7".
	 */
	public static void setUmId() {
		sAppKey = Tool.getStringForKey(m_activity, settingName, "CurAppKey");
		if (sAppKey.equals(""))
			sAppKey = baseAppKey;
		sAppSecret = Tool.getStringForKey(m_activity, settingName,
				"CurAppSecret");
		if (sAppSecret.equals(""))
			sAppSecret = baseAppSecret;

		mAppKey = Tool.getStringForKey(m_activity, settingName, sAppKey);
		mAppSecret = Tool.getStringForKey(m_activity, settingName, sAppSecret);

		// A strategy runs only when no key is stored; an unknown um_type, or any exception such as
		// a missing resource, leaves mAppKey "".
		if (mAppKey.equals(""))
			try {
				String umType = m_activity.getResources().getString(
						R.string.um_type);
				if (umType.equals("country"))
					setUmId_country();
				else if (umType.equals("weight"))
					setUmId_weight();
				else if (umType.equals("channel"))
					setUmId_channel();
			} catch (Exception e) {
			}
	}

	/**
	 * Looks up the locale's country code, such as "US", in the um_country_list JSON; a missing
	 * entry yields an empty object, and the "default" entry is used instead.
	 */
	public static void setUmId_country() {
		try {
			String country = Locale.getDefault().getCountry();

			String umCountry = m_activity.getResources().getString(
					R.string.um_country_list);
			JSONObject jsonObject = new JSONObject(umCountry);
			JSONObject idObject = Tool.getJSONObjectForJSONObject(jsonObject,
					country);
			mAppKey = Tool.getStringForJSONObject(idObject, "appKey");
			mAppSecret = Tool.getStringForJSONObject(idObject, "appSecret");

			if (mAppKey.equals("")) {
				JSONObject defaultObject = Tool.getJSONObjectForJSONObject(jsonObject,
						"default");
				mAppKey = Tool.getStringForJSONObject(defaultObject, "appKey");
				mAppSecret = Tool.getStringForJSONObject(defaultObject, "appSecret");
			}

			// The chosen values are saved under the key names from setUmId, so later launches skip
			// the lookup.
			Tool.putStringForKey(m_activity, settingName, sAppKey, mAppKey);
			Tool.putStringForKey(m_activity, settingName, sAppSecret,
					mAppSecret);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The appKey, appSecret and weight arrays are parallel, and the length comes from weight; a
	 * shorter key array yields "" at the missing indices. With weights [1,3], index 1 is chosen
	 * three times in four.
	 */
	public static void setUmId_weight() {
		try {
			String umWeight = m_activity.getResources().getString(
					R.string.um_weight_list);
			JSONObject jsonObject = new JSONObject(umWeight);
			JSONArray appKeyArray = Tool.getJSONArrayForJSONObject(
					jsonObject, "appKey");
			JSONArray appSecretArray = Tool.getJSONArrayForJSONObject(
					jsonObject, "appSecret");
			JSONArray weightArray = Tool.getJSONArrayForJSONObject(jsonObject,
					"weight");

			int length = weightArray.length();
			int[] rateList = new int[length];
			String[] appKeyList = new String[length];
			String[] appSecretList = new String[length];
			for (int i = 0; i < length; i++) {
				rateList[i] = Tool.getIntForJSONArray(weightArray, i);
				appKeyList[i] = Tool.getStringForJSONArray(appKeyArray, i);
				appSecretList[i] = Tool.getStringForJSONArray(appSecretArray,
						i);
			}

			int random = Tool.getRandomForRateArray(rateList);

			mAppKey = appKeyList[random];
			mAppSecret = appSecretList[random];

			Tool.putStringForKey(m_activity, settingName, sAppKey, mAppKey);
			Tool.putStringForKey(m_activity, settingName, sAppSecret,
					mAppSecret);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The install referrer's pid selects the entry in um_channel_list; an empty pid or an unknown
	 * pid falls back to "default".
	 */
	public static void setUmId_channel() {
		try {
			String channel = DJDBroadcastReceiver.pidOfTrack(m_activity);
			Log.v("setUmId_channel", "channel:" + channel);

			String umChannel = m_activity.getResources().getString(R.string.um_channel_list);
			JSONObject jsonObject = new JSONObject(umChannel);
			JSONObject idObject = Tool.getJSONObjectForJSONObject(jsonObject,
					channel);
			mAppKey = Tool.getStringForJSONObject(idObject, "appKey");
			mAppSecret = Tool.getStringForJSONObject(idObject, "appSecret");

			if (mAppKey.equals("")) {
				JSONObject defaultObject = Tool.getJSONObjectForJSONObject(jsonObject,
						"default");
				mAppKey = Tool.getStringForJSONObject(defaultObject, "appKey");
				mAppSecret = Tool.getStringForJSONObject(defaultObject, "appSecret");
			}

			Tool.putStringForKey(m_activity, settingName, sAppKey, mAppKey);
			Tool.putStringForKey(m_activity, settingName, sAppSecret,
					mAppSecret);
			
			Log.v("setUmId_channel", "mAppKey:" + mAppKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the version code to the base names, for example "um_appKey(new)12" for version 12,
	 * or 0 if the lookup fails, and stores them as CurAppKey and CurAppSecret. mAppKey is not
	 * changed here; the new names take effect on the next setUmId.
	 */
	public static void setUpdateUmId(Activity activity) {
		int versioncode = 0;
		try {
			PackageManager pm = activity.getPackageManager();

			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);

			versioncode = pi.versionCode;

		} catch (Exception e) {

		}

		sAppKey = baseAppKey + versioncode;
		sAppSecret = baseAppSecret + versioncode;

		Tool.putStringForKey(activity, settingName, "CurAppKey", sAppKey);
		Tool.putStringForKey(activity, settingName, "CurAppSecret", sAppSecret);
	}
}
