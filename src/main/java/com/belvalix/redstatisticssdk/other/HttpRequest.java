/*
 * Builds GET URLs for the statistics gateway and opens them. Both builders append act, the
 * serialized data and test=1 to a fixed address. The general builder puts the JSON text inside
 * square brackets as-is, while the script-error builder Base64-encodes it (URL-safe, no wrap) and
 * then URL-encodes it. getInputStreamFromUrl returns the response stream, or null on failure, and
 * the caller closes it.
 */
package com.belvalix.redstatisticssdk.other;

import android.util.Base64;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

	private static String mUrlAddress = "http://analysis2.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	
	private static String mLuaErrorUrlAddress = "http://analysis2.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	
	/**
	 * Prints the stack trace and returns null when connecting fails, or when getInputStream throws
	 * for an error HTTP status.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		HttpURLConnection conn;
		URL connectURL;
		InputStream inputStream = null;
		try {
			connectURL = new URL(url);
			conn = (HttpURLConnection) connectURL.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			conn.connect();

			inputStream = conn.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	

	/**
	 * For example, act 103 and data {"a":1} give the address followed by
	 * ?act=103&data=[{"a":1}]&test=1.
	 */
	public static String getUrlFromParameter(int act, JSONObject data) {
		String url = mUrlAddress + "?act=" + act + "&data=[" + data.toString()
				+ "]&test=1";
		return url;
	}

	/**
	 * Returns null, after printing the stack trace, when the text read from the stream is not
	 * valid JSON.
	 */
	public static JSONObject getJSONObjectForInputStream(InputStream in) {
		String dataString = Tool.getStringForInputStream(in);
		Tool.log_v("tao", "data_string:" + dataString);
		JSONObject object = null;
		try {
			object = new JSONObject(dataString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public static String getLuaErrorUrlFromParameter(int act, JSONObject data) {
		String sData = Base64.encodeToString(data.toString().getBytes(), Base64.URL_SAFE|Base64.NO_WRAP);
		try {
			// URL-safe Base64 already uses '-' and '_', so this step only turns '=' padding into
			// %3D.
			sData = URLEncoder.encode(sData,"UTF-8");
		} catch (Exception e) {
		}
		String url = mLuaErrorUrlAddress + "?act=" + act + "&data=" + sData
				+ "&test=1";
		return url;
	}
}
