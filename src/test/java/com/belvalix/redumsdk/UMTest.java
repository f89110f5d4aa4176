/*
 * Tests how UM picks its analytics key and secret and forwards calls to the agent, checked through
 * the "Cocos2dxPrefsFiles" preferences and through ShadowLog messages under the tags "UMGameAgent"
 * and "UMPush". The chosen key is stored under "um_appKey(new)0", the secret under
 * "um_appSecret(new)0", and CurAppKey holds the name of the key entry. Keys can be chosen by
 * country, by weight or by referrer channel. tearDown puts the default Locale back to US, because
 * one test changes it and the default is process-wide.
 */
package com.belvalix.redumsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UMTest {
	Activity activity;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
	}

	@After
	public void tearDown() {
		Locale.setDefault(Locale.US);
	}

	/**
	 * True only if some UMGameAgent log message equals call exactly.
	 */
	static boolean agentHeard(String call) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgent")) {
			if (item.msg.equals(call)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void initChoosesTheKeyByCountryAndKeepsItUnderTheVersionedName() {
		// setUpdateUmId is called before init, so init picks a key.
		UM.setUpdateUmId(activity);
		UM.init(activity);
		assertEquals("um_appKey(new)0", prefs.getString("CurAppKey", ""));
		assertEquals("um_key_us", prefs.getString("um_appKey(new)0", ""));
		assertEquals("um_secret_us", prefs.getString("um_appSecret(new)0", ""));
		assertTrue(agentHeard("init com.belvalix.redadmobsdk"));
		assertEquals("init um_key_us um_secret_us", ShadowLog.getLogsForTag("UMPush").get(0).msg);

		// the kept key wins over the country on later launches
		Locale.setDefault(Locale.FRANCE);
		UM.init(activity);
		assertEquals("init um_key_us um_secret_us", ShadowLog.getLogsForTag("UMPush").get(1).msg);
		// another country falls back to "default"
		UM.setUmId_country();
		assertEquals("um_key_default", prefs.getString("um_appKey(new)0", ""));
	}

	@Test
	public void keyByWeightAndByChannel() {
		UM.setUpdateUmId(activity);
		UM.init(activity);
		// The weighted choice is random, so either weighted key is accepted.
		UM.setUmId_weight();
		String weighted = prefs.getString("um_appKey(new)0", "");
		assertTrue(weighted, weighted.equals("um_key_a") || weighted.equals("um_key_b"));

		// The channel is the referrer pid before its underscore: "sample" maps to um_key_sample,
		// and an unmapped pid falls back to default.
		DJDBroadcastReceiver.putReferrerChannel(activity, "utm_source=x&pid=sample_7");
		UM.setUmId_channel();
		assertEquals("um_key_sample", prefs.getString("um_appKey(new)0", ""));
		DJDBroadcastReceiver.putReferrerChannel(activity, "utm_source=x&pid=unknown");
		UM.setUmId_channel();
		assertEquals("um_key_default", prefs.getString("um_appKey(new)0", ""));
	}

	@Test
	public void weightChoiceFollowsTheRates() {
		// Repeated because the choice is random: with one nonzero rate, index 1 is always picked,
		// and an all-zero array yields 0.
		for (int i = 0; i < 20; i++) {
			assertEquals(1, Tool.getRandomForRateArray(new int[] {0, 5, 0}));
			assertEquals(0, Tool.getRandomForRateArray(new int[] {0, 0}));
		}
	}

	@Test
	public void onResumeCountryUsesTheStoredChannelThenTheReferrerPidThenOther() throws Exception {
		UM.init(activity);
		prefs.edit().putString("um_channel", "stored").commit();
		UM.onResume_country();
		assertTrue(agentHeard("onResume um_key_us stored"));
		assertTrue(UM.getIsInitFinished());

		prefs.edit().remove("um_channel").commit();
		DJDBroadcastReceiver.putReferrerChannel(activity, "utm_source=x&pid=partner_3");
		UM.onResume_country();
		Thread.sleep(1000);
		assertTrue(agentHeard("onResume um_key_us partner"));
		assertEquals("partner", prefs.getString("um_channel", ""));

		prefs.edit().remove("um_channel").commit();
		DJDBroadcastReceiver.putReferrerChannel(activity, "");
		// mCount is static and is zeroed before the round that has no channel.
		UM.mCount = 0;
		UM.onResume_country();
		Thread.sleep(2000);
		assertTrue(!agentHeard("onResume um_key_us Other"));
		Thread.sleep(3000);
		assertTrue(agentHeard("onResume um_key_us Other"));
		assertEquals("Other", prefs.getString("um_channel", ""));
	}

	@Test
	public void eventsReachTheAgent() {
		UM.init(activity);
		UM.onEvent("open_shop");
		UM.onEvent("buy_pack", Collections.singletonMap("pack", "big"), 3);
		UM.startLevel("1");
		UM.failLevel("1");
		UM.pay(1.99, 100);
		UM.buy("hammer", 2, 30);
		UM.use("hammer", 1, 15);
		UM.bonus(50, 1);
		UM.bonus("bomb", 1, 20, 2);
		UM.setPlayerLevel(9);
		UM.updateOnlineConfig();
		// A config key that is not known returns an empty string.
		assertEquals("", UM.getConfigParams("ad_rate"));
		UM.onPause();
		// Numbers are logged as the agent received them, so counts of money and items appear with
		// ".0".
		for (String call : new String[] {"onEvent open_shop", "onEventValue buy_pack {pack=big} 3", "startLevel 1",
				"failLevel 1", "pay 1.99 100.0 2", "buy hammer 2 30.0", "use hammer 1 15.0", "bonus 50.0 1",
				"bonus bomb 1 20.0 2", "setPlayerLevel 9", "updateOnlineConfig", "onPause"}) {
			assertTrue(call, agentHeard(call));
		}
	}
}
