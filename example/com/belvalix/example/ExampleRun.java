package com.belvalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvalix.LoadingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts ExampleActivity in the Android host (Robolectric):
 * mvn -B test -Dtest=ExampleRun -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8765
 * with stubs/gateway/Gateway.java listening on that port. Robolectric has no web engine: LoadingWebView
 * finishes each page load at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingWebView.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		// Routes the SDKs' Log.v lines to the run's output.
		ShadowLog.stream = System.out;
		// as on a device where the game was installed three days ago and launched three times, so that
		// the self-promotion SDK shows its launch page
		RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFiles", 0).edit()
				.putInt("recommendNum", 3).putLong("installTimeSec", System.currentTimeMillis() / 1000 - 3 * 86400).commit();
		// setup() runs create, start and resume, so onCreate's SDK calls all happen here.
		Robolectric.buildActivity(ExampleActivity.class).setup();
		// lets the game's main loop and the SDKs' request threads run for a few seconds
		for (int i = 0; i < 50; i++) {
			// idle() runs what the request threads posted to the main thread through
			// runOnUiThread. The sleep gives those threads time, so 50 x 100 ms is about 5
			// seconds.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}
}
