/*
 * Callbacks through which Popularize reports, per position, whether a promotion showed or failed.
 */
package com.belvalix.redpopularizesdk;

public abstract class PopularizeCloseListener {
	public abstract void popularizeClose(String position);
	public abstract void popularizeShow(String position);
	public abstract void popularizeFail(String position, boolean isFill);
}
