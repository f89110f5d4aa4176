/*
 * Robolectric tests of BananaCommonCenter through its static calls. Each test resets the facade's
 * statics, and the listeners write every callback into events as short strings. Assertions check
 * that list, the stored keys, the views in the window and the log lines the network classes write
 * under tags such as Chartboost or InterstitialAd. Several tests change Constant fields and set
 * them back at the end, so later tests start from the same values.
 */
package com.belvalix.admobsdk;

import static com.belvalix.Statics.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BananaCommonCenterTest {
	Activity activity;
	/**
	 * Entries look like "show GameOver", "close GameOver" or "fail admob GameOver true"; order
	 * matters in the assertions.
	 */
	final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// the facade's state lives in statics: a new game process starts without it
		BananaCommonCenter.isInitAd = false;
		// The banner view is cleared, so showBananaADView builds a new one in this test's
		// Activity.
		field(BananaCommonCenter.class, "adView").set(null, null);
		// Three false flags, as before any call.
		field(BananaCommonCenter.class, "isAdStack").set(null, new boolean[3]);
		// setup takes the Activity through create, start and resume, giving the facade a window to
		// add banners to.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void onInterstitialAdClose() { events.add("onInterstitialAdClose"); }
			public void onBannerAdClose() { events.add("onBannerAdClose"); }
			public void clickChartboostButton(String position) { events.add("click " + position); }
		});
		BananaCommonCenter.setAdmobCloseListener(new AdmobCloseListener() {
			public void interstitialAdClose(String position) { events.add("close " + position); }
			public void interstitialAdShow(String position) { events.add("show " + position); }
			public void interstitialAdFail(String type, String position, boolean isFill) { events.add("fail " + type + " " + position + " " + isFill); }
		});
	}

	/**
	 * Matches the whole message exactly; a message that only contains the text does not count.
	 */
	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	void start() {
		BananaCommonCenter.initTestMode(activity);
		BananaCommonCenter.initAd();
		// Runs main-looper tasks due within 10 ms, so the UI work posted by initAd is finished
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** The user watches and closes the cached Chartboost ad, if one is cached. */
	static void useUpChartboostAd() {
		// Shows and then dismisses the leaderboard interstitial, so none stays cached.
		Chartboost.showInterstitial(CBLocation.LOCATION_LEADERBOARD);
		Chartboost.onBackPressed();
	}

	/**
	 * Depth-first search returning the first match in child order, or null when the tree has none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void initAdStartsTheNetworksAndReplaysEarlierCalls() {
		BananaCommonCenter.init(activity);
		BananaCommonCenter.onResume();
		BananaCommonCenter.showBananaADView(Gravity.TOP);
		BananaCommonCenter.showAdmob("GameOver", true);
		// init alone counts one launch and loads the position map. It sends no events, does not
		// activate app events and adds no banner; those wait for initAd.
		assertEquals(1, Tool.getIntForKey("launchNum"));
		assertEquals("admob-gameover-sample", Constant.interstitialIdMap.get("GameOver"));
		assertTrue(logged("FacebookSdk", "sdkInitialize com.belvalix.redadmobsdk"));
		assertTrue(events.isEmpty());
		assertFalse(logged("AppEventsLogger", "activateApp"));
		assertEquals(null, find(activity.getWindow().getDecorView(), AdView.class));

		start();
		// initTestMode counts the launch again, giving 2.
		assertEquals(2, Tool.getIntForKey("launchNum"));
		assertTrue(logged("Chartboost", "startWithAppId chartboost-app-sample chartboost-signature-sample"));
		assertTrue(logged("FbInterstitialAd", "loadAd facebook-interstitial-sample"));
		assertTrue(logged("InterstitialAd", "loadAd admob-interstitial-sample"));
		assertTrue(logged("Chartboost", "onResume"));
		assertTrue(logged("AppEventsLogger", "activateApp"));
		// the banner and the interstitial asked for before initAd
		AdView banner = find(activity.getWindow().getDecorView(), AdView.class);
		// The banner sits in a row whose parent LinearLayout carries the vertical gravity passed
		// to showBananaADView.
		assertEquals(Gravity.TOP, ((LinearLayout) banner.getParent().getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(logged("InterstitialAd", "show admob-gameover-sample"));
		// The interstitial asked for before initAd is shown once after it, reported as a single
		// show event.
		assertEquals("[show GameOver]", events.toString());
	}

	@Test
	public void lifecycleReachesTheNetworksOnlyOnceStarted() {
		BananaCommonCenter.onPause();
		BananaCommonCenter.onStop();
		// Before start, the lifecycle calls reach no network and onBackPressed reports that
		// nothing handled the back press.
		assertFalse(BananaCommonCenter.onBackPressed());
		assertFalse(logged("Chartboost", "onPause") || logged("Chartboost", "onStop") || logged("AppEventsLogger", "deactivateApp"));

		// Set only during start, so initAd shows the banner, then cleared so later calls and tests
		// don't see it.
		BananaCommonCenter.isAdDeploy[0] = true;
		start();
		BananaCommonCenter.isAdDeploy[0] = false;
		BananaCommonCenter.onStart();
		BananaCommonCenter.onPause();
		BananaCommonCenter.onStop();
		BananaCommonCenter.onBackPressed();
		BananaCommonCenter.onDestroy();
		for (String call : new String[] {"onStart", "onPause", "onStop", "onDestroy", "onBackPressed"}) {
			assertTrue(call, logged("Chartboost", call));
		}
		assertTrue(logged("AppEventsLogger", "deactivateApp"));
		// the deployed banner was shown, and is paused and destroyed with the game
		assertTrue(logged("AdView", "pause") && logged("AdView", "destroy"));
	}

	@Test
	public void bannerForAdMobAndFacebook() throws Exception {
		start();
		// The scale is min(320/640, 470/940) = 0.5, so the 40 design pixels become a 20-pixel
		// bottom margin.
		BananaCommonCenter.setBananaADViewBottomOffset(40, 640, 940);
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		AdView banner = find(activity.getWindow().getDecorView(), AdView.class);
		LinearLayout row = (LinearLayout) banner.getParent();
		assertEquals(Gravity.BOTTOM, ((LinearLayout) row.getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		// the design's 40 px on a 320 x 470 px screen designed at 640 x 940
		assertEquals(20, ((LinearLayout.LayoutParams) row.getLayoutParams()).bottomMargin);
		BananaCommonCenter.setBananaADViewTopOffset(30, 640, 940);
		// The main looper is run before the top margin is checked; 30 × 0.5 gives 15.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin);
		BananaCommonCenter.isBananaADViewShow(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		BananaCommonCenter.isBananaADViewShow(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Cleared so the loadAd line checked next can only come from bannerLoad.
		ShadowLog.clear();
		BananaCommonCenter.bannerReset();
		BananaCommonCenter.bannerLoad();
		assertTrue(logged("AdView", "loadAd admob-banner-sample"));

		Constant.bannerType = Constant.BannerType.fb;
		BananaCommonCenter.setIsBanaerLoad(false);
		BananaCommonCenter.showBananaADView(Gravity.TOP);
		com.facebook.ads.AdView fbBanner = find(activity.getWindow().getDecorView(), com.facebook.ads.AdView.class);
		// With the fb banner type and setIsBanaerLoad(false), showing builds the Facebook banner
		// without loading it; the later bannerLoad loads it.
		assertFalse(logged("FbAdView", "loadAd facebook-banner-sample"));
		BananaCommonCenter.isBananaADViewShow(false);
		assertEquals(View.INVISIBLE, fbBanner.getVisibility());
		BananaCommonCenter.bannerLoad();
		assertTrue(logged("FbAdView", "loadAd facebook-banner-sample"));
		BananaCommonCenter.isBananaADViewShow(true);
		// Loading is turned back on and the banner type reset, so other tests start from the AdMob
		// default.
		BananaCommonCenter.setIsBanaerLoad(true);
		BananaCommonCenter.onDestroy();
		Constant.bannerType = Constant.BannerType.am;
	}

	@Test
	public void showAdmobUsesThePositionsAdOrTheDefaultAndReloadsAfterClose() throws Exception {
		start();
		// Keyed by show position; GameOver has its own unit id from interstitialIdMap.
		InterstitialAd gameOver = BananaCommonCenter.InterstitialAdMap.get("GameOver");
		BananaCommonCenter.showAdmob("GameOver", false);
		// Showing uses up the loaded ad.
		assertFalse(gameOver.isLoaded());
		// With specialInterstitialType 0, the plain fade transition is used.
		assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		BananaCommonCenter.showAdmob("Pause", false);
		// Pause has no entry in interstitialIdMap, so the default interstitial is shown.
		assertTrue(logged("InterstitialAd", "show admob-interstitial-sample"));
		assertEquals("[show GameOver, show Pause]", events.toString());

		// not loaded: a failure, and no new request within the minute of the last one
		BananaCommonCenter.showAdmob("GameOver", true);
		assertEquals("fail admob GameOver true", events.get(2));
		assertFalse(gameOver.isLoaded());
		// mLastMinute counts minutes since the epoch. Setting it one minute back lets the next
		// failed show request a new ad, which loads at once.
		field(BananaCommonCenter.class, "mLastMinute").set(null, System.currentTimeMillis() / 60000 - 1);
		BananaCommonCenter.showAdmob("GameOver", true);
		assertTrue(gameOver.isLoaded());

		// closed after a click: the position's close, then the ad is requested again
		BananaCommonCenter.showAdmob("GameOver", false);
		// Reads the listener the facade registered on the ad, to replay what the network would
		// report.
		AdListener listener = (AdListener) field(InterstitialAd.class, "adListener").get(gameOver);
		listener.onAdLeftApplication();
		listener.onAdClosed();
		listener.onAdClosed();
		// After leaving the app, the first close reports close GameOver and onInterstitialAdClose,
		// and the second close reports only onInterstitialAdClose. Either way the ad is loaded
		// again.
		assertEquals("[show GameOver, close GameOver, onInterstitialAdClose, onInterstitialAdClose]", events.subList(4, 8).toString());
		assertTrue(gameOver.isLoaded());
	}

	@Test
	public void specialTransitionsFollowTheThresholds() {
		start();
		// Pairs of type and enter animation. Types above 5 still give in5, and the exit animation
		// is R.anim.out for all of them.
		int[][] expected = {{1, R.anim.in1}, {2, R.anim.in2}, {3, R.anim.in3}, {4, R.anim.in4}, {5, R.anim.in5}, {9, R.anim.in5}};
		for (int[] pair : expected) {
			Constant.specialInterstitialType = pair[0];
			// Loads the ad first, so each show succeeds and sets a transition.
			BananaCommonCenter.InterstitialAdMap.get("GameOver").loadAd(null);
			BananaCommonCenter.showAdmob("GameOver", false);
			assertEquals(pair[1], shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
		Constant.specialInterstitialType = 0;
	}

	@Test
	public void chartboostPlainAndRewarded() throws Exception {
		start();
		// keeps BananaIDCenter's periodic cache out of this test
		field(BananaIDCenter.class, "mLastChartboostCacheSec").set(null, System.currentTimeMillis() / 1000);
		Constant.intervalTime_chartbootInfo = 3600;
		String leaderboard = CBLocation.LOCATION_LEADERBOARD;
		useUpChartboostAd();
		events.clear();
		// Nothing is cached, so the call returns false. The message adds the no-ad suffix, Diamond
		// maps to unit 1, and confirming produces no event.
		assertFalse(BananaCommonCenter.showChartBoost("Shop", 5, "Diamond"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Language.cbHasPrefix + " 5 " + Language.cbUnitList[1] + Language.cbNoHasSuffix, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());

		// By this call an interstitial is cached, so the message has no suffix, and confirming
		// reports "click Shop" and shows the ad.
		assertTrue(BananaCommonCenter.showChartBoost("Shop", 5, "Diamond"));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Language.cbHasPrefix + " 5 " + Language.cbUnitList[1], shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("Chartboost", "showInterstitial " + leaderboard));
		// The showing Chartboost ad takes the back press and closes, which reports
		// onInterstitialAdClose.
		assertTrue(BananaCommonCenter.onBackPressed());

		assertFalse(BananaCommonCenter.showChartBoost("Level", true));
		// The first Level call fails with isFill true; the second shows.
		assertTrue(BananaCommonCenter.showChartBoost("Level", true));
		assertEquals("[click Shop, onInterstitialAdClose, fail chartboost Level true, show Level]", events.toString());
		Constant.id_chartBoostAppId = "";
		// With no app id, Chartboost counts as absent and the failure reports isFill false.
		assertFalse(BananaCommonCenter.showChartBoost("Level", false));
		assertEquals("fail chartboost Level false", events.get(4));
	}

	@Test
	public void checkUserTaskCachesChartboostOncePerInterval() {
		start();
		useUpChartboostAd();
		// The cache is empty, so this call caches. The next call logs no cacheInterstitial, since
		// one is already cached.
		BananaIDCenter.cacheChartboost();
		assertTrue(Chartboost.hasInterstitial(CBLocation.LOCATION_LEADERBOARD));
		ShadowLog.clear();
		BananaIDCenter.cacheChartboost();
		assertFalse(logged("Chartboost", "cacheInterstitial " + CBLocation.LOCATION_LEADERBOARD));

		useUpChartboostAd();
		Constant.intervalTime_chartbootInfo = 3600;
		BananaIDCenter.cacheChartboost();
		// After the ad is used up, a call within the interval caches nothing.
		assertFalse(Chartboost.hasInterstitial(CBLocation.LOCATION_LEADERBOARD));
	}

	@Test
	public void facebookAndTheNetworksWithoutIds() {
		start();
		BananaCommonCenter.showFacebook("Level", false);
		BananaCommonCenter.showFacebook("Level", true);
		BananaCommonCenter.showFacebook("Level", false);
		new BananaCommonCenter().showFacebookNativeAd();
		assertTrue(logged("NativeAd", "loadAd YOUR_PLACEMENT_ID"));
		BananaCommonCenter.showMobileCore("Menu", true);
		BananaCommonCenter.showInmobi("Menu", true);
		Constant.id_inmobiId = "";
		BananaCommonCenter.showInmobi("Menu", false);
		// The Facebook calls alternate between show and fail, while mobileCore and inmobi fail.
		// The inmobi failure reports false once its id is cleared.
		assertEquals("[show Level, fail facebook Level true, show Level, fail mobileCore Menu true, fail inmobi Menu false]", events.toString());

		assertFalse(BananaCommonCenter.showTapjoyOfferwall());
		BananaIDCenter.setIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy, true);
		// The offerwall call returns Tapjoy's request-success flag.
		assertTrue(BananaCommonCenter.showTapjoyOfferwall());

		BananaCommonCenter.facebookPayEvent("12", 1.99);
		// The purchase is logged in USD, with the level under fb_level.
		assertTrue(logged("AppEventsLogger", "logPurchase 1.99 USD Bundle[{fb_level=12}]"));
	}

	@Test
	public void languageLocalizesAndMapsAwardUnits() {
		Locale.setDefault(Locale.CHINA);
		Language.init(activity);
		assertEquals("确定", Language.confirm);
		BananaCommonCenter.setAdAwardUnit("Diamond");
		assertEquals("钻石", BananaCommonCenter.getAdAwardUnit());
		BananaCommonCenter.setAdAwardUnit("Banknote");
		assertEquals("钞票", BananaCommonCenter.getAdAwardUnit());
		Locale.setDefault(Locale.FRANCE);
		Language.init(activity);
		assertEquals("Télécharger des jeux disponibles", Language.cbHasPrefix);
		// confirm keeps its Chinese value from the previous init, while cbHasPrefix switches to
		// French.
		assertEquals("确定", Language.confirm);
		assertEquals("or", Language.getAdAwardUnit("Gold"));
		Locale.setDefault(Locale.US);
		Language.init(activity);
		assertEquals("or", Language.cbUnitList[0]);
		// Indonesian comes as the legacy code "in", as on Android (the pom sets the tests' JVM so)
		Locale.setDefault(Locale.forLanguageTag("id-ID"));
		Language.init(activity);
		assertEquals("Download game yang tersedia", Language.cbHasPrefix);
		// For Indonesian, getLanguageId returns 17.
		assertEquals(17, Language.getLanguageId());
	}
}
