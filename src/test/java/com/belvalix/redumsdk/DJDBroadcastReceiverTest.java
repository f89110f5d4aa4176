/*
 * Tests the install-referrer receiver: a broadcast with the INSTALL_REFERRER action has its
 * referrer stored and reported as act 104. Also tests reading the pid parameter from a stored
 * referrer and deciding whether it is an offer-wall referrer.
 */
package com.belvalix.redumsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvalix.RequestReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DJDBroadcastReceiverTest {
	Application context = RuntimeEnvironment.getApplication();

	@Test
	public void referrerBroadcastIsStoredAndReported() throws Exception {
		RequestReceiver gateway = RequestReceiver.start();
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
		intent.putExtra("referrer", "utm_source=ads&pid=tapjoy_99");
		context.sendBroadcast(intent);
		// Draining the main looper delivers the broadcast to the receiver.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("utm_source=ads&pid=tapjoy_99", DJDBroadcastReceiver.getReferrerChannel(context));
		JSONObject data = gateway.next(104);
		assertEquals("com.belvalix.redadmobsdk", data.getString("packname"));
		// The referrer is sent URL-encoded: = becomes %3D and & becomes %26.
		assertEquals("utm_source%3Dads%26pid%3Dtapjoy_99", data.getJSONObject("info").getString("referrer"));
	}

	@Test
	public void pidOfTrackAndOfferWallReferrers() {
		DJDBroadcastReceiver.putReferrerChannel(context, "utm_source=ads&pid=tapjoy_99&c=x");
		// The pid is cut at its first underscore, so "_99" is dropped.
		assertEquals("tapjoy", DJDBroadcastReceiver.pidOfTrack(context));
		assertTrue(DJDBroadcastReceiver.isOfferWallRef(context));

		// A pid is also found in a URL-shaped referrer; this pid is not counted as an offer wall.
		DJDBroadcastReceiver.putReferrerChannel(context, "market://details?id=com.example&pid=examplenet");
		assertEquals("examplenet", DJDBroadcastReceiver.pidOfTrack(context));
		assertFalse(DJDBroadcastReceiver.isOfferWallRef(context));

		DJDBroadcastReceiver.putReferrerChannel(context, "utm_source=google-play&utm_medium=organic");
		// A referrer with no pid, or with an empty pid, yields an empty string.
		assertEquals("", DJDBroadcastReceiver.pidOfTrack(context));
		DJDBroadcastReceiver.putReferrerChannel(context, "utm_source=ads&pid=");
		assertEquals("", DJDBroadcastReceiver.pidOfTrack(context));
		assertFalse(DJDBroadcastReceiver.isOfferWallRef(context));
		// setOfferWallTest(true) forces isOfferWallRef to true even for a referrer that is not an
		// offer wall.
		DJDBroadcastReceiver.setOfferWallTest(true);
		assertTrue(DJDBroadcastReceiver.isOfferWallRef(context));
		// The flag is static, so it is switched back to keep it from leaking into later tests.
		DJDBroadcastReceiver.setOfferWallTest(false);
	}
}
