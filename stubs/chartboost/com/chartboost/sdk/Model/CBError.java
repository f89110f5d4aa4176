/* Stand-in for the Chartboost SDK (an ad service, not rebuilt here): its error kinds; the stand-in never fails. */
package com.chartboost.sdk.Model;

public class CBError {
	/**
	 * No constants here, unlike Chartboost's, so none can be passed.
	 */
	public enum CBImpressionError {
	}

	public enum CBClickError {
	}
}
