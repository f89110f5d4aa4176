package com.belvalix.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

/**
 * activity, the key storage and getStringForInputStream come from the statistics SDK's Tool;
 * logging obeys this SDK's Constant.isLog.
 */
public class Tool extends com.belvalix.redstatisticssdk.other.Tool {
	public static void log_v(String key, String msg) {
		if (Constant.isLog)
			Log.v(key, msg);
	}

	/** True once day days have passed since the install time, which the first call stores. */
	public static boolean isDueForInstallDate(Activity activity, int day) {
		// 0 means no time stored. The first call returns true only for day <= 0.
		long installTimeSec = getLongForKey("installTimeSec");
		if (installTimeSec == 0) {
			installTimeSec = getCurTimeSec();
			putLongForKey("installTimeSec", installTimeSec);
		}
		// For example, day 2 needs 172800 s. The example run stores an install 3 days back, so the
		// check passes.
		return getCurTimeSec() - installTimeSec >= day * 86400L;
	}

	public static boolean isLandscape() {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isNum(String s) {
		// Digits only, so "" and "-1" give false.
		return s.matches("[0-9]+");
	}

	/** The push list comes Base64-encoded. */
	public static String getStringForDecode(String s) {
		try {
			// Malformed Base64 or bytes give "".
			return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean checkAPP(String packName) {
		try {
			// True when the package is installed on this device.
			activity.getPackageManager().getPackageInfo(packName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openGooglePlayForPackName(String packName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName));
		// startActivity throws ActivityNotFoundException when no app handles market: links.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
