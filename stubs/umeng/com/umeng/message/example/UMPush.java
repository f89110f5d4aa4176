/*
 * Stand-in for the Umeng push helper (an outside service, not rebuilt here): init is logged under
 * the tag "UMPush" with the key it was given, and no push channel is opened.
 */
package com.umeng.message.example;

import android.content.Context;
import android.util.Log;

public class UMPush {
	public static void init(Context context, String appKey, String appSecret) {
		Log.v("UMPush", "init " + appKey + " " + appSecret);
	}
}
