/* Stand-in for the Facebook SDK (an outside service, not rebuilt here): initialization is logged. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
	/**
	 * Only logs, unlike Facebook's, which initializes the SDK.
	 */
	public static void sdkInitialize(Context context) {
		Log.v("FacebookSdk", "sdkInitialize " + context.getPackageName());
	}
}
