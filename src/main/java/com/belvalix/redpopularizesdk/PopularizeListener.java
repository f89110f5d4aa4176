package com.belvalix.redpopularizesdk;

/**
 * Receives the award of a promoted app that was installed after a click.
 */
public abstract class PopularizeListener {
	/**
	 * num is the award stored for that app.
	 */
	public abstract void downloadFinished(int num);
}
