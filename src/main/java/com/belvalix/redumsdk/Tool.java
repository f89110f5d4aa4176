/*
 * Static helpers shared by the SDK: logging gated by isLog, JSON getters that swallow exceptions
 * and return defaults, a weighted random index picker, private SharedPreferences string storage,
 * and GET, URL, version and language helpers that behave like the ones in DJDBroadcastReceiver. UM
 * switches isLog through setLogMode and relies on the JSON and preference helpers when it chooses
 * and persists app keys. Because the getters return "" or empty containers instead of throwing,
 * callers can chain lookups and test for "" to detect a missing value.
 */
package com.belvalix.redumsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tool {
	/**
	 * Starts false, so log_v and log_e do nothing until UM.setLogMode(true) is called.
	 */
	public static boolean isLog = false;

	public static void log_v(String key, String msg){
		if(isLog)
			Log.v(key, msg);
	}
	
	public static void log_e(String key, String msg){
		if(isLog)
			Log.e(key, msg);
	}
	
	/**
	 * Returns 0 when the index is out of range or the value cannot be read as an int.
	 */
	public static int getIntForJSONArray(JSONArray array, int index){
		int value = 0;
		try{
			value = array.getInt(index);
		}catch(Exception e){
		}
		
		return value;
	}
	
	/**
	 * Falls back to a fresh empty object rather than null, so chained getters keep working and end
	 * in defaults.
	 */
	public static JSONObject getObjectForJSONArray(JSONArray array, int index){
		JSONObject object = new JSONObject();
		try{
			object = array.getJSONObject(index);
		}catch(Exception e){
		}
		
		return object;
	}
	
	/**
	 * Any failure, such as an index past the end, yields "".
	 */
	public static String getStringForJSONArray(JSONArray array, int index){
		String value = "";
		try{
			value = array.getString(index);
		}catch(Exception e){
		}
		
		return value;
	}
	
	public static String getStringForJSONObject(JSONObject object, String key){
		String value = "";
		try {
			value = object.getString(key);
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Returns 0 when the key is absent; the overload below lets the caller choose the fallback.
	 */
	public static int getIntForJSONObject(JSONObject object, String key) {
		int num = 0;
		try {
			num = object.getInt(key);
		} catch (Exception e) {
		}

		return num;
	}
	
	public static int getIntForJSONObject(JSONObject object, String key, int defaultNum) {
		int num = defaultNum;
		try {
			num = object.getInt(key);
		} catch (Exception e) {
		}

		return num;
	}
	
	/**
	 * Reads the value as a double and narrows it to float; returns 0 on failure.
	 */
	public static float getFloatForJSONObject(JSONObject object, String key) {
		float num = 0;
		try {
			num = (float) object.getDouble(key);
		} catch (Exception e) {
		}

		return num;
	}

	/**
	 * An empty object for a missing key lets UM fall through to its "default" entry.
	 */
	public static JSONObject getJSONObjectForJSONObject(JSONObject object,
			String key) {
		JSONObject newObject = new JSONObject();
		try {
			newObject = object.getJSONObject(key);
		} catch (Exception e) {
		}

		return newObject;
	}

	/**
	 * An empty array on failure gives length() 0.
	 */
	public static JSONArray getJSONArrayForJSONObject(JSONObject object,
			String key) {
		JSONArray newObject = new JSONArray();
		try {
			newObject = object.getJSONArray(key);
		} catch (Exception e) {
		}

		return newObject;
	}

	private static Random mRandom = new Random();

	/**
	 * Picks index i with probability weight[i]/sum by walking cumulative sums. For [1,3,6] the sum
	 * is 10: a draw of 0 returns 0, draws 1–3 return 1, and draws 4–9 return 2. An empty or
	 * all-zero array returns 0.
	 */
	public static int getRandomForRateArray(int[] array) {
		int totalNum = 0;
		for (int i = 0; i < array.length; i++)
			totalNum += array[i];
		// Random.nextInt needs a positive bound, so a non-positive total is forced to 1.
		if (totalNum <= 0)
			totalNum = 1;

		int randomNum = mRandom.nextInt(totalNum);
		totalNum = 0;
		for (int i = 0; i < array.length; i++) {
			totalNum += array[i];
			if (randomNum < totalNum)
				return i;
		}

		return 0;
	}

	/**
	 * commit writes synchronously before returning.
	 */
	public static void putStringForKey(Activity activity, String settingName,
			String key, String value) {
		SharedPreferences settings = activity.getSharedPreferences(settingName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getStringForKey(Activity activity, String settingName,
			String key) {
		SharedPreferences sp = activity.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		// Returns "" when the key is absent, and callers treat "" as not set.
		return sp.getString(key, "");
	}

	/**
	 * Returns null on failure, otherwise an open stream that the caller closes.
	 */
	public static InputStream getInputStreamFromUrl(String address) {
		InputStream inputStream = null;
		try {
			URL url = new URL(address);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			inputStream = httpURLConnection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputStream;
	}

	private static String mUrlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";

	/**
	 * Builds "...?act=<act>&data=[<json>]&test=1" with the JSON left unencoded.
	 */
	public static String getUrlFromParameter(int act, JSONObject data) {
		String url = mUrlAddress + "?act=" + act + "&data=["
				+ data.toString() + "]&test=1";

		return url;
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionCode;
	}

	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		return language;
	}

}
