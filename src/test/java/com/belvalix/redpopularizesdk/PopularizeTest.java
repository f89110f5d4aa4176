/*
 * Tests the promotion module under Robolectric: a local RequestReceiver gateway answers the list
 * request with the canned LIST, and each test drives Popularize through init, show, the
 * GifWebActivity page and install watching. Results are checked in three places: callbacks
 * recorded as text in events, requests read back from the gateway by act, and values kept in the
 * "Cocos2dxPrefsFiles" preferences. Popularize keeps static state across tests, so setUp resets it
 * by reflection before each one. Tests set launch count and install age with launched, and wait on
 * background work with waitFor.
 */
package com.belvalix.redpopularizesdk;

import static com.belvalix.Statics.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvalix.LoadingWebView;
import com.belvalix.RequestReceiver;
import com.belvalix.other.NativeData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class PopularizeTest {
	/**
	 * Five apps with ids 1 to 5 and weights 100, 66, 500, 400 and 300, plus decWeight [5,20] and a
	 * blacklist holding c. Since setUp marks d installed and e rewarded, only a and b are ever
	 * offered, and a (100) beats b (66) until views lower it.
	 */
	static final String LIST = "{\"status\":1,\"data\":{\"pushlist\":[" + app("a", 1, 100) + "," + app("b", 2, 66) + ","
			+ app("c", 3, 500) + "," + app("d", 4, 400) + "," + app("e", 5, 300)
			+ "],\"decWeight\":[5,20],\"blacklist\":[\"com.example.c\"]}}";
	/**
	 * Local server that records requests and replies from its answers map, keyed by act.
	 */
	RequestReceiver gateway;
	Activity activity;
	SharedPreferences prefs;
	/**
	 * Every listener callback, in order, as short strings such as "show Shop" or "award 10".
	 */
	final List<String> events = new ArrayList<String>();

	/**
	 * Builds one pushlist entry; giftcount is ten times the id, so a's award is 10, as the install
	 * test checks.
	 */
	static String app(String name, int id, int weight) {
		return "{\"packname\":\"com.example." + name + "\",\"giftcount\":" + (10 * id) + ",\"giftdes\":\"gift " + name
				+ "\",\"pushgameid\":" + id + ",\"initweight\":" + weight + "}";
	}

	/** A game whose onCreate asks for the launch promotion. */
	public static class Game extends Activity {
		/**
		 * Requests the launch promotion from onCreate, the way a game does at launch; the test
		 * builds this activity to take that path.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Popularize.show("GameLaunch", true);
		}
	}

	@Before
	public void setUp() throws Exception {
		gateway = RequestReceiver.start();
		// The list is returned Base64-encoded, so the module must decode it before parsing the
		// JSON.
		gateway.answers.put("97", Base64.encodeToString(LIST.getBytes("UTF-8"), Base64.DEFAULT));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
		// adLoaded, isShow and mAppData are static and would otherwise carry a cached page or app
		// from the previous test.
		field(Popularize.class, "adLoaded").set(null, false);
		field(Popularize.class, "isShow").set(null, false);
		Popularize.mAppData = null;
		// installed: d; rewarded before: e
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.d";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// commit rather than apply, so the value is written before the module reads it.
		prefs.edit().putStringSet(NativeData.key_finishAppSet, java.util.Collections.singleton("com.example.e")).commit();
		Popularize.setListener(new PopularizeListener() {
			public void downloadFinished(int num) { events.add("award " + num); }
		});
		Popularize.setCloseListener(new PopularizeCloseListener() {
			public void popularizeClose(String position) { events.add("close " + position); }
			public void popularizeShow(String position) { events.add("show " + position); }
			public void popularizeFail(String position, boolean isFill) { events.add("fail " + position + " " + isFill); }
		});
	}

	/** As on a device where the game was launched this often and installed that many days ago. */
	void launched(int launches, double days) {
		// The install time is stored as seconds before now; for example, 1.5 days puts it 129600 s
		// in the past.
		prefs.edit().putInt("recommendNum", launches).putLong("installTimeSec", System.currentTimeMillis() / 1000 - (long) (days * 86400)).commit();
	}

	/**
	 * Polls up to 400 times at 50 ms, about 20 s in all, and drains the main looper each round so
	 * posted callbacks run; the test fails if the condition never holds.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * adLoaded is private, so it is read by reflection; the checked exception is rethrown
	 * unchecked so the method fits BooleanSupplier.
	 */
	static boolean pageCached() {
		try {
			return field(Popularize.class, "adLoaded").getBoolean(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void initWaitsForTheLaunchesThenRequestsTheListAndCachesTheBestApp() throws Exception {
		// Starting from zero launches, the first three inits only count launches, and no act-97
		// request is sent even after a wait; the fourth init asks for the list.
		launched(0, 1.5);
		for (int i = 1; i <= 3; i++) {
			Popularize.initTestMode(activity);
			assertEquals(i, prefs.getInt("recommendNum", 0));
		}
		// Gives any background request time to reach the gateway, so a count of zero is
		// meaningful.
		Thread.sleep(300);
		assertEquals(0, gateway.count("?act=97&"));
		Popularize.initTestMode(activity);
		JSONObject request = gateway.next(97);
		assertEquals("com.reliefwakespread.pronounce", request.getString("packname"));
		assertEquals("1", request.getString("lan"));
		waitFor(PopularizeTest::pageCached);
		assertEquals("com.example.a", Popularize.mAppData.getString("packname"));
	}

	@Test
	public void showRules() throws Exception {
		// An install time of now makes the first show fail with isFill true.
		launched(3, 0);
		Popularize.initTestMode(activity);
		Popularize.show("Menu", true);
		assertEquals("[fail Menu true]", events.toString());

		// due: the launch promotion waits for the page, then opens it
		launched(3, 3);
		Robolectric.buildActivity(Game.class).setup();
		waitFor(() -> events.size() == 2);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(GifWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("shu", page.getStringExtra("direction"));
		// The page URL carries the package, pushgameid, lan and direction "shu".
		assertTrue(page.getStringExtra("urlHtml"), page.getStringExtra("urlHtml").endsWith("/pushpage.php?packname=com.reliefwakespread.pronounce&pushgameid=1&lan=1&direction=shu"));
		assertEquals("1", gateway.next(104).getString("pushgameid"));
		// scaneCnt_<pushgameid> counts views of an app; each view lowers that app's weight.
		assertEquals(1, prefs.getInt("scaneCnt_1", 0));
		assertEquals("show GameLaunch", events.get(1));

		// again from onCreate within ten minutes: fails
		Robolectric.buildActivity(Game.class).setup();
		assertEquals("fail GameLaunch true", events.get(2));
		// another position without a page fails and asks for one, and shows it next time; the request
		// chain that waited for its next run ends, so chains don't multiply
		Thread waiting = (Thread) field(Popularize.class, "thread_listRequest").get(null);
		Popularize.show("Shop", false);
		waiting.join(5000);
		assertFalse(waiting.isAlive());
		assertEquals("fail Shop false", events.get(3));
		waitFor(PopularizeTest::pageCached);
		Popularize.show("Shop", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("show Shop", events.get(4));
		// after one view of a, its weight 95 still beats b
		assertEquals(2, prefs.getInt("scaneCnt_1", 0));
	}

	@Test
	public void clickInThePageThenTheInstallGivesTheAward() throws Exception {
		launched(3, 3);
		Popularize.initTestMode(activity);
		Popularize.show("Shop", true);
		waitFor(PopularizeTest::pageCached);
		Popularize.show("Shop", true);
		shadowOf(Looper.getMainLooper()).idle();
		GifWebActivity gif = Robolectric.buildActivity(GifWebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		FrameLayout layout = (FrameLayout) ((ViewGroup) gif.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) layout.getChildAt(0);
		for (int i = 0; i < 2; i++) {
			// The page's client takes over market links and starts them as an activity; a second
			// click must not send a second act-105 request.
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.example.a"));
			assertEquals("market://details?id=com.example.a", shadowOf(activity).getNextStartedActivity().getDataString());
		}
		assertEquals("1", gateway.next(105).getString("pushgameid"));
		Thread.sleep(300);
		assertEquals(0, gateway.count("?act=105&"));
		// The clicked app waits for install as "packname#pushgameid".
		assertEquals("[com.example.a#1]", NativeData.getAppSet(NativeData.key_waitAppSet).toString());
		// The close button is fully opaque after the click.
		assertEquals(1.0f, layout.getChildAt(1).getAlpha(), 0);
		((Button) layout.getChildAt(1)).performClick();
		assertTrue(gif.isFinishing());
		assertEquals("[fail Shop true, show Shop, close Shop]", events.toString());

		// the watcher finds a installed
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.a";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// Installing a lets the watcher give the award: giftcount 10, an act-106 request, a dialog
		// showing giftdes, and a move from the wait set to the finish set.
		waitFor(() -> events.size() == 4);
		assertEquals("award 10", events.get(3));
		assertEquals("1", gateway.next(106).getString("pushgameid"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("gift a", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(NativeData.getAppSet(NativeData.key_waitAppSet).isEmpty());
		assertTrue(NativeData.isPackNameForAppSet(NativeData.key_finishAppSet, "com.example.a"));
	}

	@Test
	public void validAppLeavesOutBlacklistedInstalledAndFinishedAppsAndLowersWeightByViews() throws Exception {
		launched(3, 3);
		Popularize.initTestMode(activity);
		// The list is requested directly here, with no show or page involved.
		Popularize.request_appDataList();
		assertEquals("com.example.a", Popularize.getValidAppData().getString("packname"));
		// three views of a: 100 - (20 + (20 - 5)) = 65, below b's 66
		prefs.edit().putInt("scaneCnt_1", 3).commit();
		assertEquals("com.example.b", Popularize.getValidAppData().getString("packname"));
		// One view of b lowers it below a's 65, so a is picked again.
		prefs.edit().putInt("scaneCnt_2", 1).commit();
		assertEquals("com.example.a", Popularize.getValidAppData().getString("packname"));
		NativeData.addPackNameForAppSet(NativeData.key_finishAppSet, "com.example.a");
		NativeData.addPackNameForAppSet(NativeData.key_finishAppSet, "com.example.b");
		// With a and b finished, c blacklisted, d installed and e rewarded, no app is left, and
		// the result is null.
		assertNull(Popularize.getValidAppData());
	}
}
