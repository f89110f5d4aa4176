/*
 * Stand-in for the Umeng game analytics agent (an outside analytics service, not rebuilt here):
 * each call that UM makes is logged under the tag "UMGameAgent" with its arguments, and nothing is
 * sent anywhere.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	private static void log(String call) {
		Log.v(TAG, call);
	}

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void onResume(Context context, String appKey, String channel) {
		log("onResume " + appKey + " " + channel);
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
		log("onEventValue " + eventId + " " + params + " " + value);
	}

	public static void startLevel(String level) {
		log("startLevel " + level);
	}

	public static void failLevel(String level) {
		log("failLevel " + level);
	}

	public static void finishLevel(String level) {
		log("finishLevel " + level);
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
	}

	/** No online configuration is fetched by the stand-in, so every key is unset (""). */
	public static String getConfigParams(Context context, String key) {
		log("getConfigParams " + key);
		return "";
	}

	public static void pay(double money, double coin, int source) {
		log("pay " + money + " " + coin + " " + source);
	}

	public static void buy(String item, int number, double price) {
		log("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		log("use " + item + " " + number + " " + price);
	}

	public static void bonus(double coin, int trigger) {
		log("bonus " + coin + " " + trigger);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		log("bonus " + item + " " + number + " " + price + " " + trigger);
	}

	public static void setPlayerLevel(int level) {
		log("setPlayerLevel " + level);
	}
}
