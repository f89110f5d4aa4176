package com.belvalix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts ExampleActivity in the Android host (Robolectric):
 * mvn -B test -Dtest=ExampleRun -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8765
 * with stubs/gateway/Gateway.java listening on that port.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(ExampleActivity.class).setup();
		// lets the game's main loop and the SDKs' request threads run for a few seconds
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}
}
