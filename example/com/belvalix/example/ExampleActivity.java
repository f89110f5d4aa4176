/*
 * Drives each SDK's public calls once from onCreate, in the order a game would make them. It sends
 * a referrer broadcast, then records UM and Statistics events, then sets up the ad center and the
 * promotion SDK. For both of those SDKs the listeners are registered before the init and show
 * calls, and each listener only logs to TAG. onResume and onPause pass the lifecycle on to the ad
 * center, so its networks resume and pause with the game.
 */
package com.belvalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.belvalix.admobsdk.AdmobCloseListener;
import com.belvalix.admobsdk.AdmobListener;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.redpopularizesdk.Popularize;
import com.belvalix.redpopularizesdk.PopularizeCloseListener;
import com.belvalix.redpopularizesdk.PopularizeListener;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.UM;

/** A game's Activity, as it calls the SDKs. */
public class ExampleActivity extends Activity {
	static final String TAG = "ExampleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Google Play's referrer broadcast, as it arrives after an install from a tracked link
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		// The extra holds the query string of the tracked link, with one utm_source field and one
		// pid field.
		referrer.putExtra("referrer", "utm_source=example&pid=examplenet_42");
		// Sent by the app itself, so any receiver registered for this action gets the referrer
		// without an install from the store.
		sendBroadcast(referrer);

		UM.setUpdateUmId(this);
		UM.init(this);
		UM.onResume_country();
		UM.onEvent("example_event");
		// startLevel and finishLevel take the same level name, so the two calls describe one level
		// played to its end.
		UM.startLevel("level_1");
		UM.finishLevel("level_1");

		Statistics.init(this);
		// The start and finish events share the uuid, mode and level arguments; only the
		// levelState constant tells them apart.
		Statistics.onEvent("example-uuid", "normal", "1", Statistics.levelState_start);
		Statistics.onEvent("example-uuid", "normal", "1", Statistics.levelState_finish);
		// Uses the same uuid, mode and level as the two events above, with 3 and 1200 as the two
		// numeric arguments.
		Statistics.starScoreEvent("example-uuid", "normal", "1", 3, 1200);
		Statistics.luaErrorEvent("main.lua", "12", "attempt to call a nil value", "stack traceback: main.lua:12");

		// Both ad listeners are set before initAd. Calls that initAd replays, such as an
		// interstitial asked for earlier, then already have a listener to report to.
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void onInterstitialAdClose() {
				Log.v(TAG, "onInterstitialAdClose");
			}

			public void onBannerAdClose() {
				Log.v(TAG, "onBannerAdClose");
			}

			public void clickChartboostButton(String position) {
				Log.v(TAG, "clickChartboostButton " + position);
			}
		});
		BananaCommonCenter.setAdmobCloseListener(new AdmobCloseListener() {
			public void interstitialAdClose(String position) {
				Log.v(TAG, "interstitialAdClose " + position);
			}

			public void interstitialAdShow(String position) {
				Log.v(TAG, "interstitialAdShow " + position);
			}

			public void interstitialAdFail(String type, String position, boolean isFill) {
				Log.v(TAG, "interstitialAdFail " + type + " " + position);
			}
		});
		// initTestMode takes the Activity; initAd then starts the networks with the ids it has
		// read.
		BananaCommonCenter.initTestMode(this);
		BananaCommonCenter.initAd();
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		BananaCommonCenter.showAdmob("GameOver", false);
		// Same position with true. In the tests, true on an unloaded ad reports a failure with
		// isFill true, and loads the ad again once a minute has passed since the last request.
		BananaCommonCenter.showAdmob("GameOver", true);

		Popularize.setListener(new PopularizeListener() {
			public void downloadFinished(int num) {
				Log.v(TAG, "downloadFinished " + num);
			}
		});
		Popularize.setCloseListener(new PopularizeCloseListener() {
			public void popularizeClose(String position) {
				Log.v(TAG, "popularizeClose " + position);
			}

			public void popularizeShow(String position) {
				Log.v(TAG, "popularizeShow " + position);
			}

			public void popularizeFail(String position, boolean isFill) {
				Log.v(TAG, "popularizeFail " + position);
			}
		});
		// The promotion SDK gets its listeners before initTestMode and show, as the ad center does
		// above.
		Popularize.initTestMode(this);
		Popularize.show("GameLaunch", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume runs first and the ad center second, the reverse of the order in onPause.
		BananaCommonCenter.onResume();
	}

	@Override
	protected void onPause() {
		// The ad center pauses before super.onPause, so its networks stop while the Activity is
		// still resumed.
		BananaCommonCenter.onPause();
		super.onPause();
	}
}
