package com.belvalix.other;

import java.util.HashSet;
import java.util.Set;

/**
 * The promoted apps' stored state: the waiting and finished sets, and each app's click time and
 * award.
 */
public class NativeData {
	public static String key_waitAppSet = "waitAppSet";
	public static String key_finishAppSet = "finishAppSet";

	/** A copy of the stored set. */
	public static synchronized Set<String> getAppSet(String key) {
		// A copy, because the set getStringSet returns must not be modified. Changes persist only
		// through a put.
		return new HashSet<String>(Tool.getSettings().getStringSet(key, new HashSet<String>()));
	}

	/**
	 * Synchronized, so two callers' read-add-write cycles cannot drop one another's entry.
	 */
	public static synchronized void addPackNameForAppSet(String key, String packName) {
		Set<String> set = getAppSet(key);
		set.add(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}

	public static synchronized void removePackNameForAppSet(String key, String packName) {
		Set<String> set = getAppSet(key);
		set.remove(packName);
		Tool.getSettings().edit().putStringSet(key, set).commit();
	}

	public static boolean isPackNameForAppSet(String key, String packName) {
		return getAppSet(key).contains(packName);
	}

	public static void putTimeForApp(String packName) {
		// Stored in seconds.
		Tool.putLongForKey("clickTime_" + packName, Tool.getCurTimeSec());
	}

	public static void putAwardNumForApp(String packName, int num) {
		Tool.putIntForKey("awardNum_" + packName, num);
	}

	/**
	 * 0 when no award is stored.
	 */
	public static int getAwardNumForApp(String packName) {
		return Tool.getIntForKey("awardNum_" + packName);
	}

	public static void putAwardDescribeForApp(String packName, String describe) {
		Tool.getSettings().edit().putString("awardDescribe_" + packName, describe).commit();
	}

	public static String getAwardDescribeForApp(String packName) {
		return Tool.getSettings().getString("awardDescribe_" + packName, "");
	}

	/**
	 * True, storing now, when minutes have passed since the time stored under key or none is
	 * stored; else false.
	 */
	public static boolean isOverdueForString(String key, int minutes) {
		long curTimeSec = Tool.getCurTimeSec();
		long lastTimeSec = Tool.getLongForKey(key);
		// minutes * 60L is long arithmetic. For example, with minutes 60 and a stored 1000 s, the
		// result is false until 4600 s. Because true stores the current time, a caller gets true
		// once per interval.
		if (lastTimeSec != 0 && curTimeSec - lastTimeSec < minutes * 60L) {
			return false;
		}
		Tool.putLongForKey(key, curTimeSec);
		return true;
	}
}
