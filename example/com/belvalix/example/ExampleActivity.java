package com.belvalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.UM;

/** A game's Activity, as it calls the SDKs. */
public class ExampleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Google Play's referrer broadcast, as it arrives after an install from a tracked link
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
		referrer.putExtra("referrer", "utm_source=example&pid=examplenet_42");
		sendBroadcast(referrer);

		UM.setUpdateUmId(this);
		UM.init(this);
		UM.onResume_country();
		UM.onEvent("example_event");
		UM.startLevel("level_1");
		UM.finishLevel("level_1");

		Statistics.init(this);
		Statistics.onEvent("example-uuid", "normal", "1", Statistics.levelState_start);
		Statistics.onEvent("example-uuid", "normal", "1", Statistics.levelState_finish);
		Statistics.starScoreEvent("example-uuid", "normal", "1", 3, 1200);
		Statistics.luaErrorEvent("main.lua", "12", "attempt to call a nil value", "stack traceback: main.lua:12");
	}
}
