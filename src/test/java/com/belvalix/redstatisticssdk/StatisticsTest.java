/*
 * Tests Statistics reporting against the local gateway: level-state events go out as act 103, star
 * scores as act 201 and Lua errors as act 200. Each test reads back the JSON a request carried.
 * setUp runs Statistics.init on a fresh activity, which stores firstRunTimeSec near the current
 * time.
 */
package com.belvalix.redstatisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.belvalix.RequestReceiver;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redstatisticssdk.other.Tool;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	RequestReceiver gateway;

	@Before
	public void setUp() throws Exception {
		gateway = RequestReceiver.start();
		Statistics.init(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void levelEventsCarryFirstStateRunTimeAndTimeSinceFirstLaunch() throws Exception {
		long firstLaunch = Tool.getLongForKey("firstRunTimeSec");
		assertTrue(Math.abs(Tool.getCurTimeSec() - firstLaunch) <= 1);
		// a later launch keeps the first launch time
		Tool.putLongForKey("firstRunTimeSec", firstLaunch - 100);
		Statistics.initTestMode(Robolectric.buildActivity(Activity.class).setup().get());

		Statistics.onEvent("u1", "normal", "7", Statistics.levelState_start);
		JSONObject info = gateway.next(103).getJSONObject("info");
		assertEquals("start", info.getString("levelState"));
		// The first start of a level is flagged, and its run time is 0.
		assertEquals(true, info.getBoolean("isFirstLevelState"));
		assertEquals(0, info.getLong("levelRunTime"));
		assertTrue(info.getLong("intervalAppLaunchTime") >= 100);

		// Waiting over a second lets the finish report a levelRunTime of at least 1; the finish is
		// also a first, since its state differs from start.
		Thread.sleep(1100);
		JSONObject args = new JSONObject("{\"uuid\":\"u1\",\"levelType\":\"normal\",\"level\":\"7\",\"levelState\":\"finish\",\"score\":90,\"moves\":12}");
		Statistics.request_sendLevelState(args);
		JSONObject data = gateway.next(103);
		info = data.getJSONObject("info");
		assertEquals("com.belvalix.redadmobsdk", data.getString("packname"));
		assertEquals(true, info.getBoolean("isFirstLevelState"));
		assertTrue(info.getLong("levelRunTime") >= 1);
		// Extra keys in the args, such as score and moves, are passed through into info.
		assertEquals(90, info.getInt("score"));
		assertEquals(12, info.getInt("moves"));

		// the same level and state again is no longer the first
		Statistics.onEvent("u1", "normal", "7", Statistics.levelState_start);
		assertEquals(false, gateway.next(103).getJSONObject("info").getBoolean("isFirstLevelState"));
	}

	@Test
	public void starScoreIsReported() throws Exception {
		Statistics.starScoreEvent("u2", "hard", "3", 2, 450);
		JSONObject info = gateway.next(201).getJSONObject("info");
		assertEquals("hard", info.getString("levelType"));
		assertEquals("3", info.getString("level"));
		assertEquals(2, info.getInt("star"));
		assertEquals(450, info.getInt("score"));
		assertEquals("u2", info.getString("uuid"));
	}

	@Test
	public void luaErrorIsSentAsUrlSafeBase64OfItsJson() throws Exception {
		Statistics.luaErrorEvent("main.lua", "12", "a & b = c?", "traceback");
		// The data travels in the query string between "&data=" and "&test="; the offset 6 is the
		// length of "&data=". It is URL-decoded and then URL-safe Base64-decoded, so a message
		// with &, = and ? survives intact.
		String target = gateway.next("?act=200&");
		assertTrue(target.startsWith("http://analysis2.example/"));
		String encoded = URLDecoder.decode(target.substring(target.indexOf("&data=") + 6, target.lastIndexOf("&test=")), "UTF-8");
		JSONObject data = new JSONObject(new String(Base64.decode(encoded, Base64.URL_SAFE), "UTF-8"));
		assertEquals("a & b = c?", data.getString("errorMsg"));
		assertEquals("main.lua", data.getString("pageName"));
		assertEquals("12", data.getString("lineNum"));
		assertEquals("com.belvalix.redadmobsdk", data.getString("packName"));
	}
}
