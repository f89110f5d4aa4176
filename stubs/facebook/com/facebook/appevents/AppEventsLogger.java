/*
 * Stand-in for Facebook's app events logger (an analytics service, not rebuilt here): each call is
 * logged under the tag "AppEventsLogger" with its arguments, and nothing is sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		Log.v(TAG, "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.v(TAG, "deactivateApp");
	}

	/**
	 * Only logs; Facebook's records the purchase event.
	 */
	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		Log.v(TAG, "logPurchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
	}
}
