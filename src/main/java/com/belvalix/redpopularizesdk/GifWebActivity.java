/*
 * Shows the page named by the urlHtml extra in a WebView, with a close button in a FrameLayout and
 * the orientation fixed by the direction extra. A navigation attempt from the page is reported to
 * Popularize.clickPopularize and does not load. Close and back both finish the Activity and then
 * tell Popularize's close listener, passing Popularize.position.
 */
package com.belvalix.redpopularizesdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belvalix.other.Constant;

/**
 * Shows the cached promotion page full screen. A navigation out of the page is the user's click;
 * the close button over the top right corner, or back, closes it.
 */
public class GifWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared on every open, so the first navigation in a newly opened page passes true to
		// clickPopularize.
		Popularize.isClickPopularize = false;
		// "heng" is landscape, "shu" portrait
		if ("heng".equals(getIntent().getStringExtra("direction"))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Popularize.clickPopularize(!Popularize.isClickPopularize);
				// Returning true keeps the WebView on the promotion page; the link itself is never
				// loaded here.
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("urlHtml"));

		Button closeButton = new Button(this);
		closeButton.setText("Close");
		// Maps 0 to 255 onto 0 to 1; for example, 128 gives about 0.50. The default 0 makes the
		// button fully transparent but still clickable.
		closeButton.setAlpha(Constant.viewCloseButton / 255f);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		FrameLayout layout = new FrameLayout(this);
		layout.addView(webView);
		// Added after the WebView, so the button draws above the page.
		layout.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		finish();
		// The close listener is optional; when none is set, closing only finishes the Activity.
		if (Popularize.mPopularizeCloseListener != null) {
			Popularize.mPopularizeCloseListener.popularizeClose(Popularize.position);
		}
	}
}
