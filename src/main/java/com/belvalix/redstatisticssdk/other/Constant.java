/*
 * The logging switch read by the statistics SDK's Tool.log_v; off by default.
 */
package com.belvalix.redstatisticssdk.other;

public class Constant {
	public static boolean isLog = false;
}
