/*
 * Reports game-level and script-error events to a remote endpoint as fire-and-forget HTTP GETs,
 * each built and sent on a new background thread. A host calls init or initTestMode with an
 * Activity first. That stores the Activity here and in Tool, which later requests use for the
 * package name and version code, and records the first-launch time once. Level reports add three
 * derived values: whether this type, level and state combination was reported before (a persisted
 * flag), seconds since the first launch, and seconds since the last "start" state, held in a
 * static field shared across calls.
 */
package com.belvalix.redstatisticssdk.main;

import android.app.Activity;
import android.util.Log;

import com.belvalix.redstatisticssdk.other.Constant;
import com.belvalix.redstatisticssdk.other.HttpRequest;
import com.belvalix.redstatisticssdk.other.Tool;

import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public class Statistics {
	/**
	 * Set by initData; the request threads read it for the package name and version code, so every
	 * report needs init to have run first.
	 */
	private static Activity mActivity = null;

	/**
	 * Strings getLevelRunTimeSec compares the incoming state against; they are public and not
	 * final, so reassigning them changes which inputs are recognised.
	 */
	public static String levelState_start = "start";
	public static String levelState_fail = "fail";
	public static String levelState_finish = "finish";
	
	/**
	 * Time of the most recent "start" state, shared by all levels, so a fail or finish is measured
	 * from whichever level started last.
	 */
	private static long levelStartTimeSec = 0;

	public static void initTestMode(Activity activity) {
		setTestMode(true);
		initData(activity);
	}

	public static void init(Activity activity) {
		setTestMode(false);
		initData(activity);
	}
	
	public static void setLogMode(boolean isLog){
		Constant.isLog = isLog;
	}

	private static void setTestMode(boolean isTest) {
	}

	/**
	 * Runs on every init, but the first-launch time is written only when the persisted
	 * first-launch flag was still unset, so later inits keep the original timestamp.
	 */
	private static void initData(Activity activity) {
		mActivity = activity;
		Tool.activity = mActivity;

		boolean isFirstLaunchApp = isFirstLaunchApp();
		if (isFirstLaunchApp) {
			setFirstAppLaunchTimeSec();
		}
	}
	
	/**
	 * Sends act 201 with a payload of packname plus an info object; any exception on the thread is
	 * swallowed without a log.
	 */
	public static void starScoreEvent(final String uuid, final String levelType,
			final String level, final int star, final int score) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject();
					info.put("levelType", levelType);
					info.put("level", level);
					info.put("star", star);
					info.put("score", score);
					info.put("uuid", uuid);
					info.put("versionCode", Tool.getVersionCode(mActivity));

					JSONObject data = new JSONObject();
					data.put("packname", mActivity.getPackageName());
					data.put("info", info);

					String url = HttpRequest.getUrlFromParameter(201, data);
					Tool.log_v("tao_statistics", "展示请求地址(201):" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	/**
	 * Unlike the other reports, the fields sit directly in data with no info wrapper, the package
	 * key is spelled "packName", and the URL builder Base64-encodes the JSON instead of embedding
	 * it raw.
	 */
	public static void luaErrorEvent(final String pageName,final String lineNum,final String errorMsg,final String traceback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("packName", mActivity.getPackageName());
					data.put("pageName", pageName);
					data.put("lineNum", lineNum);
					data.put("errorMsg", errorMsg);
					data.put("traceback", traceback);
					data.put("versionCode", Tool.getVersionCode(mActivity));
					
					String url = HttpRequest.getLuaErrorUrlFromParameter(200, data);
					Tool.log_v("tao_statistics", "展示请求地址(200)：:" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/** 上报事件 */
	public static void onEvent(String uuid,String levelType, String level, String levelState) {

		// These three steps run on the caller's thread before the send thread starts.
		// isFirstLevelState persists its flag at once, and a "start" state resets the shared start
		// time, so their effects follow call order even if the requests finish out of order.
		boolean isFirstLevelState = isFirstLevelState(levelType, level, levelState);
		long levelRunTime = getLevelRunTimeSec(levelState);
		long intervalAppLaunchTime = getIntervalAppLaunchTimeSec();

		request_sendLevelState(uuid, levelType, level, levelState,
				isFirstLevelState, intervalAppLaunchTime, levelRunTime);

	}

	/** 上报事件 */
	private static void request_sendLevelState(final String uuid,
			final String levelType, final String level,
			final String levelState, final boolean isFirstLevelState,
			final long intervalAppLaunchTime, final long levelRunTime) {

		// Read on the caller's thread and captured, so the background thread only builds and sends
		// the request.
		final String language = getLanguage();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject();
					info.put("language", language);
					info.put("versionCode", Tool.getVersionCode(mActivity));
					info.put("uuid", uuid);
					info.put("isFirstLevelState", isFirstLevelState);
					info.put("intervalAppLaunchTime", intervalAppLaunchTime);
					info.put("levelType", levelType);
					info.put("level", level);
					info.put("levelState", levelState);
					info.put("levelRunTime", levelRunTime);

					JSONObject data = new JSONObject();
					data.put("packname", mActivity.getPackageName());
					data.put("info", info);

					String url = HttpRequest.getUrlFromParameter(103, data);
					Tool.log_v("tao_statistics", "展示请求地址(103)：:" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/** 上报事件 */
	public static void request_sendLevelState(JSONObject args) {

		// Sends the same act 103 report as onEvent, with fields read from args through Tool's
		// getters, plus score and moves.
		final String uuid = Tool.getStringForJSONObject(args, "uuid");
		final String levelType = Tool.getStringForJSONObject(args, "levelType");
		final String level = Tool.getStringForJSONObject(args, "level");
		final String levelState = Tool.getStringForJSONObject(args, "levelState");
		
		final int score = Tool.getIntForJSONObject(args, "score");
		final int moves = Tool.getIntForJSONObject(args, "moves");
		
		final boolean isFirstLevelState = isFirstLevelState(levelType, level, levelState);
		final long levelRunTime = getLevelRunTimeSec(levelState);
		final long intervalAppLaunchTime = getIntervalAppLaunchTimeSec();

		final String language = getLanguage();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = new JSONObject();
					info.put("language", language);
					info.put("versionCode", Tool.getVersionCode(mActivity));
					info.put("uuid", uuid);
					info.put("isFirstLevelState", isFirstLevelState);
					info.put("intervalAppLaunchTime", intervalAppLaunchTime);
					info.put("levelType", levelType);
					info.put("level", level);
					info.put("levelState", levelState);
					info.put("levelRunTime", levelRunTime);
					info.put("score", score);
					info.put("moves", moves);

					JSONObject data = new JSONObject();
					data.put("packname", mActivity.getPackageName());
					data.put("info", info);

					String url = HttpRequest.getUrlFromParameter(103, data);
					Tool.log_v("tao_statistics", "展示请求地址(103)：:" + url);
					InputStream in = HttpRequest.getInputStreamFromUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns 0 for "start", which also records the current time, and 0 for unrecognised states
	 * after logging an error. For "fail" or "finish" it returns now minus the last start, e.g. a
	 * start at 1000 and a finish at 1075 give 75.
	 */
	private static long getLevelRunTimeSec(String levelState) {
		long levelRunTime = 0;

		if (levelState.equals(levelState_start)) {
			levelStartTimeSec = Tool.getCurTimeSec();
		} else if (levelState.equals(levelState_fail)) {
			long curTime = Tool.getCurTimeSec();
			levelRunTime = curTime - levelStartTimeSec;
		} else if (levelState.equals(levelState_finish)) {
			long curTime = Tool.getCurTimeSec();
			levelRunTime = curTime - levelStartTimeSec;
		} else {
			Log.e("Statistics_sendLevelState", "levelState不是有效字段");
		}

		return levelRunTime;
	}

	/**
	 * The key is plain concatenation, e.g. "main", "3" and "finish" give "main3finish". The call
	 * that finds 0 stores 1 and returns true, and every later call with the same key returns
	 * false.
	 */
	private static boolean isFirstLevelState(String type, String level,
			String levelState) {

		boolean isFirst = true;

		String key = type + level + levelState;

		if (Tool.getIntForKey(key) == 0) {
			Tool.putIntForKey(key, 1);
			isFirst = true;
		} else {
			isFirst = false;
		}

		return isFirst;
	}

	/**
	 * Uses the same check-and-set pattern under a fixed key, so true is returned only on the call
	 * that finds the stored value 0.
	 */
	private static boolean isFirstLaunchApp() {
		boolean isFirst = true;

		String key = "isFirstLaunchApp";

		if (Tool.getIntForKey(key) == 0) {
			Tool.putIntForKey(key, 1);
			isFirst = true;
		} else {
			isFirst = false;
		}

		return isFirst;
	}

	private static void setFirstAppLaunchTimeSec() {
		long longtime = Tool.getCurTimeSec();
		Tool.putLongForKey("firstRunTimeSec", longtime);
	}

	private static long getFirstAppLaunchTimeSec() {
		return Tool.getLongForKey("firstRunTimeSec");
	}

	/**
	 * Seconds since the time stored at first launch, e.g. a first launch at 5000 and now 8600 give
	 * 3600.
	 */
	private static long getIntervalAppLaunchTimeSec() {
		long longtime = Tool.getCurTimeSec();
		long firstTime = getFirstAppLaunchTimeSec();
		return longtime - firstTime;
	}

	/**
	 * Returns the language code of the default locale at the time of the call, e.g. "en".
	 */
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage(); 
		Tool.log_v("tao", "语言:" + language);
		return language;
	}

}
