package com.belvalix;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView loads nothing: this one finishes each load at once, on the main looper. */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
	@RealObject
	WebView webView;

	@Implementation
	@Override
	protected void loadUrl(final String url) {
		super.loadUrl(url);
		// Posted rather than called, so onPageFinished comes after loadUrl returns, and only when
		// the main looper is idled.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (getWebViewClient() != null) {
				getWebViewClient().onPageFinished(webView, url);
			}
		});
	}
}
