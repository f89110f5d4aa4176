/* Stand-in for the Chartboost SDK (an ad service, not rebuilt here): the named ad locations. */
package com.chartboost.sdk;

public class CBLocation {
	public static final String LOCATION_LEADERBOARD = "Leaderboard";
}
