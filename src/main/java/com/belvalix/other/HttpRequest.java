/*
 * Builds the gateway request address and the promotion page address from static bases, and passes
 * stream reads on to Tool.
 */
package com.belvalix.other;

import java.io.InputStream;

import org.json.JSONObject;

public class HttpRequest {
	private static String mUrlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	/** The push list's address: the same gateway today. */
	private static String mListUrlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	private static String mHtmlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/pushpage.php";
	/**
	 * Stays empty until setUrlHtml first runs; getUrlHtml returns whatever was set last.
	 */
	private static String mUrlHtml = "";

	public static String getUrlFromParameter(int act, JSONObject data, boolean isList) {
		// The data is wrapped in brackets, so a one-element JSON array is sent, and test=1 is
		// always appended. Example: act 97 with {"a":1} gives "...?act=97&data=[{"a":1}]&test=1",
		// which RequestReceiver.next(int) unpacks.
		String url = (isList ? mListUrlAddress : mUrlAddress) + "?act=" + act + "&data=[" + data.toString()
				+ "]&test=1";
		return url;
	}

	/** The page of the promoted app, for this game, language and screen direction. */
	public static void setUrlHtml(String packName, int adId, int languageId, String direction) {
		mUrlHtml = mHtmlAddress + "?packname=" + packName + "&pushgameid=" + adId + "&lan=" + languageId
				+ "&direction=" + direction;
	}

	public static String getUrlHtml() {
		return mUrlHtml;
	}

	public static InputStream getInputStreamFromUrl(String url) {
		return Tool.getInputStreamFromUrl(url);
	}
}
